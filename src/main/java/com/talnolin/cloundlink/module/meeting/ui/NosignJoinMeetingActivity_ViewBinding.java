/*
 * Binds NosignJoinMeetingActivity's fields to views in its layout and sends clicks on the two
 * setting links and the join button to onViewClicked. Views are looked up with required-view
 * helpers under the layout IDs. The three clickable views are kept in fields so unbind can remove
 * their listeners. unbind then clears every bound field and can run only once.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;

public class NosignJoinMeetingActivity_ViewBinding implements Unbinder {
    private NosignJoinMeetingActivity target;
    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View meHighSettingView;
    private View meServerSettingView;
    private View joinMeetingView;

    public NosignJoinMeetingActivity_ViewBinding(NosignJoinMeetingActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public NosignJoinMeetingActivity_ViewBinding(final NosignJoinMeetingActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails on a missing or wrongly typed view, and its message names the
        // field.
        target.microphone = Utils.findRequiredViewAsType(source, R.id.microphone, "field 'microphone'", SuperTextView.class);
        target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", SuperTextView.class);
        target.meetingId = Utils.findRequiredViewAsType(source, R.id.meeting_id, "field 'meetingId'", EditText.class);
        target.nameOfMeeting = Utils.findRequiredViewAsType(source, R.id.name_of_meeting, "field 'nameOfMeeting'", EditText.class);
        // The view is found first and then cast, because the same view serves both a field and the
        // click binding.
        view = Utils.findRequiredView(source, R.id.me_highSetting, "field 'meHighSetting' and method 'onViewClicked'");
        target.meHighSetting = Utils.castView(view, R.id.me_highSetting, "field 'meHighSetting'", TextView.class);
        meHighSettingView= view;
        // All three listeners are debounced and pass the clicked view to one onViewClicked method,
        // which switches on its ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_serverSetting, "field 'meServerSetting' and method 'onViewClicked'");
        target.meServerSetting = Utils.castView(view, R.id.me_serverSetting, "field 'meServerSetting'", TextView.class);
        meServerSettingView= view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.join_meeting, "field 'joinMeeting' and method 'onViewClicked'");
        target.joinMeeting = Utils.castView(view, R.id.join_meeting, "field 'joinMeeting'", Button.class);
        joinMeetingView= view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.joinMeetingName = Utils.findRequiredViewAsType(source, R.id.join_meeting_name, "field 'joinMeetingName'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NosignJoinMeetingActivity target = this.target;
        // A second call throws, because the target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.microphone = null;
        target.camera = null;
        target.meetingId = null;
        target.nameOfMeeting = null;
        target.meHighSetting = null;
        target.meServerSetting = null;
        target.joinMeeting = null;
        target.joinMeetingName = null;

        // Listeners are removed after the fields are cleared, using the views saved in the
        // constructor.
        meHighSettingView.setOnClickListener(null);
        meHighSettingView = null;
        meServerSettingView.setOnClickListener(null);
        meServerSettingView = null;
        joinMeetingView.setOnClickListener(null);
        joinMeetingView = null;
    }
}
