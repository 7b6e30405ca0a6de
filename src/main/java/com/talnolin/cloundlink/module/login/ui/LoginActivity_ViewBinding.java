/*
 * Wires a LoginActivity to its layout. The constructor looks up each required view under a root,
 * stores nine of them in the activity's fields and gives six views a debounced click listener.
 * Every one of those listeners calls the activity's single viewClick method, so that method must
 * tell the views apart by id. unbind may run only once and undoes both the fields and the
 * listeners.
 */
package com.talnolin.cloundlink.module.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks a binding that has already
   * been cleared.
   */
  private LoginActivity target;

  /**
   * Only views that carry a click listener are kept here, so that unbind can remove each listener.
   * The layout, the two edit texts and the line view get no listener.
   */
  private View userNameCleanView;
  private View historicalUsersView;
  private View passCleanView;
  private View showPasswordView;
  private View loginView;
  private View loginSettingView;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs or the required lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    // The description names both the field and the method and goes into the exception thrown when
    // the id is absent. A missing view therefore fails here at bind time, not later as a null
    // field.
    View view = Utils.findRequiredView(source, R.id.iv_user_name_clean, "field 'ivUserNameClean' and method 'viewClick'");
    target.ivUserNameClean = Utils.castView(view, R.id.iv_user_name_clean, "field 'ivUserNameClean'", ImageView.class);
    userNameCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_expand, "field 'ivHistoricalUsers' and method 'viewClick'");
    target.ivHistoricalUsers = Utils.castView(view, R.id.iv_user_expand, "field 'ivHistoricalUsers'", ImageView.class);
    historicalUsersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // Bound as a plain View with no cast, so a view of any type with this id is accepted.
    target.vGlideLine = Utils.findRequiredView(source, R.id.v_glide_line, "field 'vGlideLine'");
    target.etUserPass = Utils.findRequiredViewAsType(source, R.id.et_user_pass, "field 'etUserPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user_pass_clean, "field 'ivUserPassClean' and method 'viewClick'");
    target.ivUserPassClean = Utils.castView(view, R.id.iv_user_pass_clean, "field 'ivUserPassClean'", ImageView.class);
    passCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_show, "field 'ivShowPassword' and method 'viewClick'");
    target.ivShowPassword = Utils.castView(view, R.id.iv_password_show, "field 'ivShowPassword'", ImageView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'viewClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // This view only gets a listener; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_login_setting, "method 'viewClick'");
    loginSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLogin = null;
    target.etUserName = null;
    target.ivUserNameClean = null;
    target.ivHistoricalUsers = null;
    target.vGlideLine = null;
    target.etUserPass = null;
    target.ivUserPassClean = null;
    target.ivShowPassword = null;
    target.btn_login = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity.
    userNameCleanView.setOnClickListener(null);
    userNameCleanView = null;
    historicalUsersView.setOnClickListener(null);
    historicalUsersView = null;
    passCleanView.setOnClickListener(null);
    passCleanView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    loginSettingView.setOnClickListener(null);
    loginSettingView = null;
  }
}
