/*
 * Binds WelcomeActivity's three views to its fields and gives each one a click listener that
 * forwards to onViewClicked, which switches on the view id. The views are found under the activity
 * window's decor view unless a root is passed in. unbind clears the fields and listeners once; a
 * second call throws IllegalStateException.
 */
package com.talnolin.cloundlink.module.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * These three fields hold the clickable views so unbind can detach their listeners.
   */
  private View view7f0a00bc;

  private View view7f0a00ba;

  private View view7f0a031a;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the layout lacks the id or the view is not a Button; the same
    // holds for each lookup below.
    view = Utils.findRequiredView(source, R.id.join_meeting, "field 'joinMeeting' and method 'onViewClicked'");
    target.joinMeeting = Utils.castView(view, R.id.join_meeting, "field 'joinMeeting'", Button.class);
    view7f0a00bc = view;
    // The debouncing listener suppresses rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view7f0a00ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_setting, "field 'tvLoginSetting' and method 'onViewClicked'");
    target.tvLoginSetting = Utils.castView(view, R.id.tv_login_setting, "field 'tvLoginSetting'", TextView.class);
    view7f0a031a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinMeeting = null;
    target.btnLogin = null;
    target.tvLoginSetting = null;

    // Removing the listeners drops their references to the activity.
    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
    view7f0a00ba.setOnClickListener(null);
    view7f0a00ba = null;
    view7f0a031a.setOnClickListener(null);
    view7f0a031a = null;
  }
}
