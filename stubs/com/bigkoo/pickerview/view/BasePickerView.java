// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * A bottom dialog built in code: a bar with the cancel text (closes) and OK (hands the pick to the
 * subclass, then closes), above a row of NumberPicker wheels.
 */
public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final LinearLayout wheelRow;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        int pad = dp(16);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(context);
        cancel.setText(options.cancelText != null ? options.cancelText : context.getString(android.R.string.cancel));
        cancel.setTextColor(options.cancelColor);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = new TextView(context);
        submit.setText(android.R.string.ok);
        // OK takes the cancel colour here, while Android-PickerView colours its confirm text
        // separately through its own submit colour.
        submit.setTextColor(options.cancelColor);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        wheelRow = new LinearLayout(context);
        wheelRow.setGravity(Gravity.CENTER);
        wheelRow.setPadding(pad, 0, pad, pad);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(bar);
        root.addView(wheelRow);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Called with the OK view when the user confirms. */
    protected abstract void onSubmit(View v);

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                options.context.getResources().getDisplayMetrics());
    }

    /** Adds a wheel for `values` with the label of wheel `index` shown as the options ask. */
    protected NumberPicker addWheel(int index, String[] values, boolean cyclic) {
        NumberPicker picker = new NumberPicker(options.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextColor exists only from API 29, so on older levels these wheels keep
        // the platform text colour and only the label takes textColorCenter.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(options.textColorCenter);
        }
        wheelRow.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        String label = options.labels[index];
        if (!TextUtils.isEmpty(label) && options.centerLabel) {
            TextView labelView = new TextView(options.context);
            labelView.setText(label);
            labelView.setTextColor(options.textColorCenter);
            wheelRow.addView(labelView);
        }
        setValues(index, picker, values);
        picker.setWrapSelectorWheel(cyclic);
        return picker;
    }

    /** Replaces a wheel's values, keeping its position within the new range. */
    protected void setValues(int index, NumberPicker picker, String[] values) {
        String label = options.labels[index];
        String[] shown = values.clone();
        if (!TextUtils.isEmpty(label) && !options.centerLabel) {
            for (int i = 0; i < shown.length; i++) {
                shown[i] = shown[i] + label;
            }
        }
        int value = Math.min(picker.getValue(), shown.length - 1);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(shown.length - 1);
        picker.setDisplayedValues(shown);
        picker.setValue(value);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
