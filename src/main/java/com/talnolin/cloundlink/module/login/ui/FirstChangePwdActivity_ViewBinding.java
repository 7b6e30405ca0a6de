/*
 * Binds FirstChangePwdActivity's annotated fields to their views within a root view. Clicks on the
 * save button and on the three clear icons are sent to viewClick through
 * DebouncingOnClickListener. The clickable views are also kept here, so unbind can remove their
 * listeners after it nulls the activity's fields. unbind may be called only once.
 */
package com.talnolin.cloundlink.module.login.ui;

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

public class FirstChangePwdActivity_ViewBinding implements Unbinder {
  private FirstChangePwdActivity target;

  /**
   * These four views are held only so unbind can remove the click listeners set on them.
   */
  private View saveServerButtonView;

  private View imgNewPwdView;

  private View imgConfirmPwdView;

  private View ivPassCleanView;

  public FirstChangePwdActivity_ViewBinding(FirstChangePwdActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set; the
    // activity calls ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public FirstChangePwdActivity_ViewBinding(final FirstChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.AppBarLayout01 = Utils.findRequiredViewAsType(source, R.id.AppBarLayout01, "field 'AppBarLayout01'", AppBarLayout.class);
    target.psNewPwd = Utils.findRequiredViewAsType(source, R.id.ps_new_pwd, "field 'psNewPwd'", EditText.class);
    target.psConfirmPwd = Utils.findRequiredViewAsType(source, R.id.ps_confirm_pwd, "field 'psConfirmPwd'", EditText.class);
    target.changePwdTips = Utils.findRequiredViewAsType(source, R.id.change_pwd_tips, "field 'changePwdTips'", TextView.class);
    // Click targets are first looked up untyped and then cast, because the same view both fills
    // the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.save_server_button, "field 'saveServerButton' and method 'viewClick'");
    target.saveServerButton = Utils.castView(view, R.id.save_server_button, "field 'saveServerButton'", Button.class);
    saveServerButtonView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. It passes the clicked view, so viewClick's switch on the view id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_new_pwd, "field 'imgNewPwd' and method 'viewClick'");
    target.imgNewPwd = Utils.castView(view, R.id.img_new_pwd, "field 'imgNewPwd'", ImageView.class);
    imgNewPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_confirm_pwd, "field 'imgConfirmPwd' and method 'viewClick'");
    target.imgConfirmPwd = Utils.castView(view, R.id.img_confirm_pwd, "field 'imgConfirmPwd'", ImageView.class);
    imgConfirmPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.psOldPwd = Utils.findRequiredViewAsType(source, R.id.ps_old_pwd, "field 'psOldPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pass_clean, "field 'ivPassClean' and method 'viewClick'");
    target.ivPassClean = Utils.castView(view, R.id.iv_pass_clean, "field 'ivPassClean'", ImageView.class);
    ivPassCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.ivPasswordShow = Utils.findRequiredViewAsType(source, R.id.iv_password_show, "field 'ivPasswordShow'", ImageView.class);
    target.ivPasswordShowNew = Utils.findRequiredViewAsType(source, R.id.iv_password_show_new, "field 'ivPasswordShowNew'", ImageView.class);
    target.ivPasswordShowConfirm = Utils.findRequiredViewAsType(source, R.id.iv_password_show_confirm, "field 'ivPasswordShowConfirm'", ImageView.class);
  }

  @Override
  public void unbind() {
    FirstChangePwdActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.AppBarLayout01 = null;
    target.psNewPwd = null;
    target.psConfirmPwd = null;
    target.changePwdTips = null;
    target.saveServerButton = null;
    target.imgNewPwd = null;
    target.imgConfirmPwd = null;
    target.psOldPwd = null;
    target.ivPassClean = null;
    target.ivPasswordShow = null;
    target.ivPasswordShowNew = null;
    target.ivPasswordShowConfirm = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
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
