/*
 * Copies the three views of RemoteFragment from the inflated layout into its fields and sets them
 * back to null on unbind.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class RemoteFragment_ViewBinding implements Unbinder {
  private RemoteFragment target;

  public RemoteFragment_ViewBinding(RemoteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the given field, when an id is missing or has another
    // view type.
    target.remoteVideo = Utils.findRequiredViewAsType(source, R.id.remote_video, "field 'remoteVideo'", FrameLayout.class);
    target.hideVideoView = Utils.findRequiredViewAsType(source, R.id.hidden_video, "field 'hideVideoView'", FrameLayout.class);
    target.tvSvcMeetingName = Utils.findRequiredViewAsType(source, R.id.tvSVCMeetingName, "field 'tvSvcMeetingName'", TextView.class);
  }

  @Override
  public void unbind() {
    RemoteFragment target = this.target;
    // Unbinding works once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remoteVideo = null;
    target.hideVideoView = null;
    target.tvSvcMeetingName = null;
  }
}
