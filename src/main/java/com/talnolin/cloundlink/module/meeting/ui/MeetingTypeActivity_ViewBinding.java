/*
 * Binds the two radio buttons of a meeting-type screen to the activity's fields by looking up
 * their ids in the given view, or in the window's decor view when none is given. Each lookup is
 * required and typed, so a missing or mismatched view throws at bind time.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class MeetingTypeActivity_ViewBinding implements Unbinder {
  private MeetingTypeActivity target;

  public MeetingTypeActivity_ViewBinding(MeetingTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeetingTypeActivity_ViewBinding(MeetingTypeActivity target, View source) {
    this.target = target;

    target.meVideoMeeting = Utils.findRequiredViewAsType(source, R.id.me_video_meeting, "field 'meVideoMeeting'", RadioButton.class);
    target.meVoiceMeeting = Utils.findRequiredViewAsType(source, R.id.me_voice_meeting, "field 'meVoiceMeeting'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MeetingTypeActivity target = this.target;
    // Clearing target before the fields makes a second unbind call throw, so each binding is
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meVideoMeeting = null;
    target.meVoiceMeeting = null;
  }
}
