/*
 * Connects MeetingHighSettingActivity's seven fields to views found by id under a root view, and
 * clears them again in unbind. No listeners are set here; the activity wires its own time-zone
 * click. A second unbind throws IllegalStateException because target is already null.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.talnolin.cloundlink.R;

public class MeetingHighSettingActivity_ViewBinding implements Unbinder {
  private MeetingHighSettingActivity target;

  public MeetingHighSettingActivity_ViewBinding(MeetingHighSettingActivity target) {
    // Searches the whole window's decor view when no other root is given.
    this(target, target.getWindow().getDecorView());
  }

  public MeetingHighSettingActivity_ViewBinding(MeetingHighSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so layout changes
    // show up at bind time.
    target.microphone = Utils.findRequiredViewAsType(source, R.id.microphone, "field 'microphone'", SuperTextView.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", SuperTextView.class);
    target.meSetting = Utils.findRequiredViewAsType(source, R.id.me_setting, "field 'meSetting'", LinearLayout.class);
    target.timeZone = Utils.findRequiredViewAsType(source, R.id.time_zone, "field 'timeZone'", SuperTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.AppBarLayout01 = Utils.findRequiredViewAsType(source, R.id.AppBarLayout01, "field 'AppBarLayout01'", AppBarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MeetingHighSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the fields are nulled.
    this.target = null;

    target.microphone = null;
    target.camera = null;
    target.meSetting = null;
    target.timeZone = null;
    target.toolbar = null;
    target.AppBarLayout01 = null;
    target.tvTitle = null;
  }
}
