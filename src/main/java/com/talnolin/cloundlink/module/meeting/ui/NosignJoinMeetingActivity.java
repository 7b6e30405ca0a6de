/*
 * Joins a meeting from a screen that needs no sign-in. The user either types a meeting ID or picks
 * an entry from the history dialog. Either path first checks the click rate and whether a
 * minimized or shared meeting is still pending, then asks for microphone, camera and phone-state
 * permissions, and finally reaches showPwdDialog. That method publishes a ConfBaseInfo, starts a
 * 40-second timeout and hands the request to JoinMeetingPresenter, which reports back through the
 * JoinMeetingContract.View callbacks. The timeout is cancelled by hideLoading or onDestroy. Audio
 * and video switch states are saved per login account.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.bean.LiveData.ConfLiveData;
import com.talnolin.cloundlink.bean.LiveData.TsdkConferenceLiveData;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.MeetingHistory;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.login.ui.ServerSettingActivity;
import com.talnolin.cloundlink.module.meeting.contract.JoinMeetingContract;
import com.talnolin.cloundlink.module.meeting.presenter.JoinMeetingPresenter;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.permission.api.IRefuse;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.JoinMeetingHistoryUtils;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.view.MeetingHistoryDialog;
import com.ixtanex.common.utils.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Acts as the presenter's view and also observes TsdkConferenceLiveData, bound to this activity's
 * lifecycle.
 */
public class NosignJoinMeetingActivity extends BaseActivity implements JoinMeetingContract.View, Observer<TsdkConference> {
    @BindView(R.id.microphone)
    SuperTextView microphone;
    @BindView(R.id.camera)
    SuperTextView camera;
    @BindView(R.id.meeting_id)
    EditText meetingId;
    @BindView(R.id.name_of_meeting)
    EditText nameOfMeeting;
    @BindView(R.id.me_highSetting)
    TextView meHighSetting;
    @BindView(R.id.me_serverSetting)
    TextView meServerSetting;
    @BindView(R.id.join_meeting)
    Button joinMeeting;
    @BindView(R.id.join_meeting_name)
    LinearLayout joinMeetingName;

    /**
     * Set only by showLoading(); showToast and hideLoading close it if it exists.
     */
    private LoadingDialog dialog;

    /**
     * Request code for the meeting setting screen; onActivityResult reads a result only when this
     * code matches.
     */
    public static final int JOIN_MEETING_SETTING_REQUEST_CODE = 1;
    private JoinMeetingPresenter presenter; //业务层指挥官
    /**
     * Comes from the launching intent and defaults to -1 when absent; the value 1 hides the
     * server-setting entry and the meeting-name row.
     */
    private int action;
    private String guestPwd = "";
    /**
     * Hold the current switch states; they are read from storage in initData and sent to the
     * setting screen.
     */
    private boolean isAudioOpen = false, isVideoOpen = false;
    MeetingHistoryDialog historyDialog;
    private ConfBaseInfo confBaseInfo;
    /**
     * Runs only the delayed join-timeout Runnable; it is cleared with
     * removeCallbacksAndMessages(null) in hideLoading and onDestroy.
     */
    private MyHandler myHandler = new MyHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nosign_join_meeting);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);

        //初始化ToolBar
        initToolBar(toolbar, true, getResources().getString(R.string.cloudLink_meeting_joinMeeting));
        //初始化数据
        initData();
        // Greys out the join button when the meeting controller reports no network at creation
        // time.
        if(MeetingController.getInstance().isNotHaveNet()){
            setGrayView(joinMeeting);
        }
    }

    /**
     * Keys are the stored login account plus "_AUDIO" or "_VIDEO", so each account keeps its own
     * switch states. The saved state is applied before the listeners are attached, so loading it
     * does not pass through them and write it back.
     */
    private void initData() {
        //读取上次保存的摄像头和声音开关状态
        isAudioOpen = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_AUDIO");
        isVideoOpen = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_VIDEO");
        camera.setSwitchIsChecked(isVideoOpen);
        microphone.setSwitchIsChecked(isAudioOpen);

        camera.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //记录视频按钮状态
                isVideoOpen = isChecked;
                // Every toggle updates the field and storage together, so the next launch for the
                // same account starts with this value.
                EncryptedSPTool.putBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_VIDEO", isChecked);
            }
        });
        microphone.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //记录麦克风按钮状态
                isAudioOpen = isChecked;
                EncryptedSPTool.putBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_AUDIO", isChecked);
            }
        });

        //初始化值
        Intent intent = getIntent();
        action = intent.getIntExtra("action", -1);
        presenter = new JoinMeetingPresenter(this);
        //监听数据变化
        TsdkConferenceLiveData.getInstance().observe(this, this);
        // Must run after the views are bound, because it hides two of them.
        if (1 == action) {
            meServerSetting.setVisibility(View.GONE);
            joinMeetingName.setVisibility(View.GONE);
        }

        // Runs last, after the presenter and observer are set up.
        initMeetingHistory();
    }

    /**
     * 初始化会议历史记录
     */
    private void initMeetingHistory() {
        //加载历史记录
        String serverType = UIUtil.isService3() ? "3" : "2";
        // History is stored separately per server type, "3" or "2", so switching servers shows a
        // different list.
        final List<MeetingHistory> allMeetingHistory = JoinMeetingHistoryUtils.getAllMeetingHistory(this,serverType);
        if(allMeetingHistory!=null&&allMeetingHistory.size()>0){
            // Index 2 of getCompoundDrawables() is the right-hand drawable; giving it its minimum
            // size makes the history icon visible.
            final Drawable drawableRight = meetingId.getCompoundDrawables()[2];
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            // The listener always returns false, so the EditText still gets focus and cursor
            // handling for every touch, including taps on the icon.
            meetingId.setOnTouchListener((v, event) -> {
                Drawable rightDrawable = meetingId.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (rightDrawable == null) {
                    return false;
                }
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Counts as an icon tap when the x position falls inside the drawable's width at
                // the right edge. Example: width 600, right padding 20 and icon width 48 give a
                // threshold of 532, so x = 540 opens the dialog and x = 500 does not.
                if (event.getX() > meetingId.getWidth()
                        - meetingId.getPaddingRight()
                        - rightDrawable.getIntrinsicWidth()){
                    //点击了右边按钮
                    if(historyDialog == null){
                        // Created lazily and reused; the item and clear handlers are set again on
                        // each tap so they capture the latest list.
                        historyDialog = new MeetingHistoryDialog(this);
                    }
                    //弹出面板的名称
                    historyDialog.setTitle(getString(R.string.cloudLink_meeting_joinMeeting_historytitle));
                    // Applies the same click-rate, pending-meeting and permission checks as the
                    // join button. The dialog is dismissed in every branch, including the rejected
                    // ones.
                    historyDialog.setItemDate(allMeetingHistory, pos -> {
                        //点击处理业务代码
                        if(!UIUtil.isFastClick()){
                            ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                        }else if(MeetingController.getInstance().isMinimize()||MeetingController.getInstance().isAux()){//当前有最小化会议或共享内容待恢复
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting));
                        }else{
                            //权限询问
                            checkPermission(() -> showPwdDialog(allMeetingHistory.get(pos)),
                                    new IRefuse() {
                                @Override
                                public void refuse(List<String> permissions, boolean isAlwaysRefuse) {
                                    permissionReconfirm(permissions,isAlwaysRefuse);
                                }
                            },RecordAudioFactory.class,CameraFactory.class,PhoneStateFactory.class);

                        }
                        historyDialog.dismiss();
                    });

                    //清空历史记录按钮
                    historyDialog.setYes(getString(R.string.cloudLink_meeting_joinMeeting_clearhistory), new MeetingHistoryDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            //点击处理业务代码
                            //执行清空历史记录接口
                            String serverType = UIUtil.isService3() ? "3" : "2";
                            // After the list is cleared, the icon is collapsed to zero bounds and
                            // the touch listener is removed, so the icon neither shows nor reacts
                            // until the screen is created again.
                            JoinMeetingHistoryUtils.clearAllMeetingHistory(NosignJoinMeetingActivity.this,serverType);
                            //设置DrawableRight为不显示
                            rightDrawable.setBounds(0, 0, 0, 0);
                            //去除触摸监听
                            meetingId.setOnTouchListener(null);
                            historyDialog.dismiss();
                        }});
                    // Avoids calling show() on a dialog that is already visible.
                    if(!historyDialog.isShowing()){
                        historyDialog.show();
                    }
                }
                return false;
            });
        }else {
            meetingId.getCompoundDrawables()[2].setBounds(0, 0, 0, 0);
        }
    }

    @OnClick({R.id.me_highSetting, R.id.me_serverSetting,R.id.join_meeting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_serverSetting:
                goServerSetting();
                break;
            case R.id.me_highSetting:
                goHighSetting();
                break;
            case R.id.join_meeting:
                // Proceeds only when UIUtil.isFastClick() returns true; otherwise it shows the
                // fast-click toast and stops.
                if(!UIUtil.isFastClick()){
                    ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                }else if(MeetingController.getInstance().isMinimize()||MeetingController.getInstance().isAux()){//当前有最小化会议或共享内容待恢复
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting));
                }else{
                    // The ID is trimmed first, so input made only of spaces counts as empty and
                    // permissions are never requested.
                    if(TextUtils.isEmpty(meetingId.getText().toString().trim())){
                        ToastUtil.toast(getString(R.string.cloudLink_meeting_inputMeetingId));
                    }else{
                        // Captured so the refusal lambda can call permissionReconfirm on this
                        // activity.
                        NosignJoinMeetingActivity activity = this;
                        //权限询问
                        checkPermission(() -> showPwdDialog(null),
                                (permissions, isAlwaysRefuse) -> {
                                    //开启权限失败逻辑处理
                                    activity.permissionReconfirm(permissions, isAlwaysRefuse);
                                }, RecordAudioFactory.class,CameraFactory.class,PhoneStateFactory.class);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 进入服务器设置界面
     */
    private void goServerSetting() {
        Intent intent = new Intent(NosignJoinMeetingActivity.this, ServerSettingActivity.class);
        // Passes action 1 to the server setting screen.
        intent.putExtra("action", 1);
        startActivity(intent);
    }

    /**
     * 显示加载框并加入会议
     */
    private void showPwdDialog(MeetingHistory meetingHistory) {
        // Despite the name, no password dialog is shown. The method shows the base class's loading
        // view and starts the join at once. meetingHistory is null when the typed ID is used.
        showLoading(getResources().getString(R.string.cloudLink_meeting_joinJonfIng));
        confBaseInfo = new ConfBaseInfo();
        if(meetingHistory == null){
            confBaseInfo.setAccessNumber(meetingId.getText().toString().trim());
        }else{
            confBaseInfo.setAccessNumber(meetingHistory.getAccountnumber());
        }
        // Published before the join starts, so observers of ConfLiveData already hold the access
        // number when results arrive.
        ConfLiveData.getInstance().setValue(confBaseInfo);

        MeetingController.getInstance().setSponsorConf(true);

        //设置40秒超时自动取消机制
        myHandler.postDelayed(() -> {
            //给自己发消息，让自己处理超时的情况
            LogUtil.logTagged("加入会议", "15秒超时机制");
            LocalBroadcast.getInstance().sendBroadcast("com.huawei.join_meeting_overtime", -1);
        },40000);


        // Called after the timeout is scheduled, so a fast presenter callback into hideLoading can
        // still cancel it.
        presenter.joinConf(confBaseInfo);
    }
    /**
     * 跳转到会前设置界面
     */
    private void goHighSetting() {
        Intent intent = new Intent(NosignJoinMeetingActivity.this, MeetingHighSettingActivity.class);
        intent.putExtra("action", 1);
        intent.putExtra("isAudio", isAudioOpen);
        intent.putExtra("isVideo", isVideoOpen);
        // The current switch states go out as extras, and onActivityResult reads them back under
        // the same keys.
        startActivityForResult(intent, JOIN_MEETING_SETTING_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (JOIN_MEETING_SETTING_REQUEST_CODE == requestCode) {
            // Only the in-memory flags change here; the stored preferences and the switch views
            // keep their earlier values.
            if (Activity.RESULT_OK == resultCode) {
                isAudioOpen = data.getBooleanExtra("isAudio", false);
                isVideoOpen = data.getBooleanExtra("isVideo", false);
            }
        }
    }

    @Override
    public void showToast(final int StringId) {
        // Closes the loading dialog on the calling thread, before the toast is posted to the UI
        // thread.
        if(dialog != null){
            dialog.close();
        }
        runOnUiThread(() -> {
            ToastUtil.toast(getString(StringId));
            // On the auth-failure message it logs out. Only when logout returns 0 does it remove
            // the account and meeting-related stored keys and exit the app; any other code leaves
            // them and only the toast is shown.
            if (StringId == R.string.cloudLink_login_auth_Fail) {
                int code = LoginManger.getInstance().logout();
                if (code == 0) {
                    EncryptedSPTool.remove(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT));
                    EncryptedSPTool.remove("is_vmr");
                    EncryptedSPTool.remove("vmr_acceddnumber");
                    EncryptedSPTool.remove("vmr_conf_id");
                    EncryptedSPTool.remove("is_guest_switch_open");
                    EncryptedSPTool.remove("isAgreeRiskGuestPwdRandomWarning");
                    EncryptedSPTool.remove("isAgreeRiskPersonalId");
                    EncryptedSPTool.remove("isAgreeRiskGuestPwd");
                    EncryptedSPTool.remove("isAgreeRiskChairmanPwd");
                    EncryptedSPTool.remove("is_vmr_2.0_id");
                    exitApp();
                }
            }
        });
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showLoading() {
        // Builds a new LoadingDialog on every call and replaces the earlier reference. Back
        // presses are not intercepted.
        dialog = new LoadingDialog(this)
                .setLoadingText(getResources().getString(R.string.cloudLink_meeting_joinJonfIng))
                .setInterceptBack(false);
        dialog.show();
    }

    @Override
    public void hideLoading() {
        // Removing callbacks works from any thread, so the timeout is cancelled right away. The
        // view work after it is posted to the UI thread.
        if (myHandler != null) {
            LogUtil.logTaggedObjects("加入会议","hideLoading",new Object[]{"关闭超时机制的handler："});
            myHandler.removeCallbacksAndMessages(null);
        }
        runOnUiThread(() -> {
            // Closes both the base class's loading view (used by showPwdDialog) and this
            // activity's own dialog.
            super.hideLoading();
            if(dialog != null){
                dialog.close();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending timeout so it cannot fire after the activity is gone, then detaches
        // the presenter so it stops calling back into this view.
        if (myHandler != null) {
            LogUtil.logTaggedObjects("加入会议","onDestory",new Object[]{"关闭超时机制的handler："});
            myHandler.removeCallbacksAndMessages(null);
        }
        presenter.detachView();
    }

    @Override
    public void onChanged(TsdkConference conf) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides only the base class's loading view; the timeout and this activity's own dialog
        // stay active.
        super.hideLoading();
    }

    @Override
    protected void netWorkIsConnect(boolean isConnect) {
        super.netWorkIsConnect(isConnect);
        // Re-applies setGrayView to the join button on every connectivity change; the flag itself
        // is only forwarded to the base class.
        setGrayView(joinMeeting);
    }

    /**
     * Static, and it holds the activity through a WeakReference, so a pending delayed Runnable
     * does not keep a strong reference from the handler to the activity.
     */
    static class MyHandler extends Handler {
        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }
}
