/*
 * Wires ModifyRemarkActivity's remark field and update button from the given source view, or from
 * the window's decor view by default. Button clicks reach onViewClicked through a
 * DebouncingOnClickListener, so a quick second tap is ignored.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class ModifyRemarkActivity_ViewBinding implements Unbinder {
    private ModifyRemarkActivity target;

    private View updateRemarkView;

    public ModifyRemarkActivity_ViewBinding(ModifyRemarkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModifyRemarkActivity_ViewBinding(ModifyRemarkActivity target, View source) {
        this.target = target;

        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
        View view;
        target.updateRemark = Utils.castView(view = Utils.findRequiredView(source, R.id.update_remark, "field 'updateRemark' and method 'onViewClicked'"), R.id.update_remark, "field 'updateRemark'", Button.class);
        // The button view is kept in its own field so unbind can remove its click listener after
        // the target's fields are cleared.
        updateRemarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ModifyRemarkActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.remark = null;
        target.updateRemark = null;

        updateRemarkView.setOnClickListener(null);
        updateRemarkView = null;
    }
}
