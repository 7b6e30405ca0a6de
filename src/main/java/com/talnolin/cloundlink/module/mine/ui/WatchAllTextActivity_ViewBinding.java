/*
 * Binds WatchAllTextActivity's stv text view and rl layout from a root view, and makes taps on rl
 * call the activity's no-argument onViewClicked through a debouncing listener. unbind clears both
 * fields and the listener, and throws on a second call.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

/**
 * 查询全文
 */
public class WatchAllTextActivity_ViewBinding implements Unbinder {
  private WatchAllTextActivity target;

  private View viewRl;

  public WatchAllTextActivity_ViewBinding(WatchAllTextActivity target) {
    // The root is the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WatchAllTextActivity_ViewBinding(WatchAllTextActivity target, View source) {
    this.target = target;

    View view;
    target.stv = Utils.findRequiredViewAsType(source, R.id.stv, "field 'stv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onViewClicked'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    viewRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WatchAllTextActivity target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stv = null;
    target.rl = null;

    viewRl.setOnClickListener(null);
    viewRl = null;
  }
}
