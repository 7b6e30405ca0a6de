/*
 * Binds CallNotifyActivity's two switch fields to the views in its layout. Neither view gets a
 * click handler, because the activity attaches its own listeners. unbind only sets the fields to
 * null and fails if it runs twice.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;

public class CallNotifyActivity_ViewBinding implements Unbinder {
  private CallNotifyActivity target;

  public CallNotifyActivity_ViewBinding(CallNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallNotifyActivity_ViewBinding(CallNotifyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not a SuperTextView.
    target.psVibration = Utils.findRequiredViewAsType(source, R.id.ps_vibration, "field 'psVibration'", SuperTextView.class);
    target.psReceivingRing = Utils.findRequiredViewAsType(source, R.id.ps_receiving_ring, "field 'psReceivingRing'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    CallNotifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.psVibration = null;
    target.psReceivingRing = null;
  }
}
