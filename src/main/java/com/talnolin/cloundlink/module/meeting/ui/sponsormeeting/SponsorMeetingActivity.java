/*
 * Runs the in-call screen for both multi-party conferences and point-to-point voice or video
 * calls, switching between a video layout (a ViewPager of video pages plus a draggable local-video
 * window) and a voice layout. Setup reads the call or conference description from the launching
 * intent; when the screen is rebuilt after being minimized or after screen sharing, it reads the
 * extras that minimize and goBackgroundAndStartService packed instead. Most later changes arrive
 * as local broadcasts handled by the receiver lambda, or as presenter callbacks through
 * updateView, refreshMemberList and the other view methods. These paths share the current page
 * index, the shared-content flag, the member lists, the watched member and the flags held by the
 * MeetingController singleton. onCreate registers the broadcast receivers and binds the views
 * before initView, initData and initListener run, and onDestroy unregisters the same receivers.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.huawei.ecterminalsdk.base.TsdkNotifyHandUpAttendee;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfBaseInfoInd;
import com.huawei.ecterminalsdk.base.TsdkonEvtAuditDir;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;
import com.huawei.videoengine.HarmonyCaptureScreen;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.bean.LiveData.TsdkConferenceLiveData;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.ControlOperationsResults;
import com.talnolin.cloundlink.bean.meeting.MeetingTitleInfoBean;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.listener.NoDoubleClickListener;
import com.talnolin.cloundlink.listener.OnDragTouchListener;
import com.talnolin.cloundlink.manager.AudioRouteManager;
import com.talnolin.cloundlink.manager.SwitchAudioRouteManager;
import com.talnolin.cloundlink.module.meeting.contract.SponsorMeetingContract;
import com.talnolin.cloundlink.module.meeting.manger.CallMgr;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.notification.CallFunc;
import com.talnolin.cloundlink.module.meeting.presenter.SponsorMeetingPresenter;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.module.meeting.ui.ParticipantsActivity;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.IMeetingBottomController;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.IMeetingSignalController;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.IMeetingTitleController;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingSignalController;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingTitleBarController;
import com.talnolin.cloundlink.module.mine.ui.WatchAllTextActivity;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.service.AuxSendService;
import com.talnolin.cloundlink.service.MinimizeService;
import com.talnolin.cloundlink.utils.ConfigAppUtil;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DateUtil;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MYSPUtils;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.utils.ScreenUtil;
import com.talnolin.cloundlink.utils.SystemUtil;
import com.talnolin.cloundlink.utils.TimeSelectUtils;
import com.talnolin.cloundlink.utils.TimerUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.constant.ConfConstant;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;
import com.talnolin.cloundlink.view.CloudLinkDialog;
import com.talnolin.cloundlink.view.CloudLinkPopWindow;
import com.talnolin.cloundlink.view.CustomViewPager;
import com.talnolin.cloundlink.view.FloatNormalView;
import com.talnolin.cloundlink.view.MyWindowManager;
import com.ixtanex.common.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import razerdp.widget.QuickPopup;

/**
 * 发起会议界面
 */
public class SponsorMeetingActivity extends BaseActivity implements SponsorMeetingContract.SponsorMeetingView, ViewPager.OnPageChangeListener, FloatNormalView.OnFloatClickListener {
    /**
     * Log tag used by the Log.d and LogUtil calls throughout the screen.
     */
    private static final String TAG = "SponsorMeetingActivity";
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. The capture code is
     * also passed to finishActivity, which closes the system screen-capture prompt when sharing
     * state changes or the conference ends.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 1002;
    private static final int CAPTURE_PERMISSION_REQ_CODE = 1003;

    //底部View
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_mute)
    TextView tvMute;
    @BindView(R.id.tv_speaker)
    TextView tvSpeaker;
    @BindView(R.id.tv_participants)
    TextView tvParticipants;
    @BindView(R.id.iv_keyboard)
    ImageView iv_keyboard;
    @BindView(R.id.iv_voice_setting)
    ImageView ivVoiceSetting;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;

    @BindView(R.id.bg_icon)
    ImageView bg_icon;
    /**
     * Set in initFloatWindow and released in onDestroy through removeNormalView.
     */
    MyWindowManager myWindowManager;
    @BindView(R.id.local_video)
    FrameLayout localVideo;
    /**
     * Index of the ViewPager page the user is on. With shared content active, page 0 shows that
     * content and page 1 is the main video page; without it, page 0 is the main page. This is why
     * the float-window rules compare it with 1 or with 0 depending on isAuxData.
     * onConfigurationChanged saves the pager position here before data is rebuilt, and
     * onPageSelected keeps it current.
     */
    public int tempRedusChecked = 0;
    //视频vp
    @BindView(R.id.vedio_vp)
    CustomViewPager vedioVp;
    @BindView(R.id.tv_mute_voice)
    TextView tv_mute_voice;//静音
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    /**
     * Created lazily by startTimer and shut down by stopTimer. It drives the automatic hiding of
     * the title and bottom bars.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Intent used to start the minimize service in minimize. confEnd stops the service through
     * this reference.
     */
    Intent MinimizeService;
    @BindView(R.id.tv_speaker_voice)
    TextView tv_speaker_voice;
    @BindView(R.id.cl_video)
    ConstraintLayout clVideo;
    @BindView(R.id.lin_calling_tool)
    LinearLayout linCallingTool;
    @BindView(R.id.btn_voiceToVideo)
    TextView btn_voiceToVideo;
    @BindView(R.id.rl_voice_title)
    RelativeLayout rlVoiceTitle;
    @BindView(R.id.tv_method)
    TextView tv_method;
    @BindView(R.id.tv_confId)
    TextView tv_confId;
    @BindView(R.id.call_tool)
    LinearLayout linCallTool;

    @BindView(R.id.frbg)
    FrameLayout frbg;
    @BindView(R.id.rl_footer)
    ConstraintLayout rlFooter;
    @BindView(R.id.img_voice_minimize)
    ImageView mini;

    @BindView(R.id.tv_voice_userNumber)
    TextView tvVoiceUserNumber;

    @BindView(R.id.tv_voice_displayName)
    TextView tvVoiceDisplayName;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /*SVC 相关*/
    private MySponsorPageAdapter adapter;
    private SponsorMeetingPresenter mPresenter;
    @BindView(R.id.img_Meeting_Signal)
    ImageView ivMeetingSignal;
    /**
     * 是否呈现SVC会议页面
     */
    private boolean isSVCMeeting = false;
    /**
     * Full attendee list from the last refreshMemberList call. Only a chairman opening the
     * participants screen receives this list.
     */
    private List<Member> memberList = new ArrayList<>();
    /**
     * Attendees whose status is IN_CONF, rebuilt on each refreshMemberList. Paging, the title
     * count and the float-window rules all work from this list.
     */
    private List<Member> svcMemberList = new ArrayList<>();
    /**
     * 指示器页数
     */
    private int svcPages = 0;
    /*音视频通话相关*/
    private CallInfo callInfo;

    @BindView(R.id.rl_footer_audit_dir)
    ConstraintLayout rl_footer_audit_dir;
    @BindView(R.id.rlBottomView)
    RelativeLayout rlBottomView;
    /**
     * 会议相关
     */
    private String confID;
    /**
     * True once a conference connection is reported by updateView 12, or restored from the intent
     * extras. setData converts the meeting id only while it is true.
     */
    private boolean isConfConnect = false;
    private CloudLinkPopWindow popWindow;
    private TsdkConference tsdkConference;
    //主动会议和被叫会议
    private boolean isConf = false;
    /**
     * Intent of the screen-sharing service. It is kept so the service can be stopped when sharing
     * ends, and it is handed to MeetingController across a minimize.
     */
    private Intent mAuxIntent;
    private boolean isCallConnect = false;
    private FrameLayout rootFloatView;
    /**
     * Written on the UI thread by the shared-content state broadcast and read from pager and
     * listener callbacks. volatile makes the newest value visible to readers on other threads.
     */
    private volatile boolean isAuxData = false;
    OptionsPickerView<Integer> pvTime;
    private int duration;
    /**
     * When true, hiding the float window also hides the SDK's local video view. setRemote changes
     * it.
     */
    private boolean isRemote = true;
    /**
     * Set once shared content is present during a rotation. From then on, every setData call also
     * rebuilds the pager data through initData.
     */
    private boolean AuxStateChange = false;

    private boolean showLocalVideo = true;
    private QuickPopup pop;
    private boolean isFirstStart = true;
    private boolean isPressTouch = false;
    private boolean isShowBar = true;

    private String meetingId = "";
    private String meetingTitle = "";
    /**
     * Member currently shown on the main page, either chosen by the user or broadcast by the
     * chairman. refreshAdapter clears it when that member no longer has video in the conference.
     */
    private Member watch_member;
    private CloudLinkDialog shareCloudLinkDialog;
    private List<LazyloadFragment> fragments;
    private boolean isMule;
    private boolean isVoice2Video;
    /**
     * Together with is_cancle_broading this detects the end of a broadcast. cancle_broading stays
     * true while a broadcaster exists; is_cancle_broading is cleared at the start of each member
     * refresh and set again only if a broadcaster is still found.
     */
    private boolean cancle_broading = false;
    /**
     * Last broadcasting member. The pager jumps to the main page only when the broadcaster's
     * number changes, not on every refresh.
     */
    private Member temp_broad_member;
    int currentMillers = 0;
    private boolean callConnection = false;
    private boolean flag = true;

    private boolean isShowKeyBoard = true;
    /**
     * Snapshot of svcMemberList from the previous refresh. The SVC pager is rebuilt only when
     * UIUtil.compareList reports a difference.
     */
    private List<Member> tempList = new ArrayList<>();
    private MyTsdkCallInfo myTsdkCallInfo;
    private String vmrNumber;
    private boolean is_cancle_broading = false;
    LocalBroadcastManager localBroadcastManager;
    LocalReceiver localReceiver;
    private IMeetingBottomController bottomController;
    private IMeetingTitleController titleController;
    private IMeetingSignalController signalController;
    /**
     * Time of the last weak-network toast. It limits that toast to one per 30 seconds.
     */
    private long mLastNetLevelToastTime;
    boolean isClickMini = false;
    /**
     * Actions registered with LocalBroadcast in registerBroadcast and unregistered with the same
     * array in onDestroy. A new case in the receiver lambda receives nothing unless its action is
     * also listed here.
     */
    private String[] broadcastNames = {
            "com.huawei.opensdk.call.route.change",
            "com.talnolin.cloundlink.checkinresult",
            "com.huawei.opensdk.call.devices.status.change",
            "sponsor_meeting_watch_member",
            "com.huawei.opensdk.call.mediaconnected",
            "com.talnolin.cloundlink.nostreamduration",
            "sponsor_meeting_broad_member",
            "sponsor_meeting_roll_member",
            "com.huawei.opensdk.conf.requestchairmanresult",
            "com.talnolin.cloundlink.UPDATE_SERVER_NET_LEVEL",
            "com.talnolin.cloundlink.joinconfsuccess__FINISH_SPONSOR",
            "com.talnolin.cloundlink.backtodesk",
            "com.huawei.opensdk.conf.dateconferenceauxdatastate",
            "com.huawei.opensdk.conf.confbaseinfo",
            "com.talnolin.cloundlink.mutesuccessandupdateui",
            "com.talnolin.cloundlink.call_state_ringing",
            "com.talnolin.cloundlink.call_state_idle",
            "com.talnolin.cloundlink.call_state_offhook",
            "com.huawei.opensdk.call.end",
            "com.talnolin.cloundlink.has_handup_member",
    };

    /**
     * Builds the meeting id as access number, '*', then the password parsed from the peer number,
     * and hands it to convertMeetingId. For example, "123456" with VMRPwd "789" gives
     * "123456*789". With an empty VMRPwd the string ends in '*'; String.split drops trailing empty
     * parts, so only the number remains. The UI work is posted through UIUtil.runUI. It also
     * records a successful join, which minimize requires before it will minimize a conference.
     */
    private void updataBaseInfo(TsdkOnEvtConfBaseInfoInd tsdkOnEvtConfBaseInfoInd) {
        // Each level of the event is checked in turn; a missing level is logged and the update is
        // dropped.
        if (tsdkOnEvtConfBaseInfoInd == null) {
            LogUtil.logMessage("tsdkOnEvtConfBaseInfoInd is null");
            return;
        }
        if (tsdkOnEvtConfBaseInfoInd.param == null) {
            LogUtil.logMessage("tsdkOnEvtConfBaseInfoInd.param is null");
            return;
        }
        if (tsdkOnEvtConfBaseInfoInd.param.confBaseInfo == null) {
            LogUtil.logMessage("tsdkOnEvtConfBaseInfoInd.param.confBaseInfo is null");
            return;
        }
        //会议id
        String confAccessNum = tsdkOnEvtConfBaseInfoInd.param.confBaseInfo.getAccessNumber();
        String chairmanPwd = VMRPwd;
        String id = confAccessNum + "*" + chairmanPwd;
        String subject = tsdkOnEvtConfBaseInfoInd.param.confBaseInfo.getSubject();
        myTsdkCallInfo.setSubject(subject);
        UIUtil.runUI(() -> {
            convertMeetingId(id);
            titleController.setEnabledMinBtn(true);
            titleController.setTitleInfoVisibility(View.VISIBLE);
            MeetingController.getInstance().setJoinConfSuccess(true);
            rlFooter.setVisibility(View.VISIBLE);
        });

    }

    /**
     * Dispatches each local broadcast by its action string. Some cases act on the calling thread
     * directly, while those that touch views hop to the UI thread with runOnUiThread. A return
     * inside a case ends the whole handler for that broadcast.
     */
    LocalBroadcastReceiver receiver = (action, data) -> {
        LogUtil.logTagged(SponsorMeetingActivity.class.getSimpleName(), action);
        switch (action) {
            case "com.huawei.opensdk.call.end":
                Log.d(TAG, "ACTION_CALL_END:  会议已结束");
                runOnUiThread(() -> {
                    finish();
                });

                break;

            // Closes the screen at once, without the UI-thread hop used by the call-end case.
            case "com.talnolin.cloundlink.joinconfsuccess__FINISH_SPONSOR":

                finish();

                break;

            case "com.huawei.opensdk.call.route.change":

                runOnUiThread(() -> {
                    LogUtil.d(TAG, "ACTION_CALL_ROUTE_CHANGE" + data);
                    updateTsDkMobileAudioRoute(SwitchAudioRouteManager.Companion.getInstance().getAudioRoute());
                });
                break;
            case "com.talnolin.cloundlink.has_handup_member":
                if (data instanceof TsdkNotifyHandUpAttendee) {
                    runOnUiThread(() -> {
                        TsdkNotifyHandUpAttendee info = (TsdkNotifyHandUpAttendee) data;
                        // Only a hand raised by another attendee produces a toast. The user's own
                        // raise, and any lowered hand, are ignored.
                        if (info.getStatusInfo().getIsSelf() == 1 || info.getStatusInfo().getIsHandup() != 1) {
                            return;
                        }
                        ToastUtil.toast(info.getBaseInfo().getDisplayName() + getString(R.string.cloudLink_meeting_raiseHanding));
                    });
                }

                break;

            case "sponsor_meeting_watch_member":

                // Member data selects that member for watching; any other value cancels the
                // selection. After selecting, onPageSelected is called with the main page index (1
                // with shared content, 0 without) so the page index and float window match the
                // jump made by watchAttendee.
                if (data instanceof Member) {
                    Member member = (Member) data;
                    LogUtil.logMessage("选看");
                    MeetingController.getInstance().setWatchMember(true);
                    MeetingController.getInstance().setWatchingMember(member);
                    watchAttendee(member, true);
                    if (isAuxData) {
                        onPageSelected(1);
                    } else {
                        onPageSelected(0);
                    }
                } else {
                    LogUtil.logMessage("取消选看");
                    MeetingController.getInstance().setWatchMember(false);
                    MeetingController.getInstance().setWatchingMember(null);
                    watchAttendee(null, true);
                }

                break;
            case "sponsor_meeting_broad_member":
                // Choosing a broadcast member only affects SVC meetings; for other meetings the
                // broadcast is ignored.
                if (!isSVCMeeting) {
                    return;
                }
                if (data instanceof Member) {
                    Member member = (Member) data;

                    LogUtil.logMessage("广播");
                    watch_member = member;
                } else {
                    LogUtil.logMessage("取消广播");
                    watch_member = null;
                }
                scrolltomain();

                break;
            case "sponsor_meeting_roll_member":
                // Unlike the watch case, this case leaves MeetingController's watch flags
                // unchanged and only updates the main page.
                if (data instanceof Member) {
                    Member member = (Member) data;
                    watchAttendee(member, true);
                } else {
                    watchAttendee(null, true);
                }

                break;
            case "com.huawei.opensdk.call.mediaconnected":

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Runs once the call's media path is up. It restores the self-mute state
                        // after a logout, drops video if the call was answered as voice, picks the
                        // float-window state, aligns the camera with isVideoOpen and starts the
                        // title timer.
                        Log.d(TAG, "CALL_MEDIA_CONNECTED: " + ((CallInfo) data).isVideoCall());
                        if (callInfo == null) {
                            LogUtil.e(TAG, "runOnUiThread callInfo is null");
                            return;
                        }
                        // Re-applies the current self-mute state to the conference when the logout
                        // flag is set.
                        if (EncryptedSPTool.getBoolean(Constant.IS_LOGOUT)) {
                            Member currentConferenceSelf = MeetingMgr.getInstance().getCurrentConferenceSelf();
                            MeetingMgr.getInstance().muteAttendee(currentConferenceSelf, currentConferenceSelf.isMute());
                        }

                        // Set by locVideoToVoice when a video call was answered as voice. The
                        // video channel is removed once, after media connects.
                        if (islocVideoToVoice) {
                            islocVideoToVoice = false;
                            //挂断视频通道
                            TsdkManager.getInstance().getCallManager().getCallByCallId(callInfo.getCallID()).delVideo();
                        }
                        // The voice layout never shows the local window. Otherwise, for non-VMR
                        // meetings the window is shown unless one-way live mode is on, shared
                        // content is present and the user is on page 0, the shared-content page.
                        if (rlVoice.getVisibility() == View.VISIBLE) {
                            closeOrOpenFloat(true);
                        } else {
                            if (!MeetingController.getInstance().isVMR) {
                                if (!MeetingMgr.getInstance().isFlag() || !isAuxData || tempRedusChecked != 0) {
                                    closeOrOpenFloat(false);
                                }
                            }
                        }
                        // Outside one-way live mode the bottom bar is shown. Inside it, only a
                        // speaker gets the local window, under the same page rule as above.
                        if (!MeetingMgr.getInstance().isFlag()) {

                            rlFooter.setVisibility(View.VISIBLE);
                            MeetingController.getInstance().meetingBottomChanged(View.VISIBLE);
                        } else {
                            if (MeetingController.getInstance().isAuditDirSpeak
                                    && (!MeetingMgr.getInstance().isFlag() || !isAuxData || tempRedusChecked != 0)) {//是发言人
                                closeOrOpenFloat(false);
                            } else {
                                closeOrOpenFloat(true);
                            }
                        }

                        if (callInfo != null) {
                            // The first argument of closeOrOpenCamera means "close", so the camera
                            // follows isVideoOpen. Camera index 0 is used when cameraIndex is true
                            // and 1 otherwise. This is skipped during a voice-to-video switch so
                            // the camera is not forced on.
                            if (!isVoice2Video) {//音频切视频过程中不能默认去打开摄像头
                                mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                            }
                        }

                        titleController.setTitleVisibility(View.VISIBLE);
                        // callConnection lets showLabel start the bar timer for point-to-point
                        // calls.
                        callConnection = true;
                        titleController.startTimer();
                        showLabel();
                    }
                });


                break;
                /**
                 * 申请主席结果回调
                 */
            case "com.huawei.opensdk.conf.requestchairmanresult":
                // A result of 0 means the chairman request succeeded. Any other code is passed on
                // to handleChairmanResult, which branches on specific codes.
                ControlOperationsResults.ChairmanResult result = (ControlOperationsResults.ChairmanResult) data;

                if (result.getResult() != 0) {
                    handleChairmanResult(Constant.ParticipantEvent.REQUEST_CHAIRMAN_FAILED, result.getName(), result.getResult());
                } else {
                    handleChairmanResult(Constant.ParticipantEvent.REQUEST_CHAIRMAN_SUCCESS, result.getName(), result.getResult());
                    MeetingController.getInstance().setChairman(true);
                }

                break;
            case "com.talnolin.cloundlink.UPDATE_SERVER_NET_LEVEL":
                // The new level updates the title bar, dialogs and signal icon before
                // currentNetLevel is overwritten. updateNetworkQuality compares against the
                // previous stored level, so this order matters. Levels of 3 or less toast at most
                // once per 30 seconds; since the last-toast time starts at 0, the first weak
                // report toasts at once.
                int net = (int) data;

                LogUtil.logObjects("网络状态 监听", net);
                if (titleController != null) {
                    titleController.updateNetworkQuality(net, false);
                }
                DialogUtil.updateNetworkQuality(net);
                updateNetworkQuality(net, false);

                MeetingTitleBarController.currentNetLevel = net;
                if ((System.currentTimeMillis() - mLastNetLevelToastTime > (long) (30 * 1000)) && (net <= 3)) {
                    mLastNetLevelToastTime = System.currentTimeMillis();
                    runOnUiThread(() -> ToastUtil.toast(getResources().getString(R.string.cloudLink_net_work_weak)));
                }
                break;
            case "com.talnolin.cloundlink.nostreamduration":
                // At a reported count of 30 or more, the user leaves the conference or the call is
                // ended, and a flag is saved so the reason can be shown. Below 30 a warning toast
                // appears whenever the count is a multiple of 10 (0, 10 and 20).
                int duration = (int) data;
                LogUtil.logObjects("无码流--视频：", duration);
                if (duration >= 30) {
                    runOnUiThread(() -> {
                        if (isConf) {
                            EncryptedSPTool.putBoolean(Constant.IS_NO_STREAM_DURATION, true);
                            mPresenter.leaveConf();
                        } else {
                            if (callInfo != null) {
                                EncryptedSPTool.putBoolean(Constant.IS_NO_STREAM_DURATION, true);
                                CallMgr.getInstance().endCall(callInfo.getCallID());
                            }
                        }
                        MeetingController.getInstance().isVideoOpen = true;

                    });
                } else {
                    if (duration % 10 == 0) {
                        runOnUiThread(() -> ToastUtil.toast(getResources().getString(R.string.cloudLink_no_stream_duration_time)));
                    }
                }

                break;

            case "com.talnolin.cloundlink.checkinresult":
                runOnUiThread(() -> ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_confCheckInSuccess)));
                break;
            case "com.talnolin.cloundlink.backtodesk":
                // Ignored while the user is sharing or the screen is off. Without overlay
                // permission no floating window can be shown, so the camera is closed first.
                // Passing true for isBackToDesk keeps minimize from opening the permission dialog.
                if (MeetingController.getInstance().isAux() || UIUtil.isScreenOff()) {
                    break;
                }
                if (!Settings.canDrawOverlays(this)) {//没有悬浮窗权限 需要关闭摄像头
                    mandatoryCloseCamera();

                }
                minimize(rlVoice.getVisibility() == View.VISIBLE ? "video_voice_layout_call" : "video_call", false, true);
                break;

            case "com.huawei.opensdk.conf.dateconferenceauxdatastate":

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the pager to its first page whenever shared-content state
                        // changes. When sharing starts, the local window is hidden and the pager
                        // data refreshed.
                        isAuxData = (boolean) data;
                        tempRedusChecked = 0;
                        rb1.setChecked(true);
                        rb2.setChecked(false);
                        rb3.setChecked(false);
                        if (isAuxData) {
                            closeOrOpenFloat(true);//辅流开启时要隐藏小窗口
                            initData();
                            LogUtil.logTagged(TAG, "共享共享共享run: isAuxData" + isAuxData);
                        } else {
                            LogUtil.logTagged(TAG, "共享共享共享run: !isAuxData" + isAuxData);
                            // When shared content ends, the sharing service is stopped, the
                            // replace-sharing dialog closed and the service marked stopped;
                            // toBackStartService waits on that mark. The adapter is set to null so
                            // initData builds a new adapter instead of refreshing one whose page
                            // count includes the shared-content page.
                            tvShare.setText(R.string.cloudLink_meeting_share);
                            if (mAuxIntent != null) {
                                stopService(mAuxIntent);
                                LogUtil.d(TAG, "stopService: Constant.AUX_DATA");
                            }

                            if (shareCloudLinkDialog != null) {
                                if (shareCloudLinkDialog.isShowing()) {
                                    shareCloudLinkDialog.dismiss();
                                }
                            }
                            ConfigAppUtil.setIsAuxServiceStopped(true);
                            LogUtil.logTagged(TAG, "共享共享共享run: !initData begin");
                            isCallConnect = true;

                            adapter = null;
                            initData();
                            LogUtil.logTagged(TAG, "共享共享共享run: !initData end");
                            // In this class getTempfloat() becomes 1 after openFloat and 2 after
                            // closeFloat, so "not 2" means the user has not closed the local
                            // window by hand. The window reappears only with more than one
                            // attendee and while the meeting page is in front, and in one-way live
                            // mode only for a speaker.
                            if (MeetingController.getInstance().getTempfloat() != 2 && svcMemberList != null && svcMemberList.size() > 1 && MeetingController.getInstance().isInMeetingPage) {
                                if (MeetingMgr.getInstance().isFlag()) { //单向直播
                                    if (MeetingController.getInstance().isAuditDirSpeak) {//是发言人
                                        closeOrOpenFloat(false);
                                    } else {
                                        closeOrOpenFloat(true);
                                    }
                                } else {
                                    closeOrOpenFloat(false);
                                }
                            } else if (MeetingMgr.getInstance().isFlag() && MeetingController.getInstance().isAuditDirSpeak) {//是发言人
                                closeOrOpenFloat(false);
                            } else {
                                closeOrOpenFloat(true);
                            }

                        }
                        // Closes the system screen-capture prompt if it is still open.
                        finishActivity(CAPTURE_PERMISSION_REQ_CODE);//共享对话框
                        Log.d(TAG, "共享共享共享run: tempRedusChecked = " + tempRedusChecked);
                        scrollToFirstPage();
                    }
                });

                break;
            case "com.huawei.opensdk.conf.confbaseinfo":
                TsdkOnEvtConfBaseInfoInd tsdkOnEvtConfBaseInfoInd = (TsdkOnEvtConfBaseInfoInd) data;
                updataBaseInfo(tsdkOnEvtConfBaseInfoInd);
                break;
            case "com.talnolin.cloundlink.mutesuccessandupdateui":
                runOnUiThread(() -> closeVoiceUI((Boolean) data));
                break;
            case "com.talnolin.cloundlink.call_state_idle":
                // Phone-call state is forwarded to the presenter. The first argument tells it
                // whether this is a conference; for point-to-point calls it is forwarded only once
                // callInfo is known.
                if (isConf) {
                    mPresenter.endMobileCall(true);
                    break;
                } else {
                    if (callInfo != null) {
                        mPresenter.endMobileCall(false);
                    } else {
                        LogUtil.e(TAG, "tv_mute callInfo is null");
                    }
                }
                break;
            case "com.talnolin.cloundlink.call_state_ringing":
                if (isConf) {
                    mPresenter.receivedMobileCall(true, false);
                    break;
                } else {
                    if (callInfo != null) {
                        mPresenter.receivedMobileCall(false, false);
                    } else {
                        LogUtil.e(TAG, "tv_mute callInfo is null");
                    }
                }
                break;
            default:
                break;

        }

    };

    /**
     * Optionally jumps to the main page, stores the member, and announces it with the
     * watch-attendee action. A null member cancels watching.
     */
    private void watchAttendee(Member member, boolean isscrool) {
        if (isscrool) {
            scrolltomain();
        }
        watch_member = member;
        LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.call.hwcloudlink.watchattendee", member);
    }

    /**
     * With shared content present and the user on a page other than 0, jumps to the main page at
     * index 1. Otherwise it goes to page 0: the main page without shared content, or the shared
     * content itself if the user was already viewing it. Leaving a later page without shared
     * content re-sets the adapter so the pager rebuilds its pages.
     */
    private void scrolltomain() {
        if (isAuxData && tempRedusChecked != 0) {
            LogUtil.logMessage("有辅流 scrolltomain = 1");
            tempRedusChecked = 1;
            vedioVp.setCurrentItem(1);
            rb2.setChecked(true);
            rb1.setChecked(false);
        } else {
            LogUtil.logMessage("没辅流 scrolltomain = 0");
            if (tempRedusChecked != 0) {
                vedioVp.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            vedioVp.setCurrentItem(0);
            tempRedusChecked = 0;

            rb2.setChecked(false);
            rb1.setChecked(true);
        }
        rb3.setChecked(false);
    }

    /**
     * Moves to page 0 and resets the three indicator dots. tempRedusChecked is updated by
     * onPageSelected when the page actually changes.
     */
    private void scrollToFirstPage() {

        Log.d(TAG, "共享共享共享scrollToFirstPage: vedioVp = " + vedioVp);
        vedioVp.setCurrentItem(0);
        rb1.setChecked(true);
        rb2.setChecked(false);
        rb3.setChecked(false);

    }

    /**
     * Set by locVideoToVoice and consumed once in the media-connected handler.
     */
    boolean islocVideoToVoice = false;
    /**
     * Last orientation from Configuration: 1 is portrait and 2 is landscape, the value the
     * float-window code compares with.
     */
    private int mOrientation = 1;
    /**
     * Part of the peer number after '*', parsed in initView and reused by updataBaseInfo.
     */
    private String VMRPwd = "";

    /**
     * @param isHorizontal true 全屏时候 横竖屏切换，非全屏时候，不横竖屏切换 false 全部竖屏
     */
    public void setHorizontal(boolean isHorizontal) {
        // An AVC conference asks for landscape, an AVC point-to-point call for portrait, and SVC
        // meetings follow the user's rotation. Each request goes through the overridden
        // setRequestedOrientation, which filters it further.
        if (isHorizontal) {
            if (!isSVCMeeting) {
                if (isConf) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * In an AVC conference only landscape and reverse-landscape requests get through. Elsewhere,
     * the voice layout blocks every request except portrait. onNewIntent calls the superclass
     * method directly to force portrait for SVC meetings past this filter.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (isConf && !isSVCMeeting) {
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                    requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                super.setRequestedOrientation(requestedOrientation);
            }
        } else {
            if (rlVoice.getVisibility() == View.VISIBLE && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                return;
            }
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * True when the screen was reopened from its minimized state. onResume clears the extra after
     * the first camera reopen, so later resumes take the normal path.
     */
    boolean isMiniback() {
        return getIntent().getBooleanExtra("isMiniback", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags let the screen appear over the lock screen, turn the display on and keep it
        // on for the whole call.
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: start-----------");
        LogUtil.UIAction("SponsorMeeting:onCreate()");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.activity_spponaor_meeting);
        mPresenter = new SponsorMeetingPresenter(this, this);
        mPresenter.registerBroadcast();
        registerBroadcast();
        ButterKnife.bind(this);
        // On return from minimize or sharing, state is restored from the intent. finish() only
        // schedules closing, so the rest of onCreate still runs. A fresh entry resets
        // MeetingController and stores the start time that initMiniData later uses to resume the
        // title timer.
        if (isMiniback() || isAuxBack()) {
            Log.d(TAG, "isAuxBack: 结束共享");

            if (MeetingController.getInstance().finishsp) {
                MeetingController.getInstance().finishsp = false;
                finish();
            }
            initMiniData();
            updateTsDkMobileAudioRoute(SwitchAudioRouteManager.Companion.getInstance().getAudioRoute());
        } else {
            MeetingController.getInstance().reset();
            MeetingController.getInstance().finishsp = false;
            MeetingController.getInstance().meetingStartTime = System.currentTimeMillis();
            if (MeetingController.getInstance().isSponsorConf()) {
                // A sponsor's starting camera state comes from the per-account "_VIDEO"
                // preference; anyone joining starts with the camera off.
                MeetingController.getInstance().isVideoOpen = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_VIDEO");
            } else {
                MeetingController.getInstance().isVideoOpen = false;
            }

        }
        initView();
        initData();
        initListener();


        hideStatusBar();//隐藏状态栏
        Log.d(TAG, "onCreate: end----------------");

        // The bottom bar stays hidden until the connection is reported (updateView 14,
        // updataBaseInfo or showButton), unless the screen was opened with a "dial" extra.
        if (TextUtils.isEmpty(getIntent().getStringExtra("dial"))) {
            rlFooter.setVisibility(View.GONE);
        }


    }

    /**
     * True when returning from the screen-sharing service. closeOrOpenFloat clears the extra after
     * it reopens the camera once.
     */
    private boolean isAuxBack() {
        return getIntent().getBooleanExtra("aux", false);
    }

    /**
     * Recursively enables or disables a view and all its descendants, used to re-enable the
     * one-way live footer on a new intent.
     */
    private void setEnable(View view, Boolean state) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                setEnable(child, state);
            }
        }
        view.setEnabled(state);
    }


    /**
     * Does nothing while there are no in-conference attendees. A chairman receives the full list,
     * including attendees not in the conference; others receive only svcMemberList.
     * IS_SHOW_PARTICIPANTS keeps onStop from hiding the local window, and clearing isInMeetingPage
     * stops member refreshes from managing the window meanwhile.
     */
    private void jumpParticipants(boolean isAutoJump) {
        Log.d(TAG, "initListener: memberList = ");

        if (svcMemberList == null || svcMemberList.size() <= 0) {
            return;
        }

        Intent intent = new Intent(SponsorMeetingActivity.this, ParticipantsActivity.class);
        intent.putExtra("conf_id", confID);
        if (MeetingController.getInstance().isChairman()) {//主席会议列表要发全部所有与会者
            intent.putExtra("conf_list_data", (Serializable) memberList);
        } else {
            intent.putExtra("conf_list_data", (Serializable) svcMemberList);
        }
        intent.putExtra("watch_member", watch_member);
        intent.putExtra("is_video_conf", true);
        intent.putExtra("isAuxData", isAuxData);
        intent.putExtra("isAutoJump", isAutoJump);

        Constant.IS_SHOW_PARTICIPANTS = true;
        intent.putExtra("camera_index", MeetingController.getInstance().cameraIndex ? 0 : 1);
        LogUtil.logMessage("open ParticipantsActivity");
        startActivityForResult(intent, Constant.WATCH_ATTENDEE_REQUEST_CODE);
        MeetingController.getInstance().isInMeetingPage = false;
    }

    /**
     * Must run after initView, because it depends on isConf and myTsdkCallInfo from the intent.
     */
    private void initListener() {
        tvParticipants.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                jumpParticipants(false);
            }
        });

        if (isConf) {
            if (myTsdkCallInfo == null) {
                LogUtil.e(TAG, "initListener isConf myTsdkCallInfo is null ");
                return;
            }
            // The sponsor's camera follows the "_VIDEO" preference; anyone joining starts with the
            // camera closed. The window background becomes the placeholder whenever the camera
            // starts closed.
            if (MeetingController.getInstance().isSponsorConf()) {
                boolean isVideoopen = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_VIDEO");
                if (!isVideoopen) {
                    setFloatBG();
                }
                mPresenter.closeOrOpenCamera(!isVideoopen, myTsdkCallInfo.getCallId(), MeetingController.getInstance().cameraIndex ? 0 : 1);
            } else {
                setFloatBG();
                mPresenter.closeOrOpenCamera(true, myTsdkCallInfo.getCallId(), MeetingController.getInstance().cameraIndex ? 0 : 1);

            }
        }

        // Returns true only in a large SVC conference for a non-chairman who is already past the
        // main page (index 2 or higher with shared content, 1 or higher without). When it returns
        // true and v is negative, a hint toast is shown. CustomViewPager consumes the returned
        // flag.
        vedioVp.setCanRightScrollListener(v -> {
            int auxCount = isAuxData ? 2 : 1;
            boolean isPastAux = vedioVp.getCurrentItem() >= auxCount;
            boolean canRigth = MeetingController.getInstance().isSvcBigConf() && !MeetingController.getInstance().isChairman() && isPastAux;
            if (canRigth && v < 0) {
                ToastUtil.toast(getString(R.string.cloudLink_svc_big_conf_hint));
            }
            return canRigth;
        });
    }

    /**
     * Two channels are used. LocalBroadcastManager carries the own-camera state intent, and
     * LocalBroadcast carries the named actions in broadcastNames. onDestroy unregisters both.
     */
    private void registerBroadcast() {
        //注册本地广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.WATCH_MYSELF_CAMERA_STATE);
        localReceiver = new LocalReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(localReceiver, filter);


        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }

    /**
     * An existing adapter is refreshed in place and the method returns early; refreshAdapter
     * updates the indicator itself. A new SVC adapter pages its attendees, while an AVC adapter
     * gets the in-conference list with no extra pages. The current speaker volume is read last to
     * seed the volume-key steps in onKeyDown.
     */
    private void initData() {

        if (adapter != null) {
            refreshAdapter();
            return;
        }
        if (isSVCMeeting) {//SVC的适配器
            SvcMeetingInit();
        } else {
            adapter = new MySponsorPageAdapter(getSupportFragmentManager(),
                    isAuxData, svcMemberList, 0, false, myTsdkCallInfo, null);
        }
        vedioVp.setAdapter(adapter);

        rbGoneOrVisible();
        vedioVp.setCurrentItem(tempRedusChecked);
        LogUtil.logMessage("initData tempRedusChecked = " + tempRedusChecked);
        voiceNum = CallMgr.getInstance().getMediaSpeakVolume();
    }

    /**
     * Works on a copy so svcMemberList stays untouched, and removes through the iterator to avoid
     * a ConcurrentModificationException. Audio-only attendees and anyone not IN_CONF are dropped.
     * watch_member survives only if an attendee with the same number still has video.
     */
    private void refreshAdapter() {
        List<Member> data = new ArrayList<>(svcMemberList);
        boolean has_watchMember = false;
        Iterator<Member> it = data.iterator();
        while (it.hasNext()) {
            Member member = it.next();//注意不能用data.get(i)

            if (member.getIsAudio() || member.getStatus() != ConfConstant.ParticipantStatus.IN_CONF) {
                it.remove();
            } else {
                if (!has_watchMember && watch_member != null) {
                    if (watch_member.getNumber().equals(member.getNumber())) {
                        has_watchMember = true;
                    }
                }
            }
        }
        if (!has_watchMember) {
            watch_member = null;
        }

        // The first attendee goes on the main page and the rest fill pages of three. One attendee
        // gives 0 extra pages, four give 3 / 3 = 1, and five give 4 / 3 + 1 = 2.
        if (data.size() > 0) {
            if (data.size() == 1) {
                svcPages = 0;
            } else if ((data.size() - 1) % 3 == 0) {
                svcPages = (data.size() - 1) / 3;
            } else {
                svcPages = (data.size() - 1) / 3 + 1;
            }
            // Clamps the saved page to the highest index after attendees leave. For example, 5
            // members with shared content on give 2 + 2 - 1 = 3.
            int maxPage = svcPages + (isAuxData ? 2 : 1) - 1;
            if (tempRedusChecked > maxPage) {
                tempRedusChecked = maxPage;
            }
            refreshIndicator(tempRedusChecked);
        }
        // AVC meetings never get extra attendee pages, whatever was computed above.
        svcPages = isSVCMeeting ? svcPages : 0;
        adapter.refreshMemberListAndPage(isAuxData, data, svcPages, isSVCMeeting, myTsdkCallInfo, watch_member);
        rbGoneOrVisible();
    }

    /**
     * SVC会议初始化adapter
     */
    private void SvcMeetingInit() {
        // Drops audio-only attendees only. No status filter is applied because refreshMemberList
        // already fills svcMemberList with IN_CONF members. The page count uses the same rule as
        // refreshAdapter; an empty list yields an adapter with no attendees and no extra pages.
        Log.d(TAG, "SvcMeetingInit: ---start---");

        List<Member> data = new ArrayList<>(svcMemberList);
        Iterator<Member> it = data.iterator();
        while (it.hasNext()) {
            if (it.next().getIsAudio()) {
                it.remove();
            }
        }

        if (data.size() > 0) {
            if (data.size() == 1) {
                svcPages = 0;
            } else if ((data.size() - 1) % 3 == 0) {
                svcPages = (data.size() - 1) / 3;
            } else {
                svcPages = (data.size() - 1) / 3 + 1;
            }
            adapter = new MySponsorPageAdapter(getSupportFragmentManager(),
                    isAuxData, data, svcPages, true, myTsdkCallInfo, watch_member);
        } else {
            adapter = new MySponsorPageAdapter(getSupportFragmentManager(),
                    isAuxData, new ArrayList<>(), 0, true, myTsdkCallInfo, watch_member);
        }
    }

    /**
     * rootFloatView is the same view that ButterKnife binds as localVideo. The drag listener lets
     * the user move the local window.
     */
    private void initFloatWindow() {
        myWindowManager = MyWindowManager.getInstance();
        rootFloatView = findViewById(R.id.local_video);
        rootFloatView.setOnTouchListener(new OnDragTouchListener());

    }


    /**
     * A new meeting description replaces the stored one. When the SVC flag changes, an AVC
     * conference resets video rotation to 0, and an SVC meeting forces portrait through the
     * superclass (past this class's orientation filter) and resizes the local window to portrait
     * shape.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.logMessage("onNewIntent");
        if (intent != null && intent.getExtras() != null) {
            MyTsdkCallInfo temp = (MyTsdkCallInfo) intent.getExtras().getSerializable("my_conf_info");
            if (temp != null && (myTsdkCallInfo == null || temp.isSVC() != myTsdkCallInfo.isSVC())) {
                myTsdkCallInfo = temp;
                isSVCMeeting = myTsdkCallInfo.isSVC();
                if (!isSVCMeeting) {
                    if (isConf) {
                        VideoMgr.getInstance().changeRotation(0);
                    }
                }
                if (isSVCMeeting) {
                    super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    restLocWindow(false);
                }
            } else {
                myTsdkCallInfo = temp;
            }
        }
        setEnable(rl_footer_audit_dir, true);

        // Rebuilds the audio route from the switch manager's current video, headset and
        // user-setting state, then refreshes the speaker icons.
        AudioRouteManager.Builder builder = new AudioRouteManager.Builder();
        builder.setIsVideo(SwitchAudioRouteManager.Companion.getInstance().getIsvideo());
        builder.setHeadsetPlug(SwitchAudioRouteManager.Companion.getInstance().getHeadsetPlug());
        builder.setHasSetting(SwitchAudioRouteManager.Companion.getInstance().isSettingAudioRoute());
        builder.build();

        updateTsDkMobileAudioRoute(SwitchAudioRouteManager.Companion.getInstance().getAudioRoute());
        LogUtil.logMessage("收到会控结果回调");
    }

    /**
     * The title and signal controllers are created first because almost every later step writes to
     * them. vmrNumber joins the stored access number and conference id; comparing it with
     * "is_vmr_2.0_id" decides which id the title shows.
     */
    private void initView() {
        Log.d(TAG, "initView: start---------------");
        vmrNumber = EncryptedSPTool.getString("vmr_acceddnumber") + EncryptedSPTool.getString("vmr_conf_id");
        initSignalController();
        initTitleController();

        titleController.updateNetworkQuality(MeetingTitleBarController.currentNetLevel, true);
        updateNetworkQuality(MeetingTitleBarController.currentNetLevel, true);
        DialogUtil.updateNetworkQuality(MeetingTitleBarController.currentNetLevel);
        isConfConnect = getIntent().getBooleanExtra("conf_is_connect", false);
        if (getIntent().getExtras() != null) {
            myTsdkCallInfo = (MyTsdkCallInfo) getIntent().getExtras().getSerializable("my_conf_info");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("dial"))) {
            callInfo = (CallInfo) getIntent().getSerializableExtra("call_info");
            updateView(14, false, callInfo);
            new AudioRouteManager.Builder()
                    .setIsVideo(SwitchAudioRouteManager.Companion.getInstance().getIsvideo())
                    .setHeadsetPlug(SwitchAudioRouteManager.Companion.getInstance().getHeadsetPlug())
                    .setHasSetting(SwitchAudioRouteManager.Companion.getInstance().isSettingAudioRoute())
                    .build();
            updateTsDkMobileAudioRoute(SwitchAudioRouteManager.Companion.getInstance().getAudioRoute());
        }

        if (myTsdkCallInfo != null) {
            meetingId = myTsdkCallInfo.getPeerNumber();

            // For a peer number such as "123*456", VMRPwd becomes "456". convertMeetingId("")
            // returns at once, so the title id is set later by updataBaseInfo. A number without
            // '*' is shown directly.
            if (!TextUtils.isEmpty(meetingId) && meetingId.contains("*")) {
                String[] split = meetingId.split("\\*");
                if (split != null && split.length > 1) {
                    VMRPwd = meetingId.split("\\*")[1];
                } else {
                    VMRPwd = "";
                }
                convertMeetingId("");
            } else {
                convertMeetingId(meetingId);
            }

            isConf = myTsdkCallInfo.isConf();
            isSVCMeeting = myTsdkCallInfo.isSVC();
        }
        mOrientation = getResources().getConfiguration().orientation;

        VideoMgr.getInstance().changeRotation(mOrientation);

        // onStop hides the local window only while this flag is true; minimize sets it false
        // before leaving.
        EncryptedSPTool.putBoolean("is_close_video", true);
        initFloatWindow();
        setData(isConf, null);
        // True when a video call was answered as voice only.
        boolean done = getIntent().getBooleanExtra("call_video_to_voice", false);

        // Point-to-point call. The title shows the peer's name and number, except that the stored
        // VMR number is shown when service3 is off and the VMR 2.0 id matches.
        if (!isConf) {
            titleController.hideEncryptedImage();
            //音频
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic);
            Log.d(TAG, "静音调试 initView: 点对点设置为开音");
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            this.tvMute.setCompoundDrawables(null, drawable, null, null);


            CallInfo callInfo = (CallInfo) getIntent().getSerializableExtra("call_info");
            if (callInfo != null) {
                String name = "与" + getDisplayName(callInfo) + "通话中";
                String strNew = UIUtil.splitString(callInfo.getPeerNumber());
                MeetingController.getInstance().setTerminal(callInfo.getPeerNumber());
                tvVoiceDisplayName.setText(name);
                tvVoiceUserNumber.setText(strNew);
                titleController.displayMeetingName(name);
                if (UIUtil.isService3() || !EncryptedSPTool.getString("is_vmr_2.0_id").equals(vmrNumber)) {
                    titleController.displayMeetingId(strNew);
                } else {
                    titleController.displayMeetingId(UIUtil.splitString(vmrNumber));
                }
                titleController.startTimer();
                // Answered as voice: the voice layout is shown now, and the video channel is
                // removed once media connects.
                if (done) {
                    LogUtil.logTagged("点对点视频语音接听", "");
                    this.callInfo = callInfo;
                    MeetingController.getInstance().isVideo = callInfo.isVideoCall();
                    MeetingController.getInstance().setTerminal(callInfo.getPeerNumber());
                    tv_name.setText(getDisplayName(callInfo));
                    locVideoToVoice();
                } else {
                    if (!callInfo.isVideoCall()) {
                        //语音被叫
                        LogUtil.logTagged("点对点语音被叫", "");
                        this.callInfo = callInfo;
                        MeetingController.getInstance().isVideo = callInfo.isVideoCall();
                        tv_name.setText(getDisplayName(callInfo));
                        setLayoutToVoice();
                    }
                    if (callInfo.isVideoCall()) {
                        LogUtil.logTagged("点对点视频被叫", "");
                        this.callInfo = callInfo;
                        MeetingController.getInstance().isVideoOpen = true;
                        frbg.setVisibility(View.GONE);
                    }
                }
                setVoiceBackground(callInfo.getPeerDisplayName());
            }

        } else {

            if (!isMiniback()) {
                titleController.setTitleInfoVisibility(View.GONE);
            }
            // Conferences start with the title info hidden until base info arrives. SVC runs in
            // portrait with a portrait-shaped local window; AVC runs landscape with a
            // landscape-shaped one.
            if (isSVCMeeting) {
                LogUtil.logTagged("SVC视频会议", "");
                setHorizontal(false);
                restLocWindow(false);
            } else {
                LogUtil.logTagged("AVC视频会议", "");
                setHorizontal(true);
                restLocWindow(true);
            }

        }
        int calltype = getIntent().getIntExtra("VOICE_JOIN_TYPE", 0);
        // Outgoing voice call: the call is started here, and the calling toolbar replaces the
        // in-call tools until updateView 14. If no called name was given, the number is used as
        // the display name.
        if (5 == calltype) {//点对点语音主叫
            LogUtil.logTagged("点对点语音主叫", "");

            setLayoutToVoice();
            String voiceName = UIUtil.formName(getIntent().getStringExtra("called_name"));


            CallMgr.getInstance().startCall(getIntent().getStringExtra("voice_call_num"), false, TextUtils.isEmpty(getIntent().getStringExtra("called_name")) ? getIntent().getStringExtra("voice_call_num") : getIntent().getStringExtra("called_name"));
            if (TextUtils.isEmpty(voiceName)) {
                tv_name.setText(getDisplayName(callInfo));
            } else {
                tv_name.setText(voiceName);
                tvVoiceDisplayName.setText(voiceName);
                tvVoiceUserNumber.setText(UIUtil.formName(getIntent().getStringExtra("voice_call_num")));
                setVoiceBackground(voiceName);
            }
            tv_confId.setText(R.string.cloudLink_meeting_calling);
            tv_method.setVisibility(View.GONE);
            linCallTool.setVisibility(View.GONE);
            linCallingTool.setVisibility(View.VISIBLE);
            rlVoiceTitle.setVisibility(View.GONE);
        } else if (8 == calltype) {//点对点视频主叫
            LogUtil.logTagged("点对点视频主叫", "");

            String videoName = UIUtil.formName(getIntent().getStringExtra("called_name"));
            if (TextUtils.isEmpty(videoName)) {
                titleController.displayMeetingName(getDisplayName(callInfo));
                tvVoiceDisplayName.setText(getDisplayName(callInfo));
                tvVoiceUserNumber.setText(getPeerNumber(callInfo));
            } else {
                titleController.displayMeetingName(UIUtil.formName(getIntent().getStringExtra("called_name")));
                tvVoiceDisplayName.setText(UIUtil.formName(getIntent().getStringExtra("called_name")));
                tvVoiceUserNumber.setText(UIUtil.formName(getIntent().getStringExtra("video_call_num")));
            }
            tvTip.setVisibility(View.VISIBLE);
            rlFooter.setVisibility(View.GONE);
            MeetingController.getInstance().meetingBottomChanged(View.GONE);

            titleController.setTitleVisibility(View.VISIBLE);
            MeetingController.getInstance().isVideoOpen = true;
            closeOrOpenFloat(true);
        }

        // One-way live mode swaps in the request-to-speak footer.
        if (MeetingMgr.getInstance().isFlag()) {//单向直播
            initAuditDirView();
        }
        vedioVp.addOnPageChangeListener(this);
        Log.d(TAG, "initView: end---------------");
        if (isMiniback()) {
            convertMeetingId(getIntent().getStringExtra("SponsorMeetingConfID"));
        }
        // On a fresh entry into a point-to-point call while a phone call is already in progress,
        // the presenter is told so it can handle the audio controls.
        if (!isMiniback()) {
            if (PhoneUtil.isTelephonyCalling()) {
                if (!isConf) {
                    mPresenter.receivedMobileCall(false, true);
                }
            }
        }
    }

    /**
     * Picks the avatar background from the name's first letter. The lowercased character code
     * times ten becomes the image level: a name starting with 'b' (98) gives level 980.
     */
    private void setVoiceBackground(String voiceName) {
        if (!TextUtils.isEmpty(voiceName)) {
            int o = FirstLetterUtil.getFirstLetter(voiceName).toLowerCase().charAt(0);
            bg_icon.setImageResource(R.drawable.profile_image_bg);
            bg_icon.setImageLevel(o * 10);
        }
    }

    /**
     * Prefers the peer's display name and falls back to the number; returns an empty string for a
     * null call.
     */
    private String getDisplayName(CallInfo callinfo) {
        if (callinfo == null) {
            return "";
        }
        return TextUtils.isEmpty(callinfo.getPeerDisplayName()) ? callinfo.getPeerNumber() : callinfo.getPeerDisplayName();
    }

    private String getPeerNumber(CallInfo callinfo) {
        return callinfo == null ? "" : callinfo.getPeerNumber();
    }

    /**
     * The title bar is inflated into the video container, and its buttons are routed here.
     * Minimizing is refused while the user is sharing. Exit asks for confirmation in conferences
     * (refused while sharing) but ends a point-to-point call at once.
     */
    private void initTitleController() {
        titleController = new MeetingTitleBarController(this);
        titleController.inflaterRoot(clVideo);
        titleController.setTitleClickListener(new IMeetingTitleController.TitleClickListener() {

            @Override
            public void titleInfoClick() {
                showTitleInfoDialog(false);
            }

            @Override
            public void minimizeClick() {
                if (MeetingController.getInstance().isAux()) {
                    return;
                }
                minimize("video_call", true, false);


            }

            @Override
            public void exit() {
                LogUtil.userAction("点击右上角离会");
                if (isConf) {
                    if (MeetingController.getInstance().isAux()) {
                        ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_auxingError));
                    } else {
                        mPresenter.showLandLeaveConfBottomSheetDialog();
                    }
                } else {
                    if (callInfo != null) {
                        CallMgr.getInstance().endCall(callInfo.getCallID());
                    }
                }
                MeetingController.getInstance().isVideoOpen = true;
            }

            @Override
            public void timerCall(int h, int m, int s) {
                // The waiting label is followed by hours, minutes and seconds, each formatted by
                // unitFormat and joined with colons.
                String time = getResources().getString(R.string.cloudLink_meeting_callWaiting) + InvitedPointCallActivity.unitFormat(h) + ":" +
                        InvitedPointCallActivity.unitFormat(m) + ":" + InvitedPointCallActivity.unitFormat(s);
                tv_method.setText(time);
            }
        });
    }

    /**
     * Fills the meeting-info dialog. A conference shows its subject, id, time, passwords and
     * scheduler; the id switches to the VMR number under the same service3 and VMR 2.0 test used
     * elsewhere. A call shows the title name and terminal. Both dialogs open the bit-stream dialog
     * with the same audio flag.
     */
    private void showTitleInfoDialog(boolean isFromAudio) {
        MeetingTitleInfoBean infoBean = new MeetingTitleInfoBean();
        boolean isLandscape = mOrientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isConf) {
            infoBean.setSubject(MeetingMgr.getInstance().getSubject());

            if (!UIUtil.isService3() && EncryptedSPTool.getString("is_vmr_2.0_id").equals(vmrNumber)) {
                if (TextUtils.isEmpty(vmrNumber)) {
                    infoBean.setConfID(MeetingController.getInstance().getConfID());
                } else {
                    infoBean.setConfID(vmrNumber);
                }
            } else {
                infoBean.setConfID(MeetingController.getInstance().getConfID());
            }

            infoBean.setTime(DateUtil.fromMeetingTime(MeetingController.getInstance().getStartTime(),
                    MeetingController.getInstance().getEndTime()));
            infoBean.setChairmanPwd(MeetingController.getInstance().getChairmanPwd());
            infoBean.setGuestPwd(MeetingController.getInstance().getGuestPwd());
            infoBean.setScheduleUserName(MeetingController.getInstance().getScheduleUserName());
            DialogUtil.meetingTitleInfoDialog(this, 4, isLandscape,
                    infoBean, v -> {
                        mPresenter.showBitStream(isFromAudio);
                    });
        } else {
            infoBean.setSubject(titleController.getMeetingName());
            infoBean.setTerminal(MeetingController.getInstance().getTerminal());
            DialogUtil.meetingTitleInfoDialog(this, 2,
                    isLandscape, infoBean, v -> {
                        mPresenter.showBitStream(isFromAudio);
                    });
        }
    }

    /**
     * The signal controller asks back through this listener whether content is shared (seen or
     * sent), whether the voice layout is up, and whether the meeting is SVC.
     */
    private void initSignalController() {
        signalController = new MeetingSignalController();
        signalController.initView(this);
        signalController.setAuxChangeListener(new IMeetingSignalController.IAuxChangeListener() {
            @Override
            public boolean isAux() {
                return isAuxData || MeetingController.getInstance().isAux();
            }

            @Override
            public boolean isAudio() {
                return rlVoice.getVisibility() == View.VISIBLE;
            }

            @Override
            public boolean isSvc() {
                return isSVCMeeting;
            }
        });

    }

    /**
     * Shows the request-to-speak footer and places the bottom view 15 px above its own current
     * height.
     */
    private void initAuditDirView() {
        LogUtil.logMessage("更新单向直播UI");
        rl_footer_audit_dir.setVisibility(View.VISIBLE);
        rlFooter.setVisibility(View.GONE);
        tvMore.setVisibility(View.GONE);
        UIUtil.setVisibility(this, R.id.tv_speak_audit_dir_cancel, true);

        int h = rlBottomView.getHeight();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlBottomView.getLayoutParams();
        layoutParams.setMargins(15, 0, 0, h + 15);
        rlBottomView.setLayoutParams(layoutParams);
    }

    /**
     * Requests portrait before showing the voice layout; once rlVoice is visible,
     * setRequestedOrientation only lets portrait through. The local window is always hidden in the
     * voice layout.
     */
    void setLayoutToVoice() {
        signalController.dismissDialog();

        setHorizontal(false);
        rlVoice.setVisibility(View.VISIBLE);
        MeetingController.getInstance().isVoicePage = true;
        clVideo.setVisibility(View.GONE);
        closeOrOpenFloat(true);
    }


    /**
     * After returning from minimize, the local window keeps its earlier open or closed state;
     * otherwise the window is shown.
     */
    void setLayoutToVideo() {
        signalController.dismissDialog();

        setHorizontal(true);
        rlVoice.setVisibility(View.GONE);
        MeetingController.getInstance().isVoicePage = false;
        clVideo.setVisibility(View.VISIBLE);
        if (isMiniback()) {
            closeOrOpenFloat(!MeetingController.getInstance().isFloatWindowOpen);
        } else {
            closeOrOpenFloat(false);
        }
    }

    /**
     * Popups and pickers laid out for the old orientation are dismissed. The pager position is
     * saved before setData can rebuild the pages. An open meeting-info dialog is reopened 200 ms
     * later so it is rebuilt for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mOrientation = getResources().getConfiguration().orientation;

        VideoMgr.getInstance().changeRotation(mOrientation);
        Log.d(TAG, "" + mOrientation);
        if (signalController != null) {
            signalController.onScreenRotation(rlVoice.getVisibility() == View.VISIBLE, isAuxData || MeetingController.getInstance().isAux());
        }
        if (pvTime != null && pvTime.isShowing()) {
            pvTime.dismiss();
        }
        setFloatWandH();
        tempRedusChecked = vedioVp.getCurrentItem();


        if (isAuxData) {
            AuxStateChange = true;
            setData(isConf, null);
        } else {
            if (isConf) {
                setData(isConf, null);
            }
        }
        if (popWindow != null) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
        }
        if (DialogUtil.isShow()) {
            TimerUtil.delay(200, () -> {
                showTitleInfoDialog(rlVoice.getVisibility() == View.VISIBLE);
            });
        }
    }

    /**
     * Point-to-point branch: conference-only controls are hidden, the peer name is shown, and the
     * call is started unless isCallConnect is already true. The displayed id is taken, in order,
     * from the video-call number, the call's peer number, or the matching VMR number.
     */
    private void setData(boolean isConf, Object data) {
        if (!isConf) {
            iv_keyboard.setVisibility(View.GONE);
            tvParticipants.setVisibility(View.GONE);
            ivVoiceSetting.setVisibility(View.GONE);
            titleController.setTimer("");
            titleController.displayMeetingCount("");
            String name = getIntent().getStringExtra("called_name");
            if (name != null && !TextUtils.isEmpty(name)) {
                titleController.displayMeetingName("与" + name + getString(R.string.cloudLink_meeting_callWaiting));
                tv_name.setText(UIUtil.formName(name));

            } else {
                if (callInfo != null) {
                    titleController.displayMeetingName("与" + getDisplayName(callInfo) + "通话中");
                    tv_name.setText(callInfo.getPeerDisplayName());
                }
            }

            String vediocallnumber = getIntent().getStringExtra("video_call_num");
            if (!isCallConnect) {

                CallMgr.getInstance().startCall(vediocallnumber, true, TextUtils.isEmpty(getIntent().getStringExtra("called_name")) ? getIntent().getStringExtra("voice_call_num") : getIntent().getStringExtra("called_name"));
            }
            if (vediocallnumber != null && !TextUtils.isEmpty(vediocallnumber)) {

                titleController.displayMeetingId(UIUtil.splitString(vediocallnumber));
            } else {
                if (callInfo != null) {

                    titleController.displayMeetingId(UIUtil.splitString(callInfo.getPeerNumber()));
                } else {
                    if (!UIUtil.isService3() && EncryptedSPTool.getString("is_vmr_2.0_id").equals(vmrNumber)) {
                        titleController.displayMeetingId(UIUtil.splitString(vmrNumber));
                    }
                }

            }
            titleController.setExitText(getString(R.string.cloudLink_meeting_hangUp));
            tvSpeaker.setVisibility(View.VISIBLE);


            tvShare.setVisibility(View.GONE);
            String strcall = getString(R.string.cloudLink_meeting_callings) + name;
            tvTip.setText(strcall);
            if (!isMiniback()) {
                frbg.setVisibility(View.VISIBLE);
            }
            setVoiceBackground(name);
        } else if (isConfConnect) {
            // Conference branch: the id comes from the call's peer number or the conference's
            // call. A conference peer number that contains the stored VMR access number is
            // skipped, as is any number seen while returning from minimize.
            if (data != null) {
                if (data instanceof TsdkCall) {
                    convertMeetingId(((TsdkCall) data).getCallInfo().getPeerNumber());
                } else if (data instanceof TsdkConference) {
                    TsdkConference conference = (TsdkConference) data;
                    String peerNumber = conference.getCall().getCallInfo().getPeerNumber();
                    String vmrConfId = EncryptedSPTool.getString("vmr_acceddnumber");
                    if (!TextUtils.isEmpty(peerNumber) && !peerNumber.contains(vmrConfId) && !isMiniback()) {
                        convertMeetingId(conference.getCall().getCallInfo().getPeerNumber());
                    }
                }
            }
            tvTip.setVisibility(View.GONE);
        }
        // Only the first start of a conference begins the auto-hide timer and the title clock from
        // here.
        if (isFirstStart && (isConf)) {
            showLabel();
            titleController.startTimer();
        }
        if (AuxStateChange) {
            Log.d(TAG, "initData: AuxStateChange");
            initData();
        }
    }

    @Override
    public void finish() {
        super.finish();
        LogUtil.UIAction("SponsorMeeting:finish()");
    }

    /**
     * While tvTip is visible (an outgoing video call still waiting) every button below is ignored.
     */
    @OnClick({R.id.tv_more, R.id.tv_mute, R.id.tv_video, R.id.tv_speaker, R.id.iv_voice_setting,
            R.id.iv_keyboard, R.id.tv_share, R.id.lin_voice_titleInfo, R.id.btn_voiceToVideo, R.id.img_voice_minimize
            , R.id.btn_voice_title_exit, R.id.iv_center_red_call, R.id.tv_speaker_voice, R.id.tv_mute_voice, R.id.tv_speak_audit_dir,
            R.id.tv_speak_audit_dir_cancel})
    public void viewClick(View view) {
        if (tvTip.getVisibility() == View.VISIBLE) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_voice_title_exit:
            case R.id.iv_center_red_call:
                if (callInfo != null) {
                    CallMgr.getInstance().endCall(callInfo.getCallID());
                }
                break;
            case R.id.img_voice_minimize:
                rootFloatView.setVisibility(View.GONE);
                minimize("video_voice_layout_call", true, false);

                break;
            case R.id.btn_voiceToVideo:
                // Camera and phone-state permissions are checked first. The button stays disabled
                // until updateView 21 or 23 reports the outcome, and isVoice2Video stops the
                // media-connected handler from toggling the camera during the switch.
                checkPermission(() -> {
                    if (callInfo != null) {
                        LogUtil.logMessage("点击音频转视频");
                        btn_voiceToVideo.setEnabled(false);
                        isVoice2Video = true;
                        VideoMgr.getInstance().initVideoWindow(callInfo.getCallID());
                        initData();
                        TsdkCall call = TsdkManager.getInstance().getCallManager()
                                .getCallByCallId(callInfo.getCallID());
                        if (call != null) {
                            call.addVideo();
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_waitingRemoteOpenCamera));
                        }
                    } else {
                        LogUtil.e(TAG, "viewClick callInfo is null");
                    }
                }, this::permissionReconfirm, CameraFactory.class, PhoneStateFactory.class);

                break;
            case R.id.lin_voice_titleInfo:
                showTitleInfoDialog(true);
                break;
            case R.id.iv_voice_setting:
            case R.id.tv_speaker:
            case R.id.tv_speaker_voice:
                setAudioRoute(mPresenter.switchAudioRoute());
                break;
            case R.id.tv_more:
                // Popup modes are passed as integer flags that differ for chairman, attendee and
                // call. The invite entry is wired only for a chairman with a conference id stored
                // under the login account.
                if (isConf) {
                    if (MeetingController.getInstance().isChairman()) {
                        popWindow = new CloudLinkPopWindow(SponsorMeetingActivity.this, 273, mPresenter, tempRedusChecked, isAuxData, isRemote);
                    } else {
                        popWindow = new CloudLinkPopWindow(SponsorMeetingActivity.this, 4096, mPresenter, tempRedusChecked, isAuxData, isRemote);
                    }
                } else {
                    popWindow = new CloudLinkPopWindow(SponsorMeetingActivity.this, 257, mPresenter, tempRedusChecked, isAuxData, isRemote);
                }
                popWindow.setPopupGravity(Gravity.TOP);
                popWindow.showPopupWindow(tvMore);

                String confId = EncryptedSPTool.getString(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT));
                if (isConf && MeetingController.getInstance().isChairman() && !TextUtils.isEmpty(confId)) {
                    popWindow.setInvitationListener(view1 -> {
                        jumpParticipants(true);
                    });
                }
                break;
            //点击开关视频
            case R.id.tv_video:
                // isVideoOpen is flipped first, and the presenter is then asked to close the
                // camera when it is now off. Conferences use the overload without a call id; both
                // conference branches make the same call and differ only in logging.
                MeetingController.getInstance().isVideoOpen = !MeetingController.getInstance().isVideoOpen;
                if (isConf) {
                    if (!MeetingController.getInstance().isVideoOpen) {
                        setFloatBG();
                    }
                    if (callInfo != null) {
                        mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, MeetingController.getInstance().cameraIndex ? 0 : 1);
                    } else {
                        mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, MeetingController.getInstance().cameraIndex ? 0 : 1);
                        LogUtil.logMessage("摄像头开关  isConf callInfo is null");
                    }
                } else {
                    if (!MeetingController.getInstance().isVideoOpen) {
                        setFloatBG();
                    }
                    if (callInfo != null) {
                        mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                    }
                }
                break;
            //点击静音
            case R.id.tv_mute:
            case R.id.tv_mute_voice:
                if (isConf) {
                    mPresenter.muteSelf();
                } else {
                    if (callInfo != null) {
                        mPresenter.muteCall(callInfo.getCallID());
                    } else {
                        LogUtil.e(TAG, "tv_mute callInfo is null");
                    }
                }
                break;
            //点击键盘
            case R.id.iv_keyboard:

                mPresenter.showDialogKeyboard();
                break;

            //点击共享
            case R.id.tv_share:
                // Refused while the user is already sharing. If someone else's shared content is
                // active, the user must confirm the replacement before the permission flow starts.
                if (MeetingController.getInstance().isAux()) {
                    ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_youAreAuxing));
                    break;
                }
                if (isAuxData) {
                    replaceAuxData();
                } else {
                    /**
                     * 自己打开辅流
                     */
                    requestPermission();
                }
                break;
            case R.id.tv_speak_audit_dir://申请发言
                auditDirSpeak(true);
                break;
            case R.id.tv_speak_audit_dir_cancel://取消发言
                auditDirCancelSpeak(true);
                break;
            default:
                break;
        }
    }

    /*发起单项直播会议时
     * 申请发言
     * */
    private void auditDirSpeak(boolean isShow) {
        // A result of 0 means the speak switch was accepted. The speaker footer replaces the
        // request footer and the camera reopens if the user had video on. isShow is false for
        // changes pushed by the server, and the success toast is also skipped when returning from
        // minimize.
        int result = MeetingMgr.getInstance().switchAuditSitesDir(1);
        LogUtil.logResult("auditDirSpeak", "单向直播申请发言", result);
        if (result == 0) {
            tvMore.setVisibility(View.GONE);
            UIUtil.setVisibility(this, R.id.tv_speak_audit_dir_cancel, true);
            MeetingController.getInstance().isAuditDirSpeak = true;
            rlFooter.setVisibility(View.VISIBLE);
            MeetingController.getInstance().meetingBottomChanged(View.VISIBLE);
            rl_footer_audit_dir.setVisibility(View.GONE);
            if (MeetingController.getInstance().isVideoOpen) {
                openCamera();
            }

            if (!isMiniback() && isShow) {
                ToastUtil.toast(getString(R.string.cloudLink_meeting_auditDirSpeakSuccess));
            }
        } else {
            if (isShow) {
                ToastUtil.toast(getString(R.string.cloudLink_meeting_auditDirSpeakFail));
            }
        }
    }


    /*发起单项直播会议时取消发言*/
    private void auditDirCancelSpeak(boolean isShow) {
        // Withdrawing as speaker closes the camera and hides the local window through closeFloat,
        // which also records the window as closed by hand (tempfloat 2).
        int result = MeetingMgr.getInstance().switchAuditSitesDir(0);
        LogUtil.logResult("auditDirSpeak", "单向直播取消发言", result);
        if (result == 0) {
            MeetingController.getInstance().isAuditDirSpeak = false;
            rlFooter.setVisibility(View.GONE);
            mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
            MeetingController.getInstance().meetingBottomChanged(View.GONE);
            rl_footer_audit_dir.setVisibility(View.VISIBLE);
            closeFloat();

            if (isShow) {
                ToastUtil.toast(getString(R.string.cloudLink_meeting_auditDirCancelSpeakSuccess));
            }
        } else {
            if (isShow) {
                ToastUtil.toast(getString(R.string.cloudLink_meeting_auditDirCancelSpeakFail));
            }
        }
    }

    /**
     * The flag reads backwards: open true hides the local window and false shows it. Nothing
     * changes while minimized unless the user is sharing. Errors thrown while changing the window
     * are logged, not propagated.
     */
    private void closeOrOpenFloat(boolean open) {
        LogUtil.logTagged("closeOrOpenFloat是否隐藏本地小窗口：" + open, LogUtil.getInstance().getSimpleExtraInfo());

        if (MeetingController.getInstance().isMinimize() && !MeetingController.getInstance().isAux()) {
            return;
        }
        try {
            if (open) {
                rootFloatView.setVisibility(View.GONE);
                showLocalVideo = false;
                MeetingController.getInstance().isFloatWindowOpen = false;
                if (VideoMgr.getInstance().getLocalVideoView() != null) {
                    if (isRemote) {
                        VideoMgr.getInstance().getLocalVideoView().setVisibility(View.GONE);
                    }
                }

            } else {
                rootFloatView.setVisibility(View.VISIBLE);
                showLocalVideo = true;
                MeetingController.getInstance().isFloatWindowOpen = true;
                if (VideoMgr.getInstance().getLocalVideoView() != null) {
                    VideoMgr.getInstance().getLocalVideoView().setVisibility(View.VISIBLE);
                }
                // An empty window with video on means the render view is detached, so the camera
                // is reopened to attach it again. SVC meetings do this at most once per screen,
                // guarded by floatIsReopen.
                if (MeetingController.getInstance().isVideoOpen && rootFloatView.getChildCount() == 0) {
                    if (isSVCMeeting) {
                        if (!floatIsReopen) {
                            reopenCamera();
                            floatIsReopen = true;
                        }
                    } else {
                        reopenCamera();
                    }

                }
                // After returning from sharing, the camera is reopened once and the aux extra
                // cleared so this does not repeat.
                if (MeetingController.getInstance().isVideoOpen && isAuxBack()) {

                    getIntent().putExtra("aux", false);
                    reopenCamera();
                }
                // Resizes when the window's shape (wider than tall) no longer matches the
                // landscape value 2 of mOrientation.
                boolean isHorizontal = mOrientation == 2;
                if (isHorizontal != isLocWindHorizontal())
                    setFloatWandH();
            }
        } catch (Exception e) {
            LogUtil.logTagged("closeOrOpenFloat", "打开或者关闭小窗口异常");
        }
    }

    /**
     * Set after the first SVC camera reopen in closeOrOpenFloat.
     */
    boolean floatIsReopen = false;

    /**
     * A window not yet laid out (both sizes 0) counts as portrait.
     */
    public boolean isLocWindHorizontal() {
        return rootFloatView != null && rootFloatView.getWidth() > rootFloatView.getHeight();
    }

    /**
     * The dialog is created once and reused; confirming dismisses it and continues with the
     * sharing permission flow.
     */
    private void replaceAuxData() {
        if (shareCloudLinkDialog == null) {
            shareCloudLinkDialog = new CloudLinkDialog(this);
        }
        shareCloudLinkDialog.setStr_message(getResources().getString(R.string.cloudLink_meeting_replaceAux), null);
        shareCloudLinkDialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
            shareCloudLinkDialog.dismiss();
            requestPermission();
        });
        shareCloudLinkDialog.setNo(getString(R.string.cloudLink_cancel), null, () -> {
            shareCloudLinkDialog.dismiss();
        });

        if (!shareCloudLinkDialog.isShowing()) {
            shareCloudLinkDialog.show();
        }
    }

    /**
     * Overlay permission is required before the screen-capture request; without it, the user is
     * asked to grant it first.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
            /**
             * 判断是否具有悬浮窗口
             */
            if (Settings.canDrawOverlays(this)) {
                requestCapturePermission();
            } else {
                //请求用户打开手机悬浮窗授权
                showOpenPermissionDialog();
            }
        }
    }

    /**
     * 请求权限
     */
    public void requestCapturePermission() {
        //5.0 以上才能使用录屏Api
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtil.toast(getString(R.string.cloudLink_meeting_noShare));
        } else {
            //调用系统录屏请求
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            // The system capture prompt's result comes back to onActivityResult with the capture
            // request code.
            Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
            captureIntent.setPackage(getPackageName());
            startActivityForResult(captureIntent, CAPTURE_PERMISSION_REQ_CODE);

        }
    }

    /**
     * Any result closes the chairman password dialog. A granted capture hands the projection to
     * the video engine, starts sending, then calls closeCamera, which closes the camera only when
     * isVideoOpen is false.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (LinkDialog != null && LinkDialog.isShowing()) {
            LinkDialog.dismiss();
        }
        switch (requestCode) {
            case OVERLAY_PERMISSION_REQ_CODE:
                break;
            case CAPTURE_PERMISSION_REQ_CODE:
                /**
                 * 未授权录屏时不处理
                 */
                if (resultCode != RESULT_OK) {
                    break;
                }
                /**
                 * 设置投屏回调
                 */
                HarmonyCaptureScreen.setProjectionResult(resultCode, data);
                /**
                 * 主动开启辅流发送
                 */
                mPresenter.sendAuxData();
                /**
                 * 共享前自己的摄像头要关闭
                 */
                closeCamera();

                break;
            default:
                break;
        }
    }

    /**
     * 显示自定义Toast提示
     *
     * @param msgId
     */
    @Override
    public void showCustomToast(int msgId) {
        // Posts the text as message 80 to the inherited UI handler; nothing happens when the
        // handler is absent.
        if (mUiHandler == null) {
            return;
        }
        Message msg = mUiHandler.obtainMessage();
        msg.obj = getResources().getString(msgId);
        msg.what = 80;
        mUiHandler.sendMessage(msg);
    }

    /**
     * 显示自定义Toast提示
     *
     * @param msgId
     */
    @Override
    public void showCustomToast(String msgId) {
        // Same as the resource overload, but the message text is used as given.
        if (mUiHandler == null) {
            return;
        }
        Message msg = mUiHandler.obtainMessage();
        msg.obj = msgId;
        msg.what = 80;
        mUiHandler.sendMessage(msg);
    }

    /**
     * Asks the meeting list to refresh, stops the sharing service, clears the sharing flag and
     * closes the screen.
     */
    @Override
    public void leaveConfSuccess() {
        Intent intent = new Intent("com.huawei.opensdk.login.refreshmeetings");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Log.d(TAG, "leaveConfSuccess: ");
        stopService(new Intent(this, AuxSendService.class));
        LogUtil.d(TAG, "stopService leaveConfSuccess: ");
        MeetingController.getInstance().setAux(false);
        finish();
    }

    /**
     * Acts only while the "howl_auto_mute" preference is on (default true). It shows the muted
     * icon on whichever layout is visible and records the mute in isVoiceOpen, which is true when
     * muted in this class.
     */
    private void closeVoiceUI(boolean success) {
        if (success) {
            boolean autoMute = EncryptedSPTool.getBoolean("howl_auto_mute", true);
            if (autoMute) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic_close);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                if (rlVoice.getVisibility() == View.VISIBLE) {
                    tv_mute_voice.setCompoundDrawables(null, drawable, null, null);
                } else {
                    tvMute.setCompoundDrawables(null, drawable, null, null);
                }
                MeetingController.getInstance().isVoiceOpen = true;
                CallFunc.getInstance().setMuteStatus(true);
                ToastUtil.toast(getString(R.string.cloudLink_mine_howlautomutetoast));
            }
        } else {
            ToastUtil.toast(getString(R.string.cloudLink_mine_howlautomutetoastna));
        }
    }

    /**
     * Presenter events come through here and are applied on the UI thread; the type numbers are
     * the cases below.
     */
    @Override
    public void updateView(int type, boolean isShow, Object data) {
        runOnUiThread(() -> {
            LogUtil.logTagged("updateView", "what=" + type + ",isShow=" + isShow);
            switch (type) {

                case 12: {//会议连接成功
                    Log.d(TAG, "updateView: 会议连接成功");
                    if (!isConf) {
                        titleController.showMinBtn();
                    }
                    isConfConnect = true;
                    if (data instanceof TsdkCall) {

                        // confID comes from the call's conference id, or from the conference
                        // handle when a conference object is given. That conference is also stored
                        // in MeetingController.
                        confID = String.valueOf(((TsdkCall) data).getCallInfo().getConfId());

                    } else if (data instanceof TsdkConference) {
                        TsdkConference conference = (TsdkConference) data;
                        confID = String.valueOf(conference.getHandle());
                        tsdkConference = conference;
                        MeetingController.getInstance().setConference(tsdkConference);
                    }
                    setData(true, data);
                    break;
                }
                case 14: {//通话连接成功
                    rlFooter.setVisibility(View.VISIBLE);
                    Log.d(TAG, "视频通道建立 updateView: UPDATE_CALL_CONNECT");
                    mini.setVisibility(View.VISIBLE);
                    if (!isConf) {
                        titleController.showMinBtn();
                    }
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.mic_selector);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    }
                    this.tvMute.setCompoundDrawables(null, drawable, null, null);

                    // isCallConnect is set before setData runs, so setData does not start a second
                    // call. The video layout is chosen only for a video call that was not answered
                    // as voice.
                    isCallConnect = true;
                    callInfo = (CallInfo) data;
                    if (!isMiniback()) {
                        MeetingController.getInstance().isVideo = callInfo.isVideoCall();
                    }
                    tvTip.setVisibility(View.GONE);
                    setData(false, callInfo);
                    frbg.setVisibility(View.GONE);
                    currentMillers = 0;
                    titleController.setTimer("00:00");
                    boolean isvoicetovideo = getIntent().getBooleanExtra("call_video_to_voice", false);
                    if (MeetingController.getInstance().isVideo && !isvoicetovideo) {
                        //视频
                        initSenor();
                        setLayoutToVideo();
                        if (!callInfo.isFocus()) {
                            initData();
                        }

                    } else {
                        //语音
                        tv_confId.setText("");
                        tv_method.setVisibility(View.VISIBLE);
                        linCallTool.setVisibility(View.VISIBLE);
                        rlVoiceTitle.setVisibility(View.VISIBLE);
                        linCallingTool.setVisibility(View.GONE);
                        btn_voiceToVideo.setVisibility(View.VISIBLE);
                        setLayoutToVoice();
                    }
                    break;
                }
                case 15:
                case 16:
                    mini.setVisibility(View.GONE);
                    titleController.hideMinBtn();
                    closeOrOpenFloat(true);
                    callInfo = (CallInfo) data;
                    // Under service3 the peer number is kept in TEMP_CONF_INFO; refreshMemberList
                    // falls back to it when meetingId is empty.
                    if (UIUtil.isService3() && callInfo != null) {
                        Constant.TEMP_CONF_INFO = callInfo.getPeerNumber();
                    }

                    break;
                case 10:
                case 13: {//静音状态
                    LogUtil.logTagged("updateView", "what=" + type + ",isShow=" + isShow);
                    // During a phone call the mic icon is greyed and all audio buttons disabled.
                    // Otherwise they are re-enabled and the icon shows muted when isShow is true.
                    if (PhoneUtil.isTelephonyCalling()) {
                        Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.ic_mic_close_gray);
                        isMule = isShow;
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        this.tvMute.setCompoundDrawables(null, drawable1, null, null);
                        this.tv_mute_voice.setCompoundDrawables(null, drawable1, null, null);
                        this.tvMute.setEnabled(false);
                        this.tv_mute_voice.setEnabled(false);
                        this.tvSpeaker.setEnabled(false);
                        this.ivVoiceSetting.setEnabled(false);
                        tv_speaker_voice.setEnabled(false);
                    } else {
                        Drawable drawable1;
                        if (!isShow) {
                            drawable1 = ContextCompat.getDrawable(this, R.drawable.ic_mic);
                        } else {
                            drawable1 = ContextCompat.getDrawable(this, R.drawable.ic_mic_close);
                        }
                        this.tvMute.setEnabled(true);
                        this.tv_mute_voice.setEnabled(true);
                        this.tvSpeaker.setEnabled(true);
                        this.ivVoiceSetting.setEnabled(true);
                        tv_speaker_voice.setEnabled(true);
                        isMule = isShow;
                        if (drawable1 != null) {
                            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        }
                        this.tvMute.setCompoundDrawables(null, drawable1, null, null);
                        this.tv_mute_voice.setCompoundDrawables(null, drawable1, null, null);
                    }
                    break;
                }
                case 22: {//摄像头状态
                    Drawable drawable2;
                    // isShow true means the camera is closed. The presenter receives the opposite,
                    // the open state.
                    if (!isShow) {
                        drawable2 = ContextCompat.getDrawable(this, R.drawable.ic_camera_24dp_seletor);
                    } else {
                        drawable2 = ContextCompat.getDrawable(this, R.drawable.ic_camera_24dp_close_seletor);
                    }
                    if (drawable2 != null) {
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    }
                    tvVideo.setCompoundDrawables(null, drawable2, null, null);
                    mPresenter.setOpenVideo(!isShow);
                    break;
                }
                // The remote side accepted the video request: the pager and video layout are
                // rebuilt, the mic icon keeps its mute state, and the camera opens for that call.
                case 21: {//音频转视频，对方同意
                    LogUtil.logMessage("音频转视频，对方同意打开视频,会话界面打开摄像头");
                    btn_voiceToVideo.setEnabled(true);
                    initData();
                    setLayoutToVideo();
                    MeetingController.getInstance().isVideo = true;
                    MeetingController.getInstance().isVideoOpen = true;
                    LogUtil.logMessage("!MeetingController.getInstance().isVoiceOpen = " + !MeetingController.getInstance().isVoiceOpen);
                    if (MeetingController.getInstance().isVoiceOpen) {
                        Drawable drawable3 = ContextCompat.getDrawable(this, R.drawable.ic_mic_close);
                        if (drawable3 != null) {
                            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
                                    drawable3.getMinimumHeight());
                        }
                        this.tvMute.setCompoundDrawables(null, drawable3, null, null);
                    } else {
                        Drawable drawable3 = ContextCompat.getDrawable(this, R.drawable.ic_mic);
                        if (drawable3 != null) {
                            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
                                    drawable3.getMinimumHeight());
                        }
                        this.tvMute.setCompoundDrawables(null, drawable3, null, null);
                    }
                    CallInfo tsdkCallInfo = (CallInfo) data;
                    if (tsdkCallInfo != null) {
                        mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, tsdkCallInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                    }
                    frbg.setVisibility(View.GONE);
                    break;
                }

                // Any pending add-video prompt is cancelled, and the voice mic icon follows
                // isVoiceOpen.
                case 19: {//切回语音布局
                    DialogUtil.cancelRequestAddVideo();
                    btn_voiceToVideo.setVisibility(View.VISIBLE);
                    MeetingController.getInstance().isVideo = false;
                    setLayoutToVoice();
                    if (MeetingController.getInstance().isVoiceOpen) {
                        Drawable drawable4 = ContextCompat.getDrawable(this, R.drawable.ic_mic_close);
                        if (drawable4 != null) {
                            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(),
                                    drawable4.getMinimumHeight());
                        }
                        this.tv_mute_voice.setCompoundDrawables(null, drawable4, null, null);
                    } else {
                        Drawable drawable4 = ContextCompat.getDrawable(this, R.drawable.ic_mic);
                        if (drawable4 != null) {
                            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(),
                                    drawable4.getMinimumHeight());
                        }
                        this.tv_mute_voice.setCompoundDrawables(null, drawable4, null, null);
                    }

                    break;
                }

                case 23://音频转视频失败
                    ToastUtil.toast(UIUtil.getContext().getString(R.string.cloudLink_meeting_noAddView));
                    btn_voiceToVideo.setEnabled(true);
                    isVoice2Video = false;
                    break;
                // A phone call arrived: all audio controls are greyed and disabled until type 201.
                case 200: {//手机来电全部设置为静音并且禁用
                    Drawable drawable9 = ContextCompat.getDrawable(this, R.drawable.ic_mic_close_gray);
                    isMule = isShow;
                    if (drawable9 != null) {
                        drawable9.setBounds(0, 0, drawable9.getMinimumWidth(), drawable9.getMinimumHeight());
                    }
                    this.tvMute.setCompoundDrawables(null, drawable9, null, null);
                    this.tv_mute_voice.setCompoundDrawables(null, drawable9, null, null);
                    this.tvMute.setEnabled(false);
                    this.tv_mute_voice.setEnabled(false);
                    this.tvSpeaker.setEnabled(false);
                    this.ivVoiceSetting.setEnabled(false);
                    tv_speaker_voice.setEnabled(false);
                    break;
                }
                case 201: {//解除禁用
                    Drawable drawable10;
                    if (!isShow) {
                        drawable10 = ContextCompat.getDrawable(this, R.drawable.ic_mic);
                    } else {
                        drawable10 = ContextCompat.getDrawable(this, R.drawable.ic_mic_close);
                    }
                    isMule = isShow;
                    if (drawable10 != null) {
                        drawable10.setBounds(0, 0, drawable10.getMinimumWidth(), drawable10.getMinimumHeight());
                    }
                    this.tvMute.setCompoundDrawables(null, drawable10, null, null);
                    this.tv_mute_voice.setCompoundDrawables(null, drawable10, null, null);
                    this.tvMute.setEnabled(true);
                    this.tv_mute_voice.setEnabled(true);
                    this.tvSpeaker.setEnabled(true);
                    this.ivVoiceSetting.setEnabled(true);
                    tv_speaker_voice.setEnabled(true);
                    break;
                }
                // The local window is hidden before the request dialog appears.
                case 20: {//对方申请添加视频
                    CallInfo data2 = (CallInfo) data;
                    if (data2 != null) {
                        closeOrOpenFloat(true);
                        requestAddVideo(data2);
                    }
                    break;
                }
                case 101: {//单向直播发言状态
                    TsdkonEvtAuditDir audit_dir_data = (TsdkonEvtAuditDir) data;
                    if (audit_dir_data != null && audit_dir_data.param != null) {
                        // directionType 0 withdraws the user as speaker and any other value makes
                        // them speaker; toasts are suppressed because the change came from the
                        // server.
                        if (audit_dir_data.param.directionType == 0) {//取消发言
                            auditDirCancelSpeak(false);
                        } else {
                            auditDirSpeak(false);//申请发言
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        });

    }

    /**
     * Posts the one-time mic synchronisation below; reflushDataForSalf schedules it.
     */
    private Handler handler = new Handler();
    /**
     * Conference: the sponsor's mic follows the "_AUDIO" preference (true means unmuted) and
     * everyone else starts muted, applied only on a fresh entry. Point-to-point: the mic stays
     * muted unless the user is sponsoring with the preference on and isFirstMic is false. For
     * example, sponsor, preference true, isFirstMic false gives mute false.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isConf) {
                if (!isMiniback()) {//非小窗口的情况
                    Member currentConferenceSelf = MeetingMgr.getInstance().getCurrentConferenceSelf();
                    if (MeetingController.getInstance().isSponsorConf()) {
                        if (EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_AUDIO")) {
                            MeetingMgr.getInstance().muteAttendee(currentConferenceSelf, false);
                        } else {//静音
                            MeetingMgr.getInstance().muteAttendee(currentConferenceSelf, true);
                        }

                    } else {
                        MeetingMgr.getInstance().muteAttendee(currentConferenceSelf, true);
                    }
                }
                // An ongoing phone call is reported so the presenter can lock the audio controls.
                if (PhoneUtil.isTelephonyCalling()) {
                    mPresenter.receivedMobileCall(true, true);
                }
            } else {
                CallFunc instance = CallFunc.getInstance();
                boolean autoMute = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_AUDIO");
                boolean mute = true;
                if (MeetingController.getInstance().isSponsorConf()) {
                    mute = isFirstMic || !autoMute;
                }
                // The icon is updated only when the mute call succeeds.
                if (callInfo != null && CallMgr.getInstance().muteMic(callInfo.getCallID(), mute)) {
                    instance.setMuteStatus(mute);
                    updateView(13, mute, "");
                }
            }

        }
    };

    /**
     * Read by the mic synchronisation runnable for point-to-point calls.
     */
    private boolean isFirstMic = false;

    /**
     * 申请添加视频弹框
     *
     * @param info
     */
    private void requestAddVideo(CallInfo info) {
        // Accepting first checks camera and phone-state permissions, then accepts the video
        // request, switches to the video layout, rebuilds the audio route for video and opens the
        // camera. The pager is rebuilt 100 ms later rather than immediately. Declining replies
        // false to the SDK.
        DialogUtil.requestAddVideo(SponsorMeetingActivity.this, getString(R.string.cloudLink_meeting_request_open_camera), v -> {
            checkPermission(() -> {
                DialogUtil.cancelRequestAddVideo();
                LogUtil.logMessage("同意");
                frbg.setVisibility(View.GONE);

                if (info == null) {
                    LogUtil.e(TAG, "requestAddVideo callInfo is null");
                    return;
                }
                VideoMgr.getInstance().initVideoWindow(info.getCallID());
                TsdkCall call = TsdkManager.getInstance().getCallManager()
                        .getCallByCallId(info.getCallID());
                if (call != null) {
                    call.replyAddVideo(true);
                    isVoice2Video = true;
                    setLayoutToVideo();
                    SwitchAudioRouteManager.Companion.getInstance().setIsvideo(true);
                    new AudioRouteManager.Builder()
                            .setHasSetting(SwitchAudioRouteManager.Companion.getInstance().isSettingAudioRoute())
                            .setIsVideo(true)
                            .setHeadsetPlug(SwitchAudioRouteManager.Companion.getInstance().getHeadsetPlug())
                            .build();

                    MeetingController.getInstance().isVideoOpen = true;
                    mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, info.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);//音频转视频的时候要打开摄像头
                    TimerUtil.delay(100, () -> initData());
                }
            }, this::permissionReconfirm, CameraFactory.class, PhoneStateFactory.class);

        }, v -> {
            LogUtil.logMessage("拒绝");
            if (info == null) {
                return;
            }
            TsdkCall call = TsdkManager.getInstance().getCallManager()
                    .getCallByCallId(info.getCallID());
            if (call != null) {
                call.replyAddVideo(false);
                isVoice2Video = false;
            }
        });
        // Keeps the screen in portrait while the request dialog is shown.
        setHorizontal(false);

    }


    /**
     * May be called off the UI thread; the view work is posted to it. A single attendee's mute
     * state updates the mic icon at once.
     */
    @Override
    public void refreshMemberList(List<Member> members) {

        if (members != null) {
            LogUtil.logTagged("refreshMemberList", "刷新与会者列表" + members.size());
            if (members.size() == 1) {
                updateView(13, members.get(0).isMute(), "");
            }
        } else {
            LogUtil.logTagged("refreshMemberList", "与会者列表为空");
        }

        runOnUiThread(() -> {
            boolean has_watchmember = false;
            is_cancle_broading = false;
            // svcMemberList is rebuilt from IN_CONF attendees. The same pass counts attendees with
            // video, detects a chairman, checks the watched member is still present, and applies
            // the user's own role and mute state.
            memberList = members;
            svcMemberList.clear();
            MeetingController.getInstance().setHasChairman(false);
            if (members != null) {
                int joinVideoCount = 0;
                for (Member member : members) {
                    if (member.getStatus() == ConfConstant.ParticipantStatus.IN_CONF) {
                        svcMemberList.add(member);
                        if (!member.getIsAudio()) {
                            joinVideoCount++;
                        }

                        if (member.getRole() == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN) {

                            LogUtil.logMessage("会议有主席");
                            MeetingController.getInstance().setHasChairman(true);
                        }
                        if (!has_watchmember && MeetingController.getInstance().isWatchMember()) {
                            if (member.getNumber().equals(MeetingController.getInstance().getWatchingMember().getNumber())) {
                                has_watchmember = true;
                            }
                        }
                        // A newly seen broadcaster moves the pager to the main page once. While
                        // any broadcaster exists it becomes the watched member and the
                        // participants screen is told through "sponsor_meeting_reflushed".
                        if (member.isBroadcastSelf()) {
                            if (temp_broad_member == null || !temp_broad_member.getNumber().equals(member.getNumber())) {
                                temp_broad_member = member;
                                LogUtil.logMessage("收到广播 scrolltomain");
                                scrolltomain();
                            }
                            watch_member = member;


                            is_cancle_broading = true;
                            cancle_broading = true;
                            MeetingController.getInstance().setBroadMember(true);

                            LocalBroadcast.getInstance().sendBroadcast("sponsor_meeting_reflushed", watch_member);
                        }
                    }

                    if (member.isSelf()) {
                        reflushDataForSalf(member);
                    }
                }
                MeetingController.getInstance().videoJoinMeeting = joinVideoCount;
            }

            // If the watched member has left, the watch selection is cleared.
            if (!has_watchmember && MeetingController.getInstance().isWatchMember()) {
                MeetingController.getInstance().setWatchMember(false);
                MeetingController.getInstance().setWatchingMember(null);
            }


            //刷新标题人数
            try {
                titleController.displayMeetingName(meetingTitle);
                titleController.displayMeetingCount(String.valueOf(svcMemberList.size()));
                if (UIUtil.isService3()) {
                    if (TextUtils.isEmpty(MeetingMgr.getInstance().getPeerNum())) {
                        convertMeetingId(meetingId);
                    } else {
                        convertMeetingId(MeetingMgr.getInstance().getPeerNum());
                    }

                }
            } catch (NullPointerException e) {
                Log.e(TAG, "refreshMemberList: " + e.getMessage());
            }


            //与会者列表里没有广播者 就取消广播者
            if (cancle_broading && !is_cancle_broading) {
                LogUtil.logMessage("被动取消广播");
                cancle_broading = false;

                temp_broad_member = null;
                MeetingController.getInstance().setBroadMember(false);
                if (MeetingController.getInstance().isWatchMember()) {
                    watchAttendee(MeetingController.getInstance().getWatchingMember(), false);
                } else {
                    watchAttendee(null, false);
                }
            }


            // The SVC pager is rebuilt only when the in-conference list actually changed.
            if (!UIUtil.compareList(svcMemberList, tempList)) {
                tempList.clear();
                tempList.addAll(svcMemberList);
                if (isSVCMeeting) {//SVC页面
                    if (svcMemberList != null) {
                        Log.d(TAG, "refreshMemberList: initData ---------");
                        initData();
                    }
                }
            }


            /**
             * 设置小窗
             */
            if (SystemUtil.isRunningForeground(SponsorMeetingActivity.this) && MeetingController.getInstance().isInMeetingPage
                    && !MeetingMgr.getInstance().isFlag()) {
                // While the meeting page is in front and one-way live is off: with other
                // attendees, the local window shows on the main page (1 with shared content, 0
                // without) unless closed by hand. Alone, it shows only if the user opened it by
                // hand (tempfloat 1).
                if (svcMemberList.size() > 1) {
                    if (isAuxData) {
                        if (tempRedusChecked == 1 && MeetingController.getInstance().getTempfloat() != 2) {
                            closeOrOpenFloat(false);
                        } else {
                            closeOrOpenFloat(true);
                        }

                    } else {
                        if (tempRedusChecked == 0 && MeetingController.getInstance().getTempfloat() != 2) {
                            closeOrOpenFloat(false);
                        } else {
                            closeOrOpenFloat(true);
                        }
                    }
                } else {
                    if (MeetingController.getInstance().getTempfloat() == 1) {//手动打开小窗口优先
                        closeOrOpenFloat(false);
                    } else {
                        closeOrOpenFloat(true);
                    }
                }
            } else if (MeetingMgr.getInstance().isFlag() && MeetingController.getInstance().isInMeetingPage) {
                if (isAuxData && tempRedusChecked == 1 && MeetingController.getInstance().isAuditDirSpeak) {//是发言人
                    closeOrOpenFloat(false);
                } else if (!isAuxData && tempRedusChecked == 0 && MeetingController.getInstance().isAuditDirSpeak) {//是发言人
                    closeOrOpenFloat(false);
                } else {
                    closeOrOpenFloat(true);
                }
            } else {//页面不在了，就设置小摄像头隐藏
                closeOrOpenFloat(true);
            }
            if (MeetingController.getInstance().isVideoOpen) {
                closeCamera();

            } else {
                openCamera();
            }

            // A non-empty subject replaces the title. Under service3 an empty meetingId falls back
            // to TEMP_CONF_INFO.
            if (!UIUtil.isEmpty(MeetingMgr.getInstance().getSubject())) {
                meetingTitle = MeetingMgr.getInstance().getSubject();
                titleController.displayMeetingName(meetingTitle);
                if (UIUtil.isService3() && TextUtils.isEmpty(meetingId)) {
                    meetingId = Constant.TEMP_CONF_INFO;
                }
            }

        });
    }

    /**
     * Applies the user's own role and state. A non-chairman in a large SVC conference loses any
     * watch selection, announced by a watch broadcast with null.
     */
    private void reflushDataForSalf(Member member) {
        if (member.getRole() == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN) {
            MeetingController.getInstance().setChairman(true);
        } else {
            MeetingController.getInstance().setChairman(false);
            if (MeetingController.getInstance().isSvcBigConf() && MeetingController.getInstance().isWatchMember()) {
                LocalBroadcast.getInstance().sendBroadcast("sponsor_meeting_watch_member", null);
                MeetingController.getInstance().setWatchMember(false);
                MeetingController.getInstance().setWatchingMember(null);
            }
        }
        updateView(10, member.isMute(), confID);

        // Runs once per meeting, after base info has been handled. The runnable is posted when the
        // "_AUDIO" preference equals isMute, i.e. when they disagree: a preference of true (wants
        // unmuted) with the user muted triggers it.
        if (!MeetingController.getInstance().hasSyncVoiceState && MeetingController.getInstance().isOnBaseInfoDo) {
            if (EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_AUDIO") == member.isMute()) {
                handler.post(runnable);
            }
            MeetingController.getInstance().hasSyncVoiceState = true;
        }

        isShowKeyBoard = false;
        mPresenter.dismissDialogKeyboard();

        // A non-speaker in one-way live mode sees the request footer instead of the bottom bar.
        if (MeetingMgr.getInstance().isFlag()) {//单向直播
            if (!MeetingController.getInstance().isAuditDirSpeak) {
                if (MeetingMgr.getInstance().isFlag() && !MeetingController.getInstance().isAuditDirSpeak) {
                    rl_footer_audit_dir.setVisibility(View.VISIBLE);
                    rlFooter.setVisibility(View.GONE);
                    MeetingController.getInstance().meetingBottomChanged(View.GONE);
                }
            }
        }
    }


    @Override
    public void confEnd() {
        handler.postDelayed(() -> {
            hideLoading();
            if (MinimizeService != null) {
                stopService(MinimizeService);
            }
            finishActivity(CAPTURE_PERMISSION_REQ_CODE);//共享对话框
            finish();//会议结束关闭界面
            overridePendingTransition(0, R.anim.dialog_out_anim);
            if (MeetingController.getInstance().isNotHaveNet()) {
                if (isConf) {
                    showNoNetDialog(getString(R.string.cloudLink_meeting_tls_error));
                } else {
                    showNoNetDialog(getString(R.string.cloudLink_meeting_call_tls_error));
                }
            }
        }, 300);
    }

    @Override
    public void toBackStartService() {
        if (!ConfigAppUtil.isIsAuxServiceStopped()) {
            LogUtil.d("wait for stopAuxService");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goBackgroundAndStartService();
                }
            }, 500);
        } else {
            goBackgroundAndStartService();
        }

    }

    /**
     * Marks the user as sharing, moves the task to the background, closes the camera and starts
     * the sharing service with the screen's state. initMiniData reads the same extra keys when the
     * screen is rebuilt, so key names here must stay in step with it.
     */
    private void goBackgroundAndStartService() {
        LogUtil.d("enter goBackgroundAndStartService()");
        MeetingController.getInstance().setAux(true);
        moveTaskToBack(true);
        tvShare.setText(R.string.cloudLink_meeting_sharing);
        mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);

        mAuxIntent = new Intent(SponsorMeetingActivity.this, AuxSendService.class);
        mAuxIntent.putExtra("type", "video_call");
        mAuxIntent.putExtra("isConf", isConf);
        mAuxIntent.putExtra("isSVC", isSVCMeeting);
        mAuxIntent.putExtra("callInfo", callInfo);
        mAuxIntent.putExtra("isHasAux", isAuxData);
        mAuxIntent.putExtra("isConfConnect", isConfConnect);
        mAuxIntent.putExtra("called_name", getIntent().getStringExtra("called_name"));
        mAuxIntent.putExtra("isMute", isMule);
        mAuxIntent.putExtra("SponsorMeetingConfID", titleController.getMeetingId());
        mAuxIntent.putExtra("voice_display_name", tvVoiceDisplayName.getText().toString());
        mAuxIntent.putExtra("voice_number", tvVoiceUserNumber.getText().toString());

        if (isSVCMeeting) {
            mAuxIntent.putExtra("ssrcTableStart", String.valueOf(MeetingController.getInstance().getMiniSSrc(myTsdkCallInfo)));
            if (watch_member != null) {
                mAuxIntent.putExtra("watchMember", watch_member);
            }
        }
        // Elapsed time in seconds from the title clock fields. Hours "1", minutes "2" and seconds
        // "3" give 3 + 120 + 3600 = 3723. A total of 0 forwards the "time" extra this screen was
        // opened with.
        long ts = 0;
        ts += titleController.getSeconds() == null ? 0 : (Long.parseLong(titleController.getSeconds()));
        ts += titleController.getMinutes() == null ? 0 : (Long.parseLong(titleController.getMinutes()) * 60);
        ts += titleController.getHours() == null ? 0 : (Long.parseLong(titleController.getHours()) * 60 * 60);
        if (ts == 0) {
            mAuxIntent.putExtra("time", getIntent().getLongExtra("time", 0L));
        } else {
            mAuxIntent.putExtra("time", ts);
        }
        mAuxIntent.putExtra("my_conf_info", myTsdkCallInfo);
        startService(mAuxIntent);
        finish();

        LogUtil.d("leave goBackgroundAndStartService()");
    }

    @Override
    public void showStreamDialog(final boolean isFromAudio) {
        if (signalController == null) {
            return;
        }
        signalController.showDialog(isFromAudio, isAuxData || MeetingController.getInstance().isAux());
    }

    @Override
    public void watchText(String txt) {
        Intent intent = new Intent(this, WatchAllTextActivity.class);
        intent.putExtra("all_text", txt);
        startActivityForResult(intent, 121);
    }

    @Override
    public void updateTsDkMobileAudioRoute(TsdkMobileAuidoRoute audioRoute) {
        LogUtil.logMessage("updateTsDkMobileAudioRoute audioRoute = " + audioRoute);

        Drawable drawable;
        if (audioRoute == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER) {
            ivVoiceSetting.setBackgroundResource(R.drawable.ic_voice);
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_speaker);
            tvSpeaker.setText(getResources().getString(R.string.cloudLink_meeting_speaker));
            tv_speaker_voice.setText(getResources().getString(R.string.cloudLink_meeting_speaker));
        } else if (audioRoute == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_BLUETOOTH) {
            ivVoiceSetting.setBackgroundResource(R.drawable.ic_bluetooth_default);
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_baseline_bluetooth_connected_24);
            tvSpeaker.setText(getResources().getString(R.string.cloudLink_bluetooth));
            tv_speaker_voice.setText(getResources().getString(R.string.cloudLink_bluetooth));
        } else {
            ivVoiceSetting.setBackgroundResource(R.mipmap.mic);
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_hearing_24);
            tvSpeaker.setText(getResources().getString(R.string.cloudLink_listen));
            tv_speaker_voice.setText(getResources().getString(R.string.cloudLink_listen));
        }


        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tvSpeaker.setCompoundDrawables(null, drawable, null, null);
        tv_speaker_voice.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * The user's choice is recorded only if the switch manager accepted the new route.
     */
    private void setAudioRoute(TsdkMobileAuidoRoute audioRoute) {
        if (SwitchAudioRouteManager.Companion.getInstance().setAudioRoute(audioRoute)) {
            LogUtil.d("setUserSettingAudioRoute", "用户设置声音路由为 = " + audioRoute);
            SwitchAudioRouteManager.Companion.getInstance().setUserSettingAudioRoute(audioRoute);
            SwitchAudioRouteManager.Companion.getInstance().setSettingAudioRoute(true);
        }
    }

    /**
     * 从最小化或共享返回时恢复界面数据
     */
    private void initMiniData() {
        // Restores the meeting flags from the returning intent, and takes back the sharing-service
        // intent saved by minimize, clearing it in MeetingController.
        isConf = getIntent().getBooleanExtra("isConf", false);
        isSVCMeeting = getIntent().getBooleanExtra("isSVC", false);
        isAuxData = getIntent().getBooleanExtra("isHasAux", false);
        mAuxIntent = MeetingController.getInstance().getAuxServiceIntent();
        MeetingController.getInstance().setAuxServiceIntent(null);
        EncryptedSPTool.putBoolean("is_minimize_click", false);
        if (MeetingMgr.getInstance().isFlag()) {
            rlFooter.setVisibility(View.GONE);
            MeetingController.getInstance().meetingBottomChanged(View.GONE);
        }
        if (isConf) {
            CallInfo info = (CallInfo) getIntent().getSerializableExtra("callInfo");
            if (info != null) {
                callInfo = info;
            }
            isConfConnect = getIntent().getBooleanExtra("isConfConnect", false);
            TsdkConferenceLiveData.getInstance().setValue(MeetingMgr.getInstance().getCurrentConference());
            // Runs 200 ms later. It replays the connection event with the current conference,
            // locks audio controls during a phone call, and raises a state-update event for the
            // conference handle. The title clock resumes from meetingStartTime: a meeting started
            // 90 000 ms ago resumes at 90 seconds.
            TimerUtil.delay(200, () -> {
                rlFooter.setVisibility(View.VISIBLE);
                if (MeetingMgr.getInstance().getCurrentConference() == null) {
                    LogUtil.logMessage("MeetingMgr.getInstance().getCurrentConference() = null");
                    return;
                }
                updateView(12, false, MeetingMgr.getInstance().getCurrentConference());
                updateSystemCallStatus();
                if (MeetingMgr.getInstance().getCurrentConference() != null) {
                    String handle = "" + MeetingMgr.getInstance().getCurrentConference().getHandle();
                    MeetingMgr.getInstance().mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.STATE_UPDATE, handle);
                }
                if (!isSVCMeeting) {
                    VideoMgr.getInstance().initVideoWindow(MeetingMgr.getInstance().getCurrentConference().getCall().getCallInfo().getCallId());
                } else if (MeetingController.getInstance().getWatchingMember() != null) {
                    watchAttendee(MeetingController.getInstance().getWatchingMember(), true);
                }
                if (MeetingController.getInstance().meetingStartTime != 0L) {
                    titleController.setOldTime((System.currentTimeMillis() - MeetingController.getInstance().meetingStartTime) / 1000L);
                }
                titleController.updateTime();
                titleController.startTimer();
                if (MeetingMgr.getInstance().isFlag() && MeetingController.getInstance().isAuditDirSpeak) {
                    auditDirSpeak(true);
                }
            });
        } else {
            callInfo = (CallInfo) getIntent().getSerializableExtra("callInfo");
            // The local window stays hidden if the user closed it by hand before minimizing.
            closeOrOpenFloat(MeetingController.getInstance().getTempfloat() == 2);
            if (callInfo == null) {
                LogUtil.e(TAG, "initMiniData callInfo is null");
                return;
            }
            mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
            TsdkConferenceLiveData.getInstance().setValue(MeetingMgr.getInstance().getCurrentConference());
            // Replays the call-connected and mute events 200 ms later, then picks the layout by
            // the type extra: "video_voice_layout_call" is the value minimize passes from the
            // voice layout.
            TimerUtil.delay(200, () -> {
                rlFooter.setVisibility(View.VISIBLE);
                updateView(14, false, callInfo);
                isMule = getIntent().getBooleanExtra("isMute", false);
                updateView(10, isMule, null);
                updateSystemCallStatus();
                if ("video_voice_layout_call".equals(getIntent().getStringExtra("type"))) {
                    setLayoutToVoice();
                } else {
                    setLayoutToVideo();
                }
                String name = getIntent().getStringExtra("called_name");
                if (callInfo == null) {
                    LogUtil.e(TAG, "runOnUiThread callInfo is null");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    name = callInfo.getPeerDisplayName();
                }
                tv_name.setText(UIUtil.formName(name));
                tvVoiceDisplayName.setText(getIntent().getStringExtra("voice_display_name"));
                tvVoiceUserNumber.setText(getIntent().getStringExtra("voice_number"));
                setVoiceBackground(name);
                VideoMgr.getInstance().initVideoWindow(callInfo.getCallID());
                titleController.setOldTime(getIntent().getLongExtra("time", 0L));
                titleController.updateTime();
                titleController.startTimer();
                // A video request that arrived while minimized is handled now.
                if (getIntent().getBooleanExtra("is_voice_to_video_form_minimize", false)) {
                    int callId = CallMgr.getInstance().getCallId();
                    TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(callId);
                    CallMgr.getInstance().handleOpenVideoReq(call, null);
                }
                // isVoiceOpen true shows the muted icon, greyed during a phone call, on whichever
                // layout is visible.
                if (MeetingController.getInstance().isVoiceOpen) {
                    Drawable drawable;
                    if (!PhoneUtil.isTelephonyCalling()) {
                        drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic_close);
                    } else {
                        drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic_close_gray);
                    }
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    }
                    if (rlVoice.getVisibility() == View.VISIBLE) {
                        tv_mute_voice.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        tvMute.setCompoundDrawables(null, drawable, null, null);
                    }
                } else {
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    }
                    if (rlVoice.getVisibility() == View.VISIBLE) {
                        tv_mute_voice.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        tvMute.setCompoundDrawables(null, drawable, null, null);
                    }
                }
            });
        }
    }

    /**
     * 手机通话中时禁用静音按钮
     */
    private void updateSystemCallStatus() {
        // Applies the phone-call lock through updateView 200, which greys and disables the audio
        // buttons. A point-to-point call needs a known callInfo.
        if (PhoneUtil.isTelephonyCalling()) {
            if (isConf) {
                if (!DeviceManager.isSilentState) {
                    updateView(200, !DeviceManager.isSilentState, "");
                } else {
                    updateView(200, DeviceManager.isSilentState, "");
                }
            } else if (callInfo != null) {
                if (!DeviceManager.isSilentState) {
                    updateView(200, !DeviceManager.isSilentState, "");
                } else {
                    updateView(200, DeviceManager.isSilentState, "");
                }
            } else {
                LogUtil.e(TAG, "tv_mute callInfo is null");
            }
        }
    }

    /**
     * 最小化为悬浮窗
     *
     * @param type         悬浮窗类型
     * @param isClick      是否用户点击
     * @param isBackToDesk 是否由返回桌面触发
     */
    private void minimize(String type, boolean isClick, boolean isBackToDesk) {
        // Needs overlay permission; without it the permission dialog opens, except when leaving
        // for the home screen. A conference must have joined first. is_close_video is cleared so
        // onStop keeps the local window and camera, and the service receives the state that
        // initMiniData later restores.
        if (Settings.canDrawOverlays(this)) {
            if (isClickMini) {
                return;
            }
            if (isConf && !MeetingController.getInstance().isJoinConfSuccess()) {
                return;
            }
            LogUtil.userAction("点击最小化");
            EncryptedSPTool.putBoolean("is_minimize_click", true);
            mini.setEnabled(false);
            EncryptedSPTool.putBoolean("is_close_video", false);
            MeetingController.getInstance().setMinimize(true);
            MinimizeService = new Intent(this, MinimizeService.class);
            MinimizeService.putExtra("type", type);
            MinimizeService.putExtra("isConf", isConf);
            MinimizeService.putExtra("isSVC", isSVCMeeting);
            MinimizeService.putExtra("callInfo", callInfo);
            MinimizeService.putExtra("isHasAux", isAuxData);
            MinimizeService.putExtra("isConfConnect", isConfConnect);
            MinimizeService.putExtra("called_name", getIntent().getStringExtra("called_name"));
            MinimizeService.putExtra("isMute", isMule);
            MinimizeService.putExtra("SponsorMeetingConfID", titleController.getMeetingId());
            MinimizeService.putExtra("voice_display_name", tvVoiceDisplayName.getText().toString());
            MinimizeService.putExtra("voice_number", tvVoiceUserNumber.getText().toString());
            if (isSVCMeeting) {
                MinimizeService.putExtra("ssrcTableStart", String.valueOf(MeetingController.getInstance().getMiniSSrc(myTsdkCallInfo)));
                if (watch_member != null) {
                    MinimizeService.putExtra("watchMember", watch_member);
                }
            }
            long ts = 0;
            ts += titleController.getSeconds() == null ? 0 : (Long.parseLong(titleController.getSeconds()));
            ts += titleController.getMinutes() == null ? 0 : (Long.parseLong(titleController.getMinutes()) * 60);
            ts += titleController.getHours() == null ? 0 : (Long.parseLong(titleController.getHours()) * 60 * 60);
            if (ts == 0) {
                MinimizeService.putExtra("time", getIntent().getLongExtra("time", 0L));
            } else {
                MinimizeService.putExtra("time", ts);
            }
            MinimizeService.putExtra("my_conf_info", myTsdkCallInfo);
            startService(MinimizeService);
            // The sharing-service intent is stored in MeetingController so initMiniData can take
            // it back.
            MeetingController.getInstance().setAuxServiceIntent(mAuxIntent);
            if (isClick) {
                finish();
            } else {
                finish();
                overridePendingTransition(0, 0);
            }
        } else if (!isBackToDesk) {
            showOpenPermissionDialog();
        }
    }

    @Override
    public void postponeConf() {
        List<Integer> minute = new TimeSelectUtils().getMinute2();

        pvTime = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            if (((Integer) TimeSelectUtils.getHour().get(options1)) == 0 && minute.get(option2) == 0) {
                showCustomToast(R.string.cloudLink_meeting_extendConfTimeErr);
                return;
            }
            duration = minute.get(options1);
            MeetingController.getInstance().duration = duration;
            MeetingMgr.getInstance().postpone(duration);
        })
                .setLabels("分钟", "", "")
                .isCenterLabel(false)
                .setCancelText(getResources().getString(R.string.cloudLink_meeting_selectConfAddTime))
                .setTextColorCenter(getResources().getColor(R.color.saveButtonBackground))
                .setCancelColor(getResources().getColor(R.color.contact_text))
                .setItemVisibleCount(5)
                .build();
        pvTime.setPicker(minute);
        pvTime.show();
    }

    @Override
    public void openFloat() {
        rootFloatView.setVisibility(View.VISIBLE);
        if (VideoMgr.getInstance().getLocalVideoView() != null) {
            VideoMgr.getInstance().getLocalVideoView().setVisibility(View.VISIBLE);
        }
        showLocalVideo = !showLocalVideo;
        LogUtil.logTagged("openFloat", " rootFloatView.getChildCount()=" + rootFloatView.getChildCount());
        if (MeetingController.getInstance().isVideoOpen && rootFloatView.getChildCount() == 0) {

            reopenCamera();
        }
        MeetingController.getInstance().setTempfloat(1);
        MeetingController.getInstance().isFloatWindowOpen = true;
        boolean isHorizontal = mOrientation == 2;
        if (isHorizontal != isLocWindHorizontal())
            setFloatWandH();
    }

    /**
     * Closing and then reopening the camera reattaches the local render view. Call id 0 is used
     * when no call is known.
     */
    void reopenCamera() {
        if (isConf) {
            mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
            mPresenter.closeOrOpenCamera(false, MeetingController.getInstance().cameraIndex ? 0 : 1);
        } else {
            mPresenter.closeOrOpenCamera(true, callInfo == null ? 0 : callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
            mPresenter.closeOrOpenCamera(false, callInfo == null ? 0 : callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
        }
    }

    @Override
    public void closeFloat() {

        rootFloatView.setVisibility(View.GONE);
        if (VideoMgr.getInstance().getLocalVideoView() != null) {
            if (isRemote) {

                VideoMgr.getInstance().getLocalVideoView().setVisibility(View.GONE);
            }
        }
        showLocalVideo = !showLocalVideo;
        MeetingController.getInstance().setTempfloat(2);
        MeetingController.getInstance().isFloatWindowOpen = false;
    }

    @Override
    public boolean floatIsClose() {
        return rootFloatView != null && rootFloatView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void locVideoToVoice() {
        setLayoutToVoice();
        islocVideoToVoice = true;
    }

    @Override
    public void handleChairmanResult(Constant.ParticipantEvent event, String name, int result) {
        runOnUiThread(() -> {
            switch (event) {
                case REQUEST_CHAIRMAN_SUCCESS:
                    MeetingController.getInstance().setChairman(true);
                    CloudLinkDialog dialog = LinkDialog;
                    if (dialog != null && dialog.isShowing()) {
                        LinkDialog.dismiss();
                    }
                    showCustomToast(getString(R.string.cloudLink_meeting_requestChairmanSuccess));
                    break;
                case REQUEST_CHAIRMAN_FAILED:
                    MeetingController.getInstance().setChairman(false);
                    EncryptedSPTool.putString("meeting_chairman", "");
                    if (result == 67109017) {
                        showRequestChairmanDialog();

                    } else if (result == 67109022) {
                        showCustomToast(R.string.cloudLink_meeting_requestChairmanFailed);
                    } else if (result == 67109023) {
                        showCustomToast(R.string.cloudLink_meeting_requestChairmanPasswordFailed);
                        CloudLinkDialog dialog4 = LinkDialog;
                        if (dialog4 != null && dialog4.isShowing()) {
                            LinkDialog.dismiss();
                        }
                    } else {
                        showCustomToast(R.string.cloudLink_meeting_releaseChairmanFailedPsw);
                        CloudLinkDialog dialog2 = LinkDialog;
                        if (dialog2 != null && dialog2.isShowing()) {
                            LinkDialog.dismiss();
                        }
                    }

                    break;
                case RELEASE_CHAIRMAN_SUCCESS:
                    showCustomToast(R.string.cloudLink_meeting_releaseChairmanSuccess);
                    MeetingController.getInstance().setChairman(false);
                    EncryptedSPTool.putString("meeting_chairman", "");

                    break;
                case RELEASE_CHAIRMAN_FAILED:
                    showCustomToast(R.string.cloudLink_meeting_requestChairmanFailed);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void auxFailed(int error) {
        switch (error) {
            case 1:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_1)));
                break;
            case 2:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_2)));
                break;
            case 3:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_3)));
                break;
            case 4:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_4)));
                break;
            case 5:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_5)));
                break;
            case 6:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_6)));
                break;
            case 7:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_7)));
                break;
            case 8:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_8)));
                break;
            default:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_shareFailed)));
                break;
        }
    }


    /**
     * Chairman password dialog. It is dismissed on resume and on any activity result.
     */
    CloudLinkDialog LinkDialog;

    /**
     * At most one dialog at a time. An empty entry is sent as the fixed string "1".
     */
    private void showRequestChairmanDialog() {
        CloudLinkDialog dialog1 = LinkDialog;
        if (dialog1 != null && dialog1.isShowing()) {
            return;
        }
        LinkDialog = new CloudLinkDialog(this);
        LinkDialog.setStr_message(getString(R.string.cloudLink_meeting_chairmanpwd), Gravity.START);
        LinkDialog.editText_message(true, getString(R.string.cloudLink_login_inputPwd));
        LinkDialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
            mPresenter.requestChairman(TextUtils.isEmpty(LinkDialog.getEditTextMessage()) ? "1" : LinkDialog.getEditTextMessage());
            LinkDialog.dismiss();
        });
        LinkDialog.setNo(getString(R.string.cloudLink_cancel), null, () -> {
            LinkDialog.dismiss();
        });
        LinkDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MeetingController.getInstance().finishsp) {
            Log.d(TAG, "onResume: finish");
            MeetingController.getInstance().finishsp = false;
            finish();
        }
        updateSystemCallStatus();
        onResumeCloseOrOpenFloat();
        MeetingController.getInstance().isInMeetingPage = true;
        // After a minimize the camera is closed and reopened once to reattach it, and the marker
        // extra is cleared; later resumes only open it.
        if (MeetingController.getInstance().isVideoOpen) {
            //先关闭
            if (isConf) {
                if (isMiniback()) {
                    mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
                    getIntent().putExtra("isMiniback", false);
                }
                mPresenter.closeOrOpenCamera(false, MeetingController.getInstance().cameraIndex ? 0 : 1);
            } else {
                if (isMiniback()) {
                    mPresenter.closeOrOpenCamera(true, callInfo == null ? 0 : callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                    getIntent().putExtra("isMiniback", false);
                }

                if (callInfo != null) {
                    mPresenter.closeOrOpenCamera(false, callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                }
            }
        }

        if (LinkDialog != null && LinkDialog.isShowing()) {
            LinkDialog.dismiss();
        }
        //重新启动方向感应器
        mPresenter.reflushSensor();
        // While sharing, the sharing service stops if the "is_close_aux" preference is set.
        if (MeetingController.getInstance().isAux()) {
            if ((Boolean) MYSPUtils.get("is_close_aux", false)) {
                stopService(mAuxIntent);
                LogUtil.d(TAG, "onResume: stopService");
            }
        }


        // AVC conferences always render with rotation 0 after resume.
        if (!isSVCMeeting) {
            if (isConf) {
                VideoMgr.getInstance().changeRotation(0);
            }
        }
    }

    private void onResumeCloseOrOpenFloat() {
        // One-way live mode: a non-speaker never gets the local window. A speaker gets it only on
        // the main page.
        if (MeetingMgr.getInstance().isFlag()) {
            if (!MeetingController.getInstance().isAuditDirSpeak) {//不是发言人
                closeOrOpenFloat(true);
            } else {//是发言人
                if (isAuxData && tempRedusChecked == 1 && MeetingController.getInstance().isAuditDirSpeak) {
                    closeOrOpenFloat(false);
                } else if (!isAuxData && tempRedusChecked == 0 && MeetingController.getInstance().isAuditDirSpeak) {
                    closeOrOpenFloat(false);
                } else {
                    closeOrOpenFloat(true);
                }

            }
        } else {
            // With shared content, the window shows only on page 1 unless closed by hand. A
            // conference without shared content keeps an open window on page 0, and otherwise
            // shows it only on page 0 with other attendees present. A point-to-point call shows it
            // unless closed by hand or in the voice layout.
            if (isAuxData) {
                if (MeetingController.getInstance().getTempfloat() != 2 && tempRedusChecked == 1) {
                    closeOrOpenFloat(false);
                } else {
                    closeOrOpenFloat(true);
                }

            } else {
                if (isConf) {
                    if (MeetingController.getInstance().isFloatWindowOpen && tempRedusChecked == 0) {
                        closeOrOpenFloat(false);
                    } else {

                        if (MeetingController.getInstance().getTempfloat() == 2 || tempRedusChecked != 0 || svcMemberList == null || svcMemberList.size() <= 1) {
                            closeOrOpenFloat(true);
                        } else {
                            closeOrOpenFloat(false);
                        }
                    }
                } else {
                    if (MeetingController.getInstance().getTempfloat() == 2 || rlVoice.getVisibility() == View.VISIBLE) {
                        closeOrOpenFloat(true);
                    } else {
                        closeOrOpenFloat(false);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isConf) {
            if (MeetingController.getInstance().isAux()) {
                ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_auxingError));
            } else {
                mPresenter.showLandLeaveConfBottomSheetDialog();
            }
        } else {
            if (callInfo != null
                    && (!MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux())) {
                CallMgr.getInstance().endCall(callInfo.getCallID());
                Constant.TEMP_CONF_INFO = "";
            }
            finish();

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTimer();
        isFirstStart = false;
        isPressTouch = false;
        MeetingController.getInstance().isInMeetingPage = false;
        if (EncryptedSPTool.getBoolean("is_close_video")) {
            if (!Constant.IS_SHOW_PARTICIPANTS) {//跳转与会者的时候不要关闭悬浮窗
                closeOrOpenFloat(true);
                if (isConf) {
                    if (MeetingController.getInstance().isAux()) {
                        mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
                    }
                }
            }
        }
    }

    /**
     * 强行关闭相机
     */
    private void mandatoryCloseCamera() {
        // Closes the camera regardless of isVideoOpen, unlike closeCamera.
        if (isConf) {
            mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
        } else {
            if (callInfo == null) {
                LogUtil.e(TAG, "closeCamera is callInfo null");
            } else {
                mPresenter.closeOrOpenCamera(true, callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
            }
        }
    }

    /**
     * Acts only when isVideoOpen is false.
     */
    private void closeCamera() {
        if (!MeetingController.getInstance().isVideoOpen) {
            if (isConf) {
                mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
            } else {
                if (callInfo == null) {
                    LogUtil.e(TAG, "closeCamera is callInfo null");
                } else {
                    mPresenter.closeOrOpenCamera(true, callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                }
            }
        }
    }

    /**
     * Acts only when isVideoOpen is true; for calls it also needs a known call.
     */
    private void openCamera() {
        if (MeetingController.getInstance().isVideoOpen) {
            if (isConf) {
                mPresenter.closeOrOpenCamera(false, MeetingController.getInstance().cameraIndex ? 0 : 1);
            } else {
                if (callInfo != null) {
                    mPresenter.closeOrOpenCamera(false, callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                }
            }
        }
    }


    /**
     * 会话界面摄像头打开关闭时候更新小窗口背景图
     */
    void setFloatBG() {
        // Placeholder shown while the camera is off, with a separate image for landscape.
        if (rootFloatView != null) {
            if (mOrientation == 2) {
                rootFloatView.setBackgroundResource(R.mipmap.camerablack2);
            } else {
                rootFloatView.setBackgroundResource(R.mipmap.camera_default);
            }

        }
    }

    private void initSenor() {
    }

    /**
     * 更新小窗口位置和大小
     */
    private void setFloatWandH() {
        // tvMore being non-null shows the views are bound. The resize applies only while the local
        // window is visible; a hidden window ends the method before repositioning.
        if (tvMore != null) {
            LogUtil.logTaggedObjects("setFloatWandH", "VideoMgr", "setFloatWandH: " + mOrientation);
            if (rootFloatView == null || rootFloatView.getVisibility() != View.VISIBLE) {
                return;
            }

            LogUtil.logTagged("setFloatWandH", "restLocWindow");

            UIUtil.runUI(() -> {
                if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    restLocWindow(true);
                    setFloatBG();
                } else {
                    restLocWindow(false);
                    setFloatBG();
                }
            });

        }

        // After 500 ms, once the new size is laid out, the window moves to the bottom-right
        // corner. With a 1080 px wide screen, a 270 px wide window and 10 dp converting to 30 px,
        // x = 1080 - 270 - 30 = 780.
        TimerUtil.delay(500, () -> {
            if (rootFloatView == null) {
                return;
            }
            Point p = new Point();

            getWindow().getWindowManager().getDefaultDisplay().getSize(p);
            float x = p.x - rootFloatView.getWidth() - ScreenUtil.dp2ps(this, 10);
            float y = p.y - rootFloatView.getHeight() - ScreenUtil.dp2ps(this, 90);
            LogUtil.logTaggedObjects("rootFloatView", mOrientation + "", "x=" + x + ",y=" + y);
            rootFloatView.animate().x(x).y(y).setDuration(0).start();
        });

    }

    /**
     * A landscape window is 160 dp by 90 dp and a portrait one 90 dp by 160 dp. Both anchor to the
     * parent's bottom-end corner with the same 90 dp and 10 dp margins that setFloatWandH uses.
     */
    void restLocWindow(boolean isc) {
        if (rootFloatView == null) {
            return;
        }
        LogUtil.logTagged("重置本地小窗口位置", "isHorizontal=" + isc);
        ConstraintLayout.LayoutParams params;
        if (isc) {
            params = new ConstraintLayout.LayoutParams(ScreenUtil.dp2ps(this, 160), ScreenUtil.dp2ps(this, 90));
        } else {
            params = new ConstraintLayout.LayoutParams(ScreenUtil.dp2ps(this, 90), ScreenUtil.dp2ps(this, 160));
        }
        params.bottomMargin = ScreenUtil.dp2ps(this, 90);
        params.rightMargin = ScreenUtil.dp2ps(this, 10);
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        rootFloatView.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: SponsorMeetingActivity");
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        localBroadcastManager.unregisterReceiver(localReceiver);
        isSVCMeeting = false;
        MeetingController.getInstance().isVoicePage = false;
        MeetingController.getInstance().isVMR = false;
        mPresenter.detachView();

        if (myWindowManager != null) {
            myWindowManager.removeNormalView(this);
            myWindowManager = null;
        }
        if (titleController != null) titleController.onDestroy();
        super.onDestroy();
    }


    /**
     * 根据页数显示或隐藏指示器
     */
    private void rbGoneOrVisible() {

        // Pages are 1 or 2 base pages plus svcPages. Fewer than 2 hides all dots, exactly 2 shows
        // two, and more shows all three: shared content plus two attendee pages makes 4 pages,
        // still three dots.
        int taltalAuxPage = isAuxData ? 2 : 1;

        if (taltalAuxPage + svcPages < 2) {
            rb1.setVisibility(View.GONE);
            rb2.setVisibility(View.GONE);
            rb3.setVisibility(View.GONE);
        } else if (taltalAuxPage + svcPages == 2) {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.GONE);
        } else {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * SVC PoneView 页面滚动监听
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // isCanScroll is true only when the pager is settled with no offset.
        if (positionOffsetPixels == 0) {
            MeetingController.getInstance().isCanScroll = true;
        } else {
            MeetingController.getInstance().isCanScroll = false;
        }
    }

    /**
     * 用户滑动SVC PoneView页面
     */
    @Override
    public void onPageSelected(int currentPage) {

        // manualDrag only changes which log line is written.
        if (manualDrag) {
            LogUtil.userAction("滑动翻页,page=" + currentPage);
        } else {
            LogUtil.userAction("非用户滑动翻页,page=" + currentPage);
        }
        // In a large SVC conference a non-chairman moving from a later page to an earlier attendee
        // page is sent back to the main page. For example, with shared content, moving from page 3
        // to page 2 meets 3 > 2 and 2 > 1, so the pager jumps to 1.
        int temp = isAuxData ? 1 : 0;//当有辅流时，比较页面需要 前置处理
        if (tempRedusChecked > currentPage && MeetingController.getInstance().isSvcBigConf()
                && !MeetingController.getInstance().isChairman() && currentPage > temp
        ) {//大会模式 非主席不能右划
            LogUtil.logTagged("onPageSelected", "大会模式禁止右划");
            if (isAuxData && tempRedusChecked != 0) {
                tempRedusChecked = 1;
                vedioVp.setCurrentItem(1, false);
                rb2.setChecked(true);
                rb1.setChecked(false);
            } else {
                tempRedusChecked = 0;
                vedioVp.setCurrentItem(0, false);
                rb2.setChecked(false);
                rb1.setChecked(true);
            }
            rb3.setChecked(false);
            return;
        } else {
            tempRedusChecked = currentPage;
            refreshIndicator(currentPage);
            // With shared content, page 1 shows the local window (in one-way live mode only for a
            // speaker) unless closed by hand; other pages hide it. Without shared content, page 0
            // plays that role.
            if (isAuxData) {//有辅流
                if (currentPage == 1) {
                    if (MeetingMgr.getInstance().isFlag()) {
                        if (MeetingController.getInstance().isAuditDirSpeak) {
                            closeOrOpenFloat(false);
                        } else {
                            closeOrOpenFloat(true);
                        }
                    } else {
                        if (MeetingController.getInstance().getTempfloat() != 2) {
                            closeOrOpenFloat(false);
                        }
                    }
                } else {
                    closeOrOpenFloat(true);
                }

            } else {//无辅流
                if (currentPage == 0 && MeetingController.getInstance().getTempfloat() != 2) {
                    closeOrOpenFloat(false);
                } else {
                    closeOrOpenFloat(true);
                }
            }
        }
    }

    /**
     * Three dots stand for any number of pages: the first page checks rb1, the last rb3, and any
     * page between checks rb2. With 4 pages, position 3 checks rb3 and positions 1 and 2 check
     * rb2.
     */
    private void refreshIndicator(int position) {
        int pages = isAuxData ? 2 : 1;

        if (pages + svcPages > 2) {
            rg.setVisibility(View.VISIBLE);
            if (position == 0) {
                rb1.setChecked(true);
                rb2.setChecked(false);
            } else {
                if (position == pages + svcPages - 1) {
                    rb3.setChecked(true);
                } else {
                    rb2.setChecked(true);
                }
            }
        } else if (pages + svcPages == 2) {
            rg.setVisibility(View.VISIBLE);
            if (position == 0) {
                rb1.setChecked(true);
                rb2.setChecked(false);
            } else {
                rb1.setChecked(false);
                rb2.setChecked(true);
            }
        } else {
            rg.setVisibility(View.GONE);
        }
    }


    /**
     * @param state 0,1,2
     *              0 空闲
     *              1 拖动
     *              2 自动滑动
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Scroll state 1 marks a user drag and 0 the end of scrolling.
        switch (state) {
            case 0:
                manualDrag = false;
                Log.d(TAG, "onPageScrollStateChanged: manualDrag = false");
                break;
            case 1:
                Log.d(TAG, "onPageScrollStateChanged: manualDrag=true;");
                manualDrag = true;
                break;
            default:
                break;
        }
    }

    /**
     * Scheduled as a Runnable by the executor in startTimer; its body runs on the UI thread. The
     * first run hides the bars and stops the timer. Later runs hide visible bars and stop, or show
     * hidden ones.
     */
    class MyScheduleThread extends Thread {
        private String threadName;

        public MyScheduleThread(String name) {
            threadName = name;
        }

        @Override
        public void run() {
            runOnUiThread(() -> {
                if (isFirstStart) {//初始化内容被隐藏
                    hideButton();
                    isFirstStart = false;
                    stopTimer();
                } else {
                    if (isShowBar) {
                        hideButton();
                        isPressTouch = false;
                        stopTimer();
                    } else {
                        showButton();
                    }
                }
            });
        }
    }

    /**
     * Read only by the logging in onPageSelected.
     */
    private boolean manualDrag = false;//用户手动滑动

    /**
     * Conferences start the timer at once; a point-to-point call waits until its media has
     * connected.
     */
    public void showLabel() {
        if (isConf) {
            startTimer();
        } else {
            if (callConnection) {
                startTimer();
            }
        }
    }

    /**
     * The previous schedule is always stopped first. The first start hides the bars once after 5
     * seconds; later starts run every 5 seconds after a 200 ms delay.
     */
    private void startTimer() {
        stopTimer();
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        if (myScheduleThread == null) {
            myScheduleThread = new MyScheduleThread("BottomLabel");
        }
        if (isFirstStart) {
            // 初始化5秒后
            scheduledExecutorService.schedule(myScheduleThread, 5, TimeUnit.SECONDS);
        } else {
            // 后续每5秒执行一次
            scheduledExecutorService.scheduleWithFixedDelay(myScheduleThread, 200, 5000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Created lazily by startTimer and dropped by stopTimer.
     */
    private MyScheduleThread myScheduleThread;

    /**
     * shutdownNow cancels pending runs; both references are cleared so startTimer builds fresh
     * ones.
     */
    private void stopTimer() {
        if (myScheduleThread != null) {
            myScheduleThread.interrupt();
            myScheduleThread = null;
        }
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }

    }

    /**
     * Acts only if some bar is hidden. In one-way live mode a non-speaker gets the request footer
     * instead of the bottom bar, and the voice-setting and keyboard icons return only in
     * conferences.
     */
    private void showButton() {
        if (titleController.getTitleVisibility() == View.GONE || rlFooter.getVisibility() == View.GONE || (isConf && ivVoiceSetting.getVisibility() == View.GONE)) {
            titleController.setTitleVisibility(View.VISIBLE);
            if (!MeetingMgr.getInstance().isFlag()) {
                rlFooter.setVisibility(View.VISIBLE);
                MeetingController.getInstance().meetingBottomChanged(View.VISIBLE);
            } else {
                if (MeetingController.getInstance().isAuditDirSpeak) {//自己是单向直播发言人
                    rlFooter.setVisibility(View.VISIBLE);
                    MeetingController.getInstance().meetingBottomChanged(View.VISIBLE);
                } else {
                    rl_footer_audit_dir.setVisibility(View.VISIBLE);
                }
            }
            if (isConf) {
                ivVoiceSetting.setVisibility(View.VISIBLE);
                iv_keyboard.setVisibility(View.VISIBLE);
            }
            isShowBar = true;
        }


    }

    /**
     * Hides the title, both footers and the conference icons together, so showButton can restore
     * them as a set.
     */
    private void hideButton() {
        if (titleController.getTitleVisibility() == View.VISIBLE || rlFooter.getVisibility() == View.VISIBLE || rl_footer_audit_dir.getVisibility() == View.VISIBLE) {
            titleController.setTitleVisibility(View.GONE);
            rlFooter.setVisibility(View.GONE);
            MeetingController.getInstance().meetingBottomChanged(View.GONE);
            rl_footer_audit_dir.setVisibility(View.GONE);
            ivVoiceSetting.setVisibility(View.GONE);
            iv_keyboard.setVisibility(View.GONE);
            isShowBar = false;
        }
    }

    /**
     * The same view used internally as rootFloatView.
     */
    public FrameLayout getFloatWindow() {
        return localVideo;
    }

    public void setRemote(boolean remote) {
        isRemote = remote;
    }

    /**
     * Current watched or broadcast member, possibly null.
     */
    public Member getWatchMember() {
        return watch_member;
    }

    /**
     * Empty ids are ignored, and after a minimize or share the saved title id is shown as is.
     * Otherwise "123456*789" shows "123456" and, when service3 is off, stores "789" as the
     * chairman password. Conferences prefix "ID: "; calls show the bare number. The VMR number
     * replaces the id under the same VMR 2.0 test used elsewhere.
     */
    private void convertMeetingId(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (isMiniback() || isAuxBack()) {
            titleController.displayMeetingId(getIntent().getStringExtra("SponsorMeetingConfID"));
            return;
        }
        String[] split = id.split("\\*");
        if (split.length > 1 && !UIUtil.isService3()) {
            MeetingController.getInstance().setChairmanPwd(split[1]);
        }

        if (split.length > 1 && MeetingController.getInstance().isChairman()) {
            if (isConf) {
                if (!UIUtil.isService3() && EncryptedSPTool.getString("is_vmr_2.0_id").equals(vmrNumber)) {
                    if (TextUtils.isEmpty(vmrNumber)) {
                        String vmrid = "ID: " + UIUtil.splitString(split[0]);
                        titleController.displayMeetingId(vmrid);
                    } else {
                        String vmrid = "ID: " + UIUtil.splitString(vmrNumber);
                        titleController.displayMeetingId(vmrid);
                    }
                } else {
                    String vmrid = "ID: " + UIUtil.splitString(split[0]);
                    titleController.displayMeetingId(vmrid);
                }
            } else {
                titleController.displayMeetingId(UIUtil.splitString(split[0]));
            }
        } else {
            if (isConf) {
                if (!UIUtil.isService3() && EncryptedSPTool.getString("is_vmr_2.0_id").equals(vmrNumber)) {
                    if (TextUtils.isEmpty(vmrNumber)) {
                        String vmrid = "ID: " + UIUtil.splitString(split[0]);
                        titleController.displayMeetingId(vmrid);
                    } else {
                        String vmrid = "ID: " + UIUtil.splitString(vmrNumber);
                        titleController.displayMeetingId(vmrid);
                    }
                } else {
                    String vmrid = "ID: " + UIUtil.splitString(split[0]);
                    titleController.displayMeetingId(vmrid);
                }
            } else {
                titleController.displayMeetingId(UIUtil.splitString(split[0]));
            }
        }

    }

    /**
     * Seeded from the SDK speaker volume in initData and changed in steps of 10 by the volume
     * keys.
     */
    private int voiceNum;

    /**
     * Volume up adds 10 and caps at 100, so 95 becomes 100. The key is still passed to the
     * superclass afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (voiceNum <= 90) {
                    voiceNum = voiceNum + 10;
                } else {
                    voiceNum = 100;
                }
                TsdkManager.getInstance().getCallManager().setSpeakVolume(voiceNum);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (voiceNum >= 10) {
                    voiceNum = voiceNum - 10;
                    TsdkManager.getInstance().getCallManager().setSpeakVolume(voiceNum);
                } else {
                    TsdkManager.getInstance().getCallManager().setSpeakVolume(0);
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    /**
     * The own-camera state intent refreshes the camera icon; the closed state is the inverse of
     * isVideoOpen.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && Objects.equals(intent.getAction(), Constant.WATCH_MYSELF_CAMERA_STATE)) {
                updateView(22, !MeetingController.getInstance().isVideoOpen, "");
            }

        }
    }

    /**
     * flag true forces a redraw, as initView does; otherwise the icon changes only when the level
     * differs from the stored currentNetLevel. Levels 4 and 5 show excellent, 2 and 3 good, and 1
     * medium (with flag true, any level above 0 up to 1). Any other value, including 0, shows the
     * excellent icon; level 3, for example, shows good.
     */
    private void updateNetworkQuality(int netLevel, boolean flag) {
        LogUtil.logTagged("update Network Quality sp", "current NetLevel: " + MeetingTitleBarController.currentNetLevel + " net Level: " + netLevel);
        if (ivMeetingSignal == null) {
            return;
        }
        if (flag) {
            if ((netLevel > 3) && (netLevel <= 5)) {
                runOnUiThread(() -> ivMeetingSignal.setImageResource(R.mipmap.network_signal_quality_excellent));
            } else if (netLevel <= 3 && netLevel > 1) {
                runOnUiThread(() -> ivMeetingSignal.setImageResource(R.mipmap.network_signal_quality_good));
            } else if (netLevel <= 1 && netLevel > 0) {
                runOnUiThread(() -> ivMeetingSignal.setImageResource(R.mipmap.network_signal_quality_medium));
            } else {
                runOnUiThread(() -> ivMeetingSignal.setImageResource(R.mipmap.network_signal_quality_excellent));
            }

        } else {
            if (MeetingTitleBarController.currentNetLevel != netLevel) {
                if ((netLevel > 3) && (netLevel <= 5)) {
                    runOnUiThread(() -> ivMeetingSignal.setImageResource(R.mipmap.network_signal_quality_excellent));
                } else if (netLevel <= 3 && netLevel > 1) {
                    runOnUiThread(() -> ivMeetingSignal.setImageResource(R.mipmap.network_signal_quality_good));
                } else if (netLevel == 1) {
                    runOnUiThread(() -> ivMeetingSignal.setImageResource(R.mipmap.network_signal_quality_medium));
                } else {
                    runOnUiThread(() -> ivMeetingSignal.setImageResource(R.mipmap.network_signal_quality_excellent));
                }
            }

        }
    }


}
