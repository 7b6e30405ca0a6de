/*
 * Builds its layout in code: a white column holding a list of the given names, with a cancel row
 * underneath. The window is pinned to the bottom of the screen at full width. Picking a row closes
 * the dialog and passes the row's position to the listener, which can use it to index the same
 * names list. The cancel row and a tap outside both close the dialog without calling the listener.
 */
package com.talnolin.cloundlink.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A bottom sheet listing names, with a cancel row; picking a name reports it and closes.
 */
public class SelectDialog extends Dialog {

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public SelectDialog(Activity activity, int themeResId, SelectDialogListener listener, List<String> names) {
        super(activity, themeResId);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        // The dialog is dismissed before the listener runs, so the listener can safely open
        // another dialog or screen. A null listener just closes the dialog.
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
        });
        root.addView(list);

        TextView cancel = new TextView(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.DKGRAY);
        // 14 dp of padding on every side gives the cancel row a comfortable touch height.
        int pad = ScreenUtil.dp2ps(activity, 14);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);

        setContentView(root);
        // The window is placed at the bottom and stretched to full width, with height wrapping the
        // list and cancel row. getWindow can be null, in which case the default placement stays.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A tap outside the dialog cancels it just like the cancel row, without reporting a
        // selection.
        setCanceledOnTouchOutside(true);
    }
}
