/*
 * Lets the user choose between a video and a voice meeting and returns the choice at once. The
 * incoming type extra preselects a radio button and counts as true when absent. Tapping either
 * button puts is_video_conf in a shared result intent, sets RESULT_OK and finishes.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;

public class MeetingTypeActivity extends BaseActivity {

    @BindView(R.id.me_video_meeting)
    RadioButton meVideoMeeting;
    @BindView(R.id.me_voice_meeting)
    RadioButton meVoiceMeeting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_type);
        ButterKnife.bind(this);
        initToolBar((Toolbar) findViewById(R.id.toolbar), true, getResources().getString(R.string.cloudLink_meeting_meetingType));
        initData();
    }

    private void initData() {
        boolean isVideoConf = getIntent().getBooleanExtra("type", true);
        if (isVideoConf)
            meVideoMeeting.setChecked(true);
        else
            meVoiceMeeting.setChecked(true);
        // One intent serves both buttons. Each tap overwrites is_video_conf and finishes, so only
        // the tapped choice is returned.
        Intent intent = new Intent();
        // Tapping the button that is already checked still returns a result.
        meVideoMeeting.setOnClickListener(v -> {
            intent.putExtra("is_video_conf",true);
            meVideoMeeting.setChecked(true);
            setResult(RESULT_OK,intent);
            finish();
        });
        meVoiceMeeting.setOnClickListener(v -> {
            intent.putExtra("is_video_conf",false);
            meVoiceMeeting.setChecked(true);
            setResult(RESULT_OK,intent);
            finish();
        });
    }
}
