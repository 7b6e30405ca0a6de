/*
 * Lets the user set the microphone and camera switches and, in one service mode, a meeting time
 * zone, then returns the choices to the opening screen when back is pressed. onCreate binds the
 * views, then runs initData to read the intent extras and the time-zone list, then initView to
 * pick a default zone and hide rows. initView depends on what initData stored. Zone changes go
 * through ChooseActivity with request code 10003 and come back by position in onActivityResult.
 * onBackPressed returns the switches, zone id and offset, and also saves the two switches per
 * account.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.ecterminalsdk.base.TsdkTimeZoneInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.mine.ui.ChooseActivity;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingHighSettingActivity extends BaseActivity{

    private boolean isDisplayPasswordFlag = false;
    @BindView(R.id.microphone)
    SuperTextView microphone;
    @BindView(R.id.camera)
    SuperTextView camera;
    @BindView(R.id.me_setting)
    LinearLayout meSetting;
    @BindView(R.id.time_zone)
    SuperTextView timeZone;
    /**
     * Id of the chosen zone. Empty or null means none has been chosen yet, which makes initView
     * fall back to the phone's zone.
     */
    private String timeZoneId = "";
    private String timeOffset = "";
    private boolean isVMR = false;
    private boolean isSwitchVmr = false;
    /**
     * Loaded only when UIUtil.isService3 is true and MeetingMgr has a list. Its order is both the
     * order of choices shown and the meaning of the positions returned.
     */
    private List<TsdkTimeZoneInfo> timeZoneInfoList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.AppBarLayout01)
    AppBarLayout AppBarLayout01;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_high_setting);
        ButterKnife.bind(this);
        initToolBar(findViewById(R.id.toolbar),true,getResources().getString(R.string.cloudLink_meeting_highSetting));
        // initData must run first, because it fills timeZoneInfoList and, for other actions,
        // timeZoneId, and initView reads both.
        initData();
        initView();
    }

    private void chooseZone() {
        // With no list loaded there is nothing to offer, so the tap is ignored.
        if (timeZoneInfoList == null) {
            return;
        }
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.putExtra("choose_title",timeZone.getLeftString());
        List<String> list = new ArrayList<>();
        for(TsdkTimeZoneInfo timeZoneInfo:timeZoneInfoList){
            list.add(timeZoneInfo.getTimeZoneDesc());
        }
        // Descriptions are sent in list order, so the position ChooseActivity returns indexes
        // timeZoneInfoList directly.
        intent.putExtra("choose_array",list.toArray(new String[0]));
        startActivityForResult(intent, 10003);
    }

    private void initView() {
        // Any action other than 1 hides the title and both switch rows. A missing extra reads as
        // -1 and counts as other.
        if(1!=getIntent().getIntExtra("action",-1)) {
            UIUtil.setVisibility(this, R.id.tv_title, false);
            UIUtil.setVisibility(this, R.id.microphone, false);
            UIUtil.setVisibility(this, R.id.camera, false);
        }
        if(UIUtil.isService3()){
            timeZone.setVisibility(View.VISIBLE);
            timeZone.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
            isVMR = getIntent().getBooleanExtra("isVMR",false);
            isSwitchVmr = getIntent().getBooleanExtra("isSwitchVmr",false);
            String timeZoneDesc="";
            // With no zone id yet, the phone's zone name is compared with each entry's name. The
            // loop does not stop at a match, so the last matching entry wins. With no match, the
            // description stays empty.
            if(timeZoneInfoList!=null&&TextUtils.isEmpty(timeZoneId)){
                Log.e("测试","本地时区："+PhoneUtil.getTimeZone());
                for(TsdkTimeZoneInfo timeZoneInfo:timeZoneInfoList){
                    if(PhoneUtil.getTimeZone().equals(timeZoneInfo.getTimeZoneName())){
                        Log.e("测试","时区："+timeZoneInfo.getTimeZoneName());
                        timeZoneDesc = timeZoneInfo.getTimeZoneDesc();
                        timeZoneId = timeZoneInfo.getTimeZoneId();
                    }
                }
            }else if(timeZoneInfoList!=null){
                // A known zone id is read as a 1-based position, so id "3" selects get(2).
                timeZoneDesc = timeZoneInfoList.get(Integer.parseInt(timeZoneId)-1).getTimeZoneDesc();
            }
            timeZone.setRightString(timeZoneDesc);
        }
        timeZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseZone();
            }
        });
    }

    private void initData() {
        if(UIUtil.isService3()) {
            if(MeetingMgr.getInstance().getTsdkTimeZoneInfoList()!=null) {
                timeZoneInfoList = MeetingMgr.getInstance().getTsdkTimeZoneInfoList().getTimeZoneInfoList();
            }
        }
        int action = getIntent().getIntExtra("action", -1);
        // Action 1 reads the switches with false as the default and hides the me_setting block.
        // The other branches default to true.
        if (1 == action) {
            microphone.setSwitchIsChecked(getIntent().getBooleanExtra("isAudio", false));
            camera.setSwitchIsChecked(getIntent().getBooleanExtra("isVideo", false));
            meSetting.setVisibility(View.GONE);
        } else if (2 == action) {
            boolean isAudio = getIntent().getBooleanExtra("isAudio", true);
            boolean isVideo = getIntent().getBooleanExtra("isVideo", true);
            boolean isVideoConf = getIntent().getBooleanExtra("isVideoConf", true);
            getIntent().getStringExtra("guestPwd");
            if (!isVideoConf) {
                camera.setVisibility(View.GONE);
            } else {
                camera.setVisibility(View.VISIBLE);
                camera.setSwitchIsChecked(isVideo);
            }
            microphone.setSwitchIsChecked(isAudio);
        } else {
            boolean isAudio = getIntent().getBooleanExtra("isAudio", true);
            boolean isVideo = getIntent().getBooleanExtra("isVideo", true);
            boolean isVideoConf = getIntent().getBooleanExtra("isVideoConf", true);
            // Only this branch takes a zone id from the caller. With action 1 or 2 it stays empty,
            // so initView falls back to the phone's zone.
            timeZoneId = getIntent().getStringExtra("timeZoneId");
            getIntent().getStringExtra("guestPwd");
            microphone.setSwitchIsChecked(isAudio);
            if (!isVideoConf) {
                camera.setVisibility(View.GONE);
            } else {
                camera.setVisibility(View.VISIBLE);
                camera.setSwitchIsChecked(isVideo);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the zone request is handled; a cancelled choice keeps the current
        // zone.
        if(resultCode==RESULT_OK&&requestCode==10003){
            int position = data.getIntExtra("choose_position",0);
            TsdkTimeZoneInfo timeZoneInfo = timeZoneInfoList.get(position);
            LogUtil.logTaggedObjects("","返回的时区",timeZoneInfo);
            timeZone.setRightString(timeZoneInfo.getTimeZoneDesc());
            timeZoneId = timeZoneInfo.getTimeZoneId();
            // Appending an empty string turns the numeric offset into text, the form that
            // onBackPressed returns.
            timeOffset = timeZoneInfo.getOffset()+"";
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isAudio", microphone.getSwitchIsChecked());
        intent.putExtra("isVideo", camera.getSwitchIsChecked());
        intent.putExtra("timeZoneId", timeZoneId);
        intent.putExtra("timeOffset", timeOffset);
        // Saved under the login account read from EncryptedSPTool plus a suffix, so each account
        // keeps its own defaults. For example, account A gives the keys A_AUDIO and A_VIDEO.
        EncryptedSPTool.putBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_AUDIO", microphone.getSwitchIsChecked());
        EncryptedSPTool.putBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_VIDEO", camera.getSwitchIsChecked());
        Log.e("测试3","isVideo："+camera.getSwitchIsChecked()+"；isAudio:"+microphone.getSwitchIsChecked());
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
