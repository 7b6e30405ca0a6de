/*
 * Connects ChangePwdActivity's layout to its fields and its viewClick handler, and later takes
 * those connections apart. The constructor finds each required view by id, casts it to the field's
 * type and stores it in the activity. For the four clickable views it also keeps a reference and
 * installs a listener that forwards to viewClick. unbind clears the activity fields and removes
 * those listeners. It works only once per instance; a second call throws.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.talnolin.cloundlink.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    private ChangePwdActivity target;

    private View saveServerButtonView;
    private View imgNewPwdView;
    private View imgConfirmPwdView;
    private View ivPassCleanView;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's window can be
     * found.
     */
    public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The description strings are used only in error messages when a required id is missing or has
     * the wrong type.
     */
    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.AppBarLayout01 = Utils.findRequiredViewAsType(source, R.id.AppBarLayout01, "field 'AppBarLayout01'", AppBarLayout.class);
        target.psOldPwd = Utils.findRequiredViewAsType(source, R.id.ps_old_pwd, "field 'psOldPwd'", EditText.class);
        target.psNewPwd = Utils.findRequiredViewAsType(source, R.id.ps_new_pwd, "field 'psNewPwd'", EditText.class);
        target.psConfirmPwd = Utils.findRequiredViewAsType(source, R.id.ps_confirm_pwd, "field 'psConfirmPwd'", EditText.class);
        target.changePwdTips = Utils.findRequiredViewAsType(source, R.id.change_pwd_tips, "field 'changePwdTips'", TextView.class);
        // Views that are both fields and click targets are found once, cast separately, and
        // remembered so unbind can later remove their listeners.
        view = Utils.findRequiredView(source, R.id.save_server_button, "field 'saveServerButton' and method 'viewClick'");
        target.saveServerButton = Utils.castView(view, R.id.save_server_button, "field 'saveServerButton'", Button.class);
        saveServerButtonView = view;
        // A DebouncingOnClickListener filters out repeated clicks before calling viewClick. The
        // same pattern is used for each of the four clickable ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_new_pwd, "field 'imgNewPwd' and method 'viewClick'");
        target.imgNewPwd = Utils.castView(view, R.id.img_new_pwd, "field 'imgNewPwd'", ImageView.class);
        imgNewPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_confirm_pwd, "field 'imgConfirmPwd' and method 'viewClick'");
        target.imgConfirmPwd = Utils.castView(view, R.id.img_confirm_pwd, "field 'imgConfirmPwd'", ImageView.class);
        imgConfirmPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pass_clean, "field 'ivPassClean' and method 'viewClick'");
        target.ivPassClean = Utils.castView(view, R.id.iv_pass_clean, "field 'ivPassClean'", ImageView.class);
        ivPassCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // The three eye icons are bound as plain fields without listeners here. Their clicks are
        // wired in the activity's init().
        target.ivPasswordShow = Utils.findRequiredViewAsType(source, R.id.iv_password_show, "field 'ivPasswordShow'", ImageView.class);
        target.ivPasswordShowNew = Utils.findRequiredViewAsType(source, R.id.iv_password_show_new, "field 'ivPasswordShowNew'", ImageView.class);
        target.ivPasswordShowConfirm = Utils.findRequiredViewAsType(source, R.id.iv_password_show_confirm, "field 'ivPasswordShowConfirm'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target first makes a second unbind throw, instead of silently
        // dereferencing views that are already null.
        ChangePwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.AppBarLayout01 = null;
        target.psOldPwd = null;
        target.psNewPwd = null;
        target.psConfirmPwd = null;
        target.changePwdTips = null;
        target.saveServerButton = null;
        target.imgNewPwd = null;
        target.imgConfirmPwd = null;
        target.ivPassClean = null;
        target.ivPasswordShow = null;
        target.ivPasswordShowNew = null;
        target.ivPasswordShowConfirm = null;

        // Removing the listeners stops the views from holding the lambdas that refer back to the
        // activity after unbinding.
        saveServerButtonView.setOnClickListener(null);
        saveServerButtonView = null;
        imgNewPwdView.setOnClickListener(null);
        imgNewPwdView = null;
        imgConfirmPwdView.setOnClickListener(null);
        imgConfirmPwdView = null;
        ivPassCleanView.setOnClickListener(null);
        ivPassCleanView = null;
    }
}
