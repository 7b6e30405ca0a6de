/*
 * initMode reads the launch intent and puts the screen into one of two modes; it runs from
 * onCreate and again from onNewIntent. The isIncoming flag records the mode, and the click, back,
 * member-list and chairman handlers check it. In incoming mode the screen alerts until stopAlert,
 * then answers through the call manager or ends the call. In conference mode a main-thread timer
 * counts seconds and VoiceConfPresenter performs mute, audio route, leave and chairman actions.
 * Its callbacks, and the local broadcasts, can arrive off the main thread, so they post their view
 * updates with runOnUiThread.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.ixtanex.common.utils.ToastUtil;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.ControlOperationsResults;
import com.talnolin.cloundlink.bean.meeting.MeetingTitleInfoBean;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.manager.SwitchAudioRouteManager;
import com.talnolin.cloundlink.module.meeting.contract.BaseConfContract;
import com.talnolin.cloundlink.module.meeting.contract.InvitedPointCallContract;
import com.talnolin.cloundlink.module.meeting.manger.CallMgr;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.meeting.presenter.VoiceConfPresenter;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.IMeetingSignalController;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingSignalController;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.module.mine.ui.WatchAllTextActivity;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.service.MinimizeService;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DateUtil;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;
import com.talnolin.cloundlink.view.CloudBottomSheetDialog;
import com.talnolin.cloundlink.view.CloudLinkDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Incoming call / conference invitation and voice conference screen, chosen by VOICE_JOIN_TYPE:
 * 1 voice and 4 video conference invitation, 6 voice and 9 video call (with "call_info"): rings and
 * vibrates as the call-notify settings say until answered (green, or as voice only) or rejected
 * (red). 10 voice conference joined ("id", "conf_id"), or "isMiniback" back from the floating
 * window: timer, mute, speaker, participants, add (invite), chairman/hand-up menu, keypad, leave.
 * 5 (outgoing voice call) is handed to SponsorMeetingActivity.
 */
public class InvitedPointCallActivity extends BaseActivity implements BaseConfContract.BaseConfView,
        InvitedPointCallContract.InvitedView {
    private static final String TAG = "InvitedPointCallActivity";

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_method)
    TextView tvMethod;
    @BindView(R.id.iv_left_red_called)
    ImageView ivLeftRedCalled;
    @BindView(R.id.iv_right_green_called)
    ImageView ivRightGreenCalled;
    @BindView(R.id.tv_speaker)
    TextView tvSpeaker;
    @BindView(R.id.tv_mute)
    TextView tvMute;
    @BindView(R.id.tv_participants)
    TextView tvParticipants;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_switch_voice)
    TextView tvSwitchVoice;
    @BindView(R.id.call_tool)
    LinearLayout callTool;
    @BindView(R.id.bg_icon)
    ImageView fl_bg;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.ll_dial)
    RelativeLayout llDial;

    /**
     * Created in onCreate and registered for conference broadcasts at once. onDestroy detaches it.
     */
    private VoiceConfPresenter mPresenter;
    /**
     * Created the first time conference mode is shown and reused after that. onDestroy dismisses
     * its dialog.
     */
    private MeetingSignalController signalController;
    /**
     * Set only in incoming mode. Answer and reject read it, and the green button that calls answer
     * is shown only in that mode.
     */
    private CallInfo callInfo;
    /**
     * The mode initMode chose. It blocks conference actions while a call is ringing, and stops
     * back from leaving an unanswered call.
     */
    private boolean isIncoming;
    /**
     * True while the ringtone or vibration may be running. It lets stopAlert be called many times
     * but act only once.
     */
    private boolean alerting;
    /**
     * Set only when vibration is enabled and the service exists, so stopAlert checks it for null.
     */
    private Vibrator vibrator;
    /**
     * Kept so that a second password request does not open a second dialog over a visible one.
     */
    private CloudLinkDialog pwdDialog;
    /**
     * Access number of the voice conference, for the title info and the floating window.
     */
    private String confNumber = "";
    /**
     * Seconds in the conference, shown in tv_method.
     */
    private long seconds;
    /**
     * Tied to the main looper, so tick updates the views on the UI thread.
     */
    private final Handler timer = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every second until the callbacks are removed. It is removed on leaving
     * conference mode, on reshowing conference mode and on destroy.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            showTime();
            timer.postDelayed(this, 1000);
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy under the same names.
     */
    private final String[] broadcastNames = {"com.huawei.opensdk.conf.requestchairmanresult",
            "com.huawei.opensdk.call.route.change"};
    /**
     * The route change reads the current route from the manager, not from data. A chairman result
     * is ignored while a call is ringing, and a result code of 0 counts as success.
     */
    private final LocalBroadcastReceiver receiver = (action, data) -> {
        if ("com.huawei.opensdk.call.route.change".equals(action)) {
            runOnUiThread(() -> updateTsDkMobileAudioRoute(SwitchAudioRouteManager.Companion.getInstance().getAudioRoute()));
        } else if (!isIncoming && data instanceof ControlOperationsResults.ChairmanResult) {
            ControlOperationsResults.ChairmanResult result = (ControlOperationsResults.ChairmanResult) data;
            handleChairmanResult(result.getResult() == 0 ? Constant.ParticipantEvent.REQUEST_CHAIRMAN_SUCCESS
                    : Constant.ParticipantEvent.REQUEST_CHAIRMAN_FAILED, result.getName(), result.getResult());
        }
    };

    /**
     * Two-digit clock field: 5 gives "05", 12 gives "12".
     */
    public static String unitFormat(int i) {
        // Negative numbers and numbers above 99 are not padded: -3 gives "-3" and 100 gives "100".
        return (i >= 0 && i < 10) ? "0" + i : String.valueOf(i);
    }

    /**
     * Password sent with a chairman request: the 2.0 VMR chairman password or the 3.0 one when the
     * conference is the user's own personal meeting room, otherwise none.
     */
    static String chairmanPwd() {
        // The VMR id is the stored access number followed by the stored conference id. It is
        // compared with the id saved for the service generation in use.
        String vmrId = EncryptedSPTool.getString("vmr_acceddnumber") + EncryptedSPTool.getString("vmr_conf_id");
        if (!UIUtil.isService3() && !TextUtils.isEmpty(vmrId) && vmrId.equals(EncryptedSPTool.getString("is_vmr_2.0_id"))) {
            return EncryptedSPTool.getString("vmr_chairmanpwd");
        }
        if (UIUtil.isService3() && vmrId.equals(EncryptedSPTool.getString("is_vmr_3.0_id"))) {
            return MeetingController.getInstance().getChairman3Pwd();
        }
        return "";
    }

    /**
     * Bottom sheet of actions; the chosen one runs after the sheet closes.
     */
    static void showActions(Activity activity, String title, Map<String, Runnable> actions) {
        // An empty map shows no sheet at all.
        if (actions.isEmpty()) {
            return;
        }
        // The labels keep the map's iteration order, and the click position indexes this list. A
        // LinkedHashMap therefore shows the actions in the order they were put.
        List<String> labels = new ArrayList<>(actions.keySet());
        CloudBottomSheetDialog sheet = new CloudBottomSheetDialog(activity);
        sheet.show();
        sheet.setTitle(title == null ? "" : title);
        sheet.setData(labels);
        sheet.setOnItemClickListener((adapter, view, position) -> {
            // The sheet is dismissed before the action runs, so an action that opens another
            // dialog does not end up under the sheet.
            sheet.dismiss();
            actions.get(labels.get(position)).run();
        });
    }

    private static void setAvatar(ImageView view, String name) {
        // An empty name, or one with no first letter, leaves the avatar as it was.
        String first = TextUtils.isEmpty(name) ? "" : FirstLetterUtil.getFirstLetter(name);
        if (!TextUtils.isEmpty(first)) {
            view.setImageResource(R.drawable.profile_image_bg);
            // The level is the lowercased first letter's char code times ten. For 'a' (97) that is
            // 970, which picks that letter's drawable level in profile_image_bg.
            view.setImageLevel(first.toLowerCase().charAt(0) * 10);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let an incoming call show over the lock screen, turn the display on and keep
        // it lit.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_point_call);
        ButterKnife.bind(this);
        // Bound without a click by the binding; it adds attendees through the participant list.
        tvAdd.setOnClickListener(v -> openParticipants(true));
        // The presenter and the receiver are registered before initMode, so events that come while
        // the first mode is shown are not missed.
        mPresenter = new VoiceConfPresenter(this, this);
        mPresenter.registerBroadcast();
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
        initMode();
    }

    /**
     * The screen is single-task, so a joined voice conference or a return from the floating window
     * may arrive here while it is open.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initMode();
    }

    private void initMode() {
        // For example, 6 or 9 gives incoming mode and 10 gives conference mode. A missing extra
        // reads 0, which also counts as incoming unless isMiniback is set.
        int joinType = getIntent().getIntExtra(Constant.VOICE_JOIN_TYPE, 0);
        LogUtil.zzz(TAG, "VOICE_JOIN_TYPE", joinType);
        if (joinType == Constant.POINT_CALL) {
            // The call screen places outgoing voice calls itself.
            Intent intent = new Intent(this, SponsorMeetingActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
            return;
        }
        // A new intent can arrive while the screen is ringing, so any alert is stopped before the
        // mode changes.
        stopAlert();
        isIncoming = joinType != Constant.VOICE_ACCESS_CONF_ING && !getIntent().getBooleanExtra("isMiniback", false);
        ivRightGreenCalled.setVisibility(isIncoming ? View.VISIBLE : View.GONE);
        // The tool bar also holds "answer as voice", so its conference tools are hidden one by one.
        callTool.setVisibility(View.VISIBLE);
        for (View tool : new View[]{tvMute, tvSpeaker, llDial, tvAdd, tvParticipants, tvMore}) {
            tool.setVisibility(isIncoming ? View.GONE : View.VISIBLE);
        }
        if (isIncoming) {
            // Going back to incoming mode stops any running conference timer.
            timer.removeCallbacks(tick);
            showIncoming();
        } else {
            showConf();
        }
    }

    private void showIncoming() {
        // A missing call_info closes the screen at once, so answer and reject never see a null
        // call.
        callInfo = (CallInfo) getIntent().getSerializableExtra(Constant.CALL_INFO);
        // Taken over here, so resuming screens do not open this screen again.
        MeetingController.getInstance().setTempCallInfo(null);
        if (callInfo == null) {
            finish();
            return;
        }
        // Falls back to the peer number when no display name is given.
        String name = TextUtils.isEmpty(callInfo.getPeerDisplayName()) ? callInfo.getPeerNumber() : callInfo.getPeerDisplayName();
        tvName.setText(name);
        setAvatar(fl_bg, name);
        // A conference invitation shows whether it is voice or video; a direct call shows the
        // caller's number.
        if (callInfo.isFocus()) {
            tvMethod.setText(callInfo.isVideoCall() ? R.string.cloudLink_meeting_videoMeeting : R.string.cloudLink_meeting_voiceMeeting);
        } else {
            tvMethod.setText(UIUtil.splitString(callInfo.getPeerNumber()));
        }
        tvSwitchVoice.setVisibility(callInfo.isVideoCall() ? View.VISIBLE : View.GONE);

        String account = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT);
        alerting = true;
        // With no setting stored for the account, the ringtone and vibration both default to on.
        if (EncryptedSPTool.getBoolean(account + Constant.IS_RECEIVING_RING, true)) {
            CallMgr.getInstance().startPlayRingingTone(Environment.getExternalStorageDirectory() + File.separator + "ringing.wav");
        } else {
            CallMgr.getInstance().stopPlayRingingTone();
        }
        if (EncryptedSPTool.getBoolean(account + Constant.IS_VIBRATION, true)) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                // Pattern: no delay, 1000 ms on, 1000 ms off. Repeat index 0 loops it from the
                // start until stopAlert cancels it.
                vibrator.vibrate(new long[]{0, 1000, 1000}, 0);
            }
        }
    }

    private void stopAlert() {
        if (!alerting) {
            return;
        }
        alerting = false;
        CallMgr.getInstance().stopPlayRingingTone();
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private void showConf() {
        // A return from the floating window brings back the number, name and elapsed seconds saved
        // in onBackPressed, so the timer goes on where it stopped.
        boolean miniBack = getIntent().getBooleanExtra("isMiniback", false);
        String confId = getIntent().getStringExtra(Constant.CONF_ID);
        if (confId != null) {
            mPresenter.setConfID(confId);
        }
        String name;
        if (miniBack) {
            confNumber = getIntent().getStringExtra("tvConfId");
            name = getIntent().getStringExtra("tvConfName");
            seconds = getIntent().getLongExtra("time", 0);
        } else {
            // The access number may come as "number*password".
            String peer = getIntent().getStringExtra(Constant.ID);
            // Only the part before the first '*' is kept. For example, "123456*789" gives
            // "123456", which splitString then formats; a missing id gives "".
            confNumber = UIUtil.splitString(peer == null ? "" : peer.split("\\*")[0]);
            String subject = MeetingMgr.getInstance().getSubject();
            name = TextUtils.isEmpty(subject) ? confNumber : subject;
            seconds = 0;
        }
        tvName.setText(name);
        setAvatar(fl_bg, name);
        tvSwitchVoice.setVisibility(View.GONE);
        // Old ticks are removed before the new one is posted, so a second pass through conference
        // mode never runs two timers at once.
        timer.removeCallbacks(tick);
        showTime();
        timer.postDelayed(tick, 1000);
        Member self = MeetingMgr.getInstance().getCurrentConferenceSelf();
        // The mute icon starts from this member's own state; a missing self entry shows the
        // microphone as open.
        setMuteIcon(self != null && self.isMute());
        updateTsDkMobileAudioRoute(SwitchAudioRouteManager.Companion.getInstance().getAudioRoute());
        if (signalController == null) {
            signalController = new MeetingSignalController();
            signalController.initView(this);
            // Tells the controller this is an audio-only conference with no auxiliary stream and
            // no SVC.
            signalController.setAuxChangeListener(new IMeetingSignalController.IAuxChangeListener() {
                @Override
                public boolean isAux() {
                    return false;
                }

                @Override
                public boolean isAudio() {
                    return true;
                }

                @Override
                public boolean isSvc() {
                    return false;
                }
            });
        }
    }

    private void showTime() {
        // Formats seconds as hh:mm:ss. For example, 3725 gives 3725/3600 = 1, 3725/60 % 60 = 2 and
        // 3725 % 60 = 5, so "01:02:05".
        tvMethod.setText(unitFormat((int) (seconds / 3600)) + ":" + unitFormat((int) (seconds / 60 % 60))
                + ":" + unitFormat((int) (seconds % 60)));
    }

    private void setMuteIcon(boolean muted) {
        // Bounds must be set before setCompoundDrawables, or the icon is drawn with zero size.
        Drawable drawable = ContextCompat.getDrawable(this, muted ? R.drawable.ic_mic_close : R.drawable.ic_mic);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tvMute.setCompoundDrawables(null, drawable, null, null);
    }

    @OnClick({R.id.tv_name, R.id.iv_left_red_called, R.id.iv_right_green_called, R.id.tv_speaker, R.id.tv_mute,
            R.id.tv_participants, R.id.tv_more, R.id.tv_switch_voice, R.id.ll_dial})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_red_called:
                // The red button rejects an incoming call. In a conference it opens the leave
                // sheet instead.
                if (isIncoming) {
                    reject();
                } else {
                    mPresenter.showLandLeaveConfBottomSheetDialog();
                }
                break;
            case R.id.iv_right_green_called:
                // Answers with video exactly when the incoming call is a video call.
                answer(callInfo.isVideoCall());
                break;
            case R.id.tv_switch_voice:
                answer(false);
                break;
            case R.id.tv_name:
                if (!isIncoming) {
                    showTitleInfo();
                }
                break;
            case R.id.tv_speaker:
                // The route is saved as the user's choice only when the manager accepts it. The
                // button is redrawn either way, and a null route shows the listen icon.
                TsdkMobileAuidoRoute route = mPresenter.switchAudioRoute();
                if (route != null && SwitchAudioRouteManager.Companion.getInstance().setAudioRoute(route)) {
                    SwitchAudioRouteManager.Companion.getInstance().setUserSettingAudioRoute(route);
                    SwitchAudioRouteManager.Companion.getInstance().setSettingAudioRoute(true);
                }
                updateTsDkMobileAudioRoute(route);
                break;
            case R.id.tv_mute:
                // The icon is not changed here; it follows the result through updateView or
                // refreshMemberList.
                mPresenter.muteSelf();
                break;
            case R.id.tv_participants:
                openParticipants(false);
                break;
            case R.id.tv_more:
                showMore();
                break;
            case R.id.ll_dial:
                mPresenter.showDialogKeyboard();
                break;
            default:
                break;
        }
    }

    /**
     * With autoJump the participant list goes straight on to inviting.
     */
    private void openParticipants(boolean autoJump) {
        Intent intent = new Intent(this, ParticipantsActivity.class);
        intent.putExtra(Constant.CONF_ID, mPresenter.getConfID());
        List<Member> members = MeetingMgr.getInstance().getCurrentConferenceMemberList();
        // The member list is copied into an ArrayList so it can go into the intent as a
        // Serializable. A null list sends no extra.
        if (members != null) {
            intent.putExtra(Constant.CONF_LIST_DATA, (Serializable) new ArrayList<>(members));
        }
        intent.putExtra(Constant.IS_VIDEO_CONF, false);
        intent.putExtra(Constant.IS_AUTO_JUMP, autoJump);
        startActivity(intent);
    }

    /**
     * A call then opens the call screen; a conference opens its own screen when the join result
     * comes (ConfFunc).
     */
    private void answer(boolean video) {
        // The camera permission is needed only when answering with video.
        Class<?>[] needed = video ? new Class<?>[]{RecordAudioFactory.class, PhoneStateFactory.class, CameraFactory.class}
                : new Class<?>[]{RecordAudioFactory.class, PhoneStateFactory.class};
        checkPermission(() -> {
            stopAlert();
            TsdkManager manager = TsdkManager.getInstance();
            // A missing SDK manager, an unknown call id or a nonzero answerCall result is logged,
            // and the screen closes.
            TsdkCall call = manager == null ? null : manager.getCallManager().getCallByCallId(callInfo.getCallID());
            if (call == null || call.answerCall(video) != 0) {
                LogUtil.e(TAG, "answer failed, callId=" + callInfo.getCallID());
                finish();
                return;
            }
            if (!callInfo.isFocus()) {
                Intent intent = new Intent(this, SponsorMeetingActivity.class);
                intent.putExtra(Constant.CALL_INFO, callInfo);
                // True only when a video call is answered as voice, so the call screen starts
                // without video.
                intent.putExtra(Constant.CALL_VIDEO_TO_VOICE, callInfo.isVideoCall() && !video);
                startActivity(intent);
            }
            finish();
        }, this::permissionReconfirm, needed);
    }

    private void reject() {
        stopAlert();
        if (callInfo != null) {
            // The call is ended before finishing, so the caller sees the rejection.
            CallMgr.getInstance().endCall(callInfo.getCallID());
        }
        finish();
    }

    private void showMore() {
        Map<String, Runnable> actions = new LinkedHashMap<>();
        // A chairman sees only the release action. Anyone else can ask to become chairman and can
        // raise or lower a hand.
        if (mPresenter.isChairMan()) {
            actions.put(getString(R.string.cloudLink_meeting_releaseChairman), mPresenter::releaseChairman);
        } else {
            actions.put(getString(R.string.cloudLink_meeting_applicationChairman), () -> mPresenter.requestChairman(chairmanPwd()));
            Member self = MeetingMgr.getInstance().getCurrentConferenceSelf();
            // The hand state is read when the menu is built, so the action sets the opposite of
            // what the label shows.
            boolean up = self != null && (self.isHandUp() || self.isReqTalk());
            actions.put(getString(up ? R.string.cloudLink_meeting_cancelHandup : R.string.cloudLink_meeting_raiseHand),
                    () -> mPresenter.handUpSelf(!up));
        }
        showActions(this, tvName.getText().toString(), actions);
    }

    private void showTitleInfo() {
        MeetingController controller = MeetingController.getInstance();
        MeetingTitleInfoBean info = new MeetingTitleInfoBean();
        info.setSubject(tvName.getText().toString());
        // The SDK conference id is used when there is one; otherwise the access number taken from
        // the intent.
        info.setConfID(TextUtils.isEmpty(controller.getConfID()) ? confNumber : controller.getConfID());
        info.setTime(DateUtil.fromMeetingTime(controller.getStartTime(), controller.getEndTime()));
        info.setChairmanPwd(controller.getChairmanPwd());
        info.setGuestPwd(controller.getGuestPwd());
        info.setScheduleUserName(controller.getScheduleUserName());
        DialogUtil.meetingTitleInfoDialog(this, BaseConfContract.LAYOUT_CONF_VOICE, false, info, v -> mPresenter.showBitStream());
    }

    /**
     * Back in a conference hands it to the floating window (without the overlay permission the
     * task just goes to the background); an incoming call must be answered or rejected.
     */
    @Override
    public void onBackPressed() {
        if (isIncoming) {
            return;
        }
        // Without the overlay permission the task goes to the background, and the screen and its
        // timer keep running.
        if (!Settings.canDrawOverlays(this)) {
            moveTaskToBack(true);
            return;
        }
        // These extras are the ones showConf reads back when the floating window reopens the
        // screen with isMiniback.
        Intent intent = new Intent(this, MinimizeService.class);
        intent.putExtra("type", "voice_call");
        intent.putExtra("isConf", true);
        intent.putExtra("time", seconds);
        intent.putExtra("tvConfId", confNumber);
        intent.putExtra("tvConfName", tvName.getText().toString());
        startService(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Teardown stops any alert, clears every pending tick and unregisters the same action
        // names, so nothing calls into the screen after it is destroyed.
        stopAlert();
        timer.removeCallbacksAndMessages(null);
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        mPresenter.detachView();
        if (signalController != null) {
            signalController.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    public void handleChairmanResult(Constant.ParticipantEvent event, String name, int result) {
        // Chairman results can arrive off the main thread, so the dialog and toasts are posted to
        // it.
        runOnUiThread(() -> {
            if (event == Constant.ParticipantEvent.REQUEST_CHAIRMAN_SUCCESS) {
                // Marks the user as chairman so that showMore then offers release.
                MeetingController.getInstance().setChairman(true);
                showCustomToast(R.string.cloudLink_meeting_requestChairmanSuccess);
            } else if (result == 67109017) {
                // The conference asks for the chairman password.
                showPwdDialog();
            } else if (result == 67109023) {
                showCustomToast(R.string.cloudLink_meeting_requestChairmanPasswordFailed);
            } else {
                showCustomToast(R.string.cloudLink_meeting_requestChairmanFailed);
            }
        });
    }

    private void showPwdDialog() {
        // A second password request while the dialog is open reuses it and does not stack another
        // dialog.
        if (pwdDialog != null && pwdDialog.isShowing()) {
            return;
        }
        pwdDialog = new CloudLinkDialog(this);
        pwdDialog.setStr_message(getString(R.string.cloudLink_meeting_chairmanpwd), Gravity.START);
        pwdDialog.editText_message(true, getString(R.string.cloudLink_login_inputPwd));
        pwdDialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
            // An empty password is sent as "1".
            mPresenter.requestChairman(TextUtils.isEmpty(pwdDialog.getEditTextMessage()) ? "1" : pwdDialog.getEditTextMessage());
            pwdDialog.dismiss();
        });
        pwdDialog.setNo(getString(R.string.cloudLink_cancel), null, () -> pwdDialog.dismiss());
        pwdDialog.show();
    }

    @Override
    public void updateView(int type, boolean enable, Object o) {
        // 13: own mute state changed; enable means muted.
        if (type == Constant.CALL_UPDATE_VOICE) {
            runOnUiThread(() -> setMuteIcon(enable));
        }
    }

    @Override
    public void refreshMemberList(List<Member> memberList) {
        runOnUiThread(() -> {
            // Member updates are ignored while a call is still ringing.
            if (isIncoming) {
                return;
            }
            String subject = MeetingMgr.getInstance().getSubject();
            // The title switches to the conference subject once it becomes known; the access
            // number shown until then stays otherwise.
            if (!TextUtils.isEmpty(subject)) {
                tvName.setText(subject);
            }
            Member self = MeetingMgr.getInstance().getCurrentConferenceSelf();
            if (self != null) {
                setMuteIcon(self.isMute());
            }
        });
    }

    @Override
    public void updateTsDkMobileAudioRoute(TsdkMobileAuidoRoute route) {
        int icon;
        int text;
        // Any other route, null included, shows the listen icon and text.
        if (route == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER) {
            icon = R.drawable.ic_speaker;
            text = R.string.cloudLink_meeting_speaker;
        } else if (route == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_BLUETOOTH) {
            icon = R.drawable.ic_baseline_bluetooth_connected_24;
            text = R.string.cloudLink_bluetooth;
        } else {
            icon = R.drawable.ic_hearing_24;
            text = R.string.cloudLink_listen;
        }
        // Bounds are set before the drawable is attached, as in setMuteIcon, so the icon has a
        // size.
        Drawable drawable = ContextCompat.getDrawable(this, icon);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tvSpeaker.setCompoundDrawables(null, drawable, null, null);
        tvSpeaker.setText(text);
    }

    @Override
    public void confEnd() {
        runOnUiThread(this::finish);
    }

    @Override
    public void leaveConfSuccess() {
        // Tells the meeting lists to refresh, then closes the screen on the UI thread.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.huawei.opensdk.login.refreshmeetings"));
        runOnUiThread(this::finish);
    }

    @Override
    public void showStreamDialog(boolean stream) {
        // Does nothing until showConf has created the signal controller.
        runOnUiThread(() -> {
            if (signalController != null) {
                signalController.showDialog(true, false);
            }
        });
    }

    @Override
    public void showCustomToast(int resourceId) {
        showCustomToast(getString(resourceId));
    }

    @Override
    public void showCustomToast(String msg) {
        // Toasts are posted to the UI thread, since presenter callbacks may come from other
        // threads.
        runOnUiThread(() -> ToastUtil.toast(msg));
    }

    @Override
    public void watchText(String text) {
        // Opens a separate screen that shows the full text passed in.
        Intent intent = new Intent(this, WatchAllTextActivity.class);
        intent.putExtra(Constant.ALL_TEXT, text);
        startActivity(intent);
    }

    // No sharing, extending or video in a voice conference.

    @Override
    public void auxFailed(int result) {
    }

    @Override
    public void postponeConf() {
    }

    @Override
    public void toBackStartService() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNetworkError() {
    }
}
