/*
 * Wires VirtualMeetingActivity's view fields to the views found under a root view and routes
 * clicks on the start button and the eye icon to clickView; unbind undoes all of it. The
 * one-argument constructor uses the activity window's decor view as that root. Every lookup is
 * required, so a missing id or a view of the wrong type fails at bind time instead of causing a
 * null field later.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.talnolin.cloundlink.R;

public class VirtualMeetingActivity_ViewBinding implements Unbinder {
  private VirtualMeetingActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view7f080311;

  private View view7f080191;

  public VirtualMeetingActivity_ViewBinding(VirtualMeetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VirtualMeetingActivity_ViewBinding(final VirtualMeetingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.AppBarLayout01 = Utils.findRequiredViewAsType(source, R.id.AppBarLayout01, "field 'AppBarLayout01'", AppBarLayout.class);
    target.virtualMeetingNum = Utils.findRequiredViewAsType(source, R.id.virtual_meeting_num, "field 'virtualMeetingNum'", TextView.class);
    target.virtualMeetintPsw = Utils.findRequiredViewAsType(source, R.id.virtual_meetint_psw, "field 'virtualMeetintPsw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_virtual_meeting, "field 'startVirtualMeeting' and method 'clickView'");
    target.startVirtualMeeting = Utils.castView(view, R.id.start_virtual_meeting, "field 'startVirtualMeeting'", Button.class);
    view7f080311 = view;
    // DebouncingOnClickListener filters out taps that come too closely after one another before
    // passing the click on to clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eyes, "field 'iv_eyes' and method 'clickView'");
    target.iv_eyes = Utils.castView(view, R.id.iv_eyes, "field 'iv_eyes'", ImageView.class);
    view7f080191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VirtualMeetingActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.AppBarLayout01 = null;
    target.virtualMeetingNum = null;
    target.virtualMeetintPsw = null;
    target.startVirtualMeeting = null;
    target.iv_eyes = null;

    // Removing the listeners means the anonymous listener classes can no longer call clickView on
    // the released activity.
    view7f080311.setOnClickListener(null);
    view7f080311 = null;
    view7f080191.setOnClickListener(null);
    view7f080191 = null;
  }
}
