/*
 * Binds the fragment's two FrameLayout fields by looking up their ids in the inflated view, and
 * sets them back to null on unbind.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class AuxMeetingFragment_ViewBinding implements Unbinder {
    private AuxMeetingFragment target;

    public AuxMeetingFragment_ViewBinding(AuxMeetingFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the view or is not a FrameLayout.
        target.auxVideo = Utils.findRequiredViewAsType(source, R.id.aux_video, "field 'auxVideo'", FrameLayout.class);
        target.hideVideoView = Utils.findRequiredViewAsType(source, R.id.hide_video_view, "field 'hideVideoView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AuxMeetingFragment target = this.target;
        // The first unbind clears target, so a second call fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.auxVideo = null;
        target.hideVideoView = null;
    }
}
