package com.talnolin.cloundlink.module.meeting.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnolin.cloundlink.R;

/**
 * The dial pad of the dial screen: each key types its digit at the cursor of the number field
 * (R.id.callNumber inside the plate). The keys are built in code below the plate's own views.
 */
public class DialPlateControl {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"};

    interface OnKeyListener {
        void onKey(String key);
    }

    private final View dialPlate;

    public DialPlateControl(View dialPlate) {
        this.dialPlate = dialPlate;
    }

    public void showDialPlate() {
        EditText number = dialPlate.findViewById(R.id.callNumber);
        if (dialPlate instanceof ViewGroup && dialPlate.findViewWithTag(DialPlateControl.class) == null) {
            ((ViewGroup) dialPlate).addView(buildKeypad(dialPlate.getContext(), key -> {
                if (number != null) {
                    int at = Math.max(number.getSelectionStart(), 0);
                    number.getText().insert(at, key);
                }
            }));
        }
        dialPlate.setVisibility(View.VISIBLE);
    }

    /** Four rows of three keys: 1-9, then * 0 #; tagged with this class so it is built once. */
    static View buildKeypad(Context context, OnKeyListener listener) {
        LinearLayout pad = new LinearLayout(context);
        pad.setTag(DialPlateControl.class);
        pad.setOrientation(LinearLayout.VERTICAL);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                String key = KEYS[row * 3 + col];
                Button button = new Button(context);
                button.setText(key);
                button.setOnClickListener(v -> listener.onKey(key));
                line.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            pad.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return pad;
    }
}
