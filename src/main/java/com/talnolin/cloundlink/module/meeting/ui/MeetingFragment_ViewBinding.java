/*
 * Connects MeetingFragment's five entry layouts and two text views to views under the fragment's
 * root, and sends taps on the five layouts to its onClick. Each clickable layout is looked up
 * once, cast to RelativeLayout and stored in the fragment. It is also kept in a private field so
 * unbind can detach its listener. unbind nulls every field and listener and throws if called
 * again.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class MeetingFragment_ViewBinding implements Unbinder {
  private MeetingFragment target;

  /**
   * One field per clickable layout. unbind needs these because it clears the fragment's own fields
   * first.
   */
  private View viewCreateMeeting;

  private View viewJoinMeeting;

  private View viewMyMeeting;

  private View viewYyMeeting;

  private View viewVmr;

  /**
   * source is the fragment's inflated root, so every id is searched only within that view tree.
   */
  public MeetingFragment_ViewBinding(final MeetingFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is absent, so a layout without this entry fails at bind time.
    view = Utils.findRequiredView(source, R.id.rly_create_meeting, "field 'rlyCreateMeeting' and method 'onClick'");
    target.rlyCreateMeeting = Utils.castView(view, R.id.rly_create_meeting, "field 'rlyCreateMeeting'", RelativeLayout.class);
    viewCreateMeeting = view;
    // All five listeners call the same onClick, which tells the entries apart by view id. The
    // debouncing wrapper filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_join_meeting, "field 'rlyJoinMeeting' and method 'onClick'");
    target.rlyJoinMeeting = Utils.castView(view, R.id.rly_join_meeting, "field 'rlyJoinMeeting'", RelativeLayout.class);
    viewJoinMeeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_yy_meeting, "field 'rlyYyMeeting' and method 'onClick'");
    target.rlyYyMeeting = Utils.castView(view, R.id.rly_yy_meeting, "field 'rlyYyMeeting'", RelativeLayout.class);
    viewYyMeeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_my_meeting, "field 'rlyMyMeeting' and method 'onClick'");
    target.rlyMyMeeting = Utils.castView(view, R.id.rly_my_meeting, "field 'rlyMyMeeting'", RelativeLayout.class);
    viewMyMeeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_vmr, "field 'rlyVmr' and method 'onClick'");
    target.rlyVmr = Utils.castView(view, R.id.rly_vmr, "field 'rlyVmr'", RelativeLayout.class);
    viewVmr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two text views are bound without listeners, so unbind only nulls them.
    target.tvJoinConf = Utils.findRequiredViewAsType(source, R.id.tv_join_conf, "field 'tvJoinConf'", TextView.class);
    target.tvMeetingCountTip = Utils.findRequiredViewAsType(source, R.id.tv_meeting_count_tip, "field 'tvMeetingCountTip'", TextView.class);
  }

  @Override
  public void unbind() {
    MeetingFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlyCreateMeeting = null;
    target.rlyJoinMeeting = null;
    target.rlyYyMeeting = null;
    target.rlyMyMeeting = null;
    target.rlyVmr = null;
    target.tvJoinConf = null;
    target.tvMeetingCountTip = null;

    // Each stored view has its listener removed so it no longer refers to the fragment.
    viewCreateMeeting.setOnClickListener(null);
    viewCreateMeeting = null;
    viewJoinMeeting.setOnClickListener(null);
    viewJoinMeeting = null;
    viewYyMeeting.setOnClickListener(null);
    viewYyMeeting = null;
    viewMyMeeting.setOnClickListener(null);
    viewMyMeeting = null;
    viewVmr.setOnClickListener(null);
    viewVmr = null;
  }
}
