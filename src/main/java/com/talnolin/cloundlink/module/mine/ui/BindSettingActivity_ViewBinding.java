/*
 * Binds BindSettingActivity's wlan field to its layout view and forwards taps on that view to
 * onViewClicked. unbind clears both the field and the listener, and it may be called only once.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class BindSettingActivity_ViewBinding implements Unbinder {
  private BindSettingActivity target;

  private View wlanView;

  public BindSettingActivity_ViewBinding(BindSettingActivity target) {
    // Uses the activity's window decor view as the search root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public BindSettingActivity_ViewBinding(final BindSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.wlan is absent from the layout or the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.wlan, "field 'wlan' and method 'onViewClicked'");
    target.wlan = Utils.castView(view, R.id.wlan, "field 'wlan'", TextView.class);
    wlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BindSettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach wlanView after it has been set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wlan = null;

    // Clearing the listener drops its reference to the activity.
    wlanView.setOnClickListener(null);
    wlanView = null;
  }
}
