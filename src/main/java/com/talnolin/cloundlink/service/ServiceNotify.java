/*
 * Receives every terminal SDK event through one shared TsdkNotify object and routes it onward:
 * login and account events go to LoginManger, conference events to MeetingMgr, call events to
 * CallMgr, and contact search to LdapFrontstageMgr. Several events also update app-wide state held
 * in MeetingController, SwitchAudioRouteManager, UserInfoBean and encrypted preferences, or fire
 * local broadcasts and optional static callbacks on NetUtil. Results for NetUtil callbacks are
 * posted through UIUtil.runUI before the callback runs. Call events follow a lifecycle (outgoing
 * or incoming, connected, ended, destroy), and onEvtCallEnded resets the per-call flags that later
 * events read. Each video or headset change rebuilds the audio route from the flags stored in
 * SwitchAudioRouteManager.
 */
package com.talnolin.cloundlink.service;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.ecterminalsdk.base.TsdkAudioNetQuality;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkConfBaseInfo;
import com.huawei.ecterminalsdk.base.TsdkConfListInfo;
import com.huawei.ecterminalsdk.base.TsdkConfOperationResult;
import com.huawei.ecterminalsdk.base.TsdkConfParam;
import com.huawei.ecterminalsdk.base.TsdkConfSpeakerInfo;
import com.huawei.ecterminalsdk.base.TsdkDecodeInfo;
import com.huawei.ecterminalsdk.base.TsdkFailedInfo;
import com.huawei.ecterminalsdk.base.TsdkForceLogoutInfo;
import com.huawei.ecterminalsdk.base.TsdkJoinConfIndInfo;
import com.huawei.ecterminalsdk.base.TsdkLoginFailedInfo;
import com.huawei.ecterminalsdk.base.TsdkLoginSuccessInfo;
import com.huawei.ecterminalsdk.base.TsdkLogoutSuccessInfo;
import com.huawei.ecterminalsdk.base.TsdkNotifyHandUpAttendee;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAuthType;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCancelConfResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCheckInResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfBaseInfoInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLogUploadResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLoginGetUserInfoResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLoginStatus;
import com.huawei.ecterminalsdk.base.TsdkOnEvtRequestAuditSiteSwitchResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtStatisticLocalQos;
import com.huawei.ecterminalsdk.base.TsdkServiceAccountType;
import com.huawei.ecterminalsdk.base.TsdkSessionCodec;
import com.huawei.ecterminalsdk.base.TsdkSessionModified;
import com.huawei.ecterminalsdk.base.TsdkSoftTerminalInfo;
import com.huawei.ecterminalsdk.base.TsdkSvcWatchInfo;
import com.huawei.ecterminalsdk.base.TsdkTerminalLocalName;
import com.huawei.ecterminalsdk.base.TsdkTimeZoneInfoList;
import com.huawei.ecterminalsdk.base.TsdkUserInfoParam;
import com.huawei.ecterminalsdk.base.TsdkVideoNetQuality;
import com.huawei.ecterminalsdk.base.TsdkVideoOrientation;
import com.huawei.ecterminalsdk.base.TsdkVideoViewRefresh;
import com.huawei.ecterminalsdk.base.TsdkVideoViewType;
import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.huawei.ecterminalsdk.base.TsdkVoipAccountInfo;
import com.huawei.ecterminalsdk.base.TsdkonEvtAuditDir;
import com.huawei.ecterminalsdk.base.TsdkonEvtReferNotify;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.TsdkNotify;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.manager.AudioRouteManager;
import com.talnolin.cloundlink.manager.SwitchAudioRouteManager;
import com.talnolin.cloundlink.module.contact.manger.LdapFrontstageMgr;
import com.talnolin.cloundlink.module.contact.manger.SaveRecentCalls;
import com.talnolin.cloundlink.module.login.bean.UserInfoBean;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.meeting.manger.CallMgr;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.NetWorkStateReceiver;
import com.talnolin.cloundlink.utils.ConfigAppUtil;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.cloundlink.utils.UIUtil;
import com.ixtanex.common.utils.ToastUtil;

import java.util.TimerTask;

/**
 * Has no instance fields. Everything it reads or writes lives in other singletons or in static
 * fields such as the NetUtil callbacks and UserInfoBean.
 */
public class ServiceNotify implements TsdkNotify {
    private static final String TAG = "ServiceNotify";
    /**
     * volatile is needed for the double-checked locking in getInstance, so a second thread never
     * sees the reference before construction has finished.
     */
    private static volatile ServiceNotify instance;

    /**
     * Private, so getInstance is the only way to obtain the notifier that is registered with the
     * SDK.
     */
    private ServiceNotify() {

    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both passed the first check from each creating an instance.
     */
    public static ServiceNotify getInstance() {
        if (instance == null) {
            synchronized (ServiceNotify.class) {
                if (instance == null) {
                    instance = new ServiceNotify();
                }
            }
        }
        return instance;
    }

    @Override
    public void onEvtLoginSuccess(int confId, TsdkServiceAccountType serviceAccountType, TsdkLoginSuccessInfo tsdkLoginSuccessInfo) {
        // Only the log label depends on this: server type 4 is logged as networking environment
        // 3.0 and any other value as 2.0. The login info reaches LoginManger unchanged either way.
        if (tsdkLoginSuccessInfo.getLoginServerType() == 4) {
            LogUtil.zzz("onEvtLoginSuccess", "登录成功", "组网环境:3.0");
        } else {
            LogUtil.zzz("onEvtLoginSuccess", "登录成功", "组网环境:2.0");
        }
        LoginManger.getInstance().handleLoginSuccess(confId, serviceAccountType, tsdkLoginSuccessInfo);
    }

    @Override
    public void onEvtLoginFailed(int confId, TsdkServiceAccountType serviceAccountType, TsdkLoginFailedInfo tsdkLoginFailedInfo) {
        LogUtil.zzz("onEvtLoginFailed", "登录失败", tsdkLoginFailedInfo);
        LoginManger.getInstance().handleLoginFailed(confId, serviceAccountType, tsdkLoginFailedInfo);
    }

    @Override
    public void onEvtVoipAccountStatus(int confId, TsdkVoipAccountInfo tsdkVoipAccountInfo) {
        // The raw account and number go into the static UserInfoBean fields before any masking, so
        // other code reads the real values.
        UserInfoBean.account = tsdkVoipAccountInfo.getAccount();
        UserInfoBean.number = tsdkVoipAccountInfo.getNumber();
        // Masking is applied only to the object returned by LogUtil.getNewObject, and only that
        // object is logged. When it returns null, masking is skipped and null is logged.
        // LoginManger always receives the tsdkVoipAccountInfo argument itself.
        TsdkVoipAccountInfo tsdkVoipAccountInfo1 = LogUtil.getNewObject(tsdkVoipAccountInfo, TsdkVoipAccountInfo.class);
        if (tsdkVoipAccountInfo1 != null) {
            tsdkVoipAccountInfo1.setAccount(LogUtil.commonDisplay(tsdkVoipAccountInfo1.getAccount()));
            tsdkVoipAccountInfo1.setNumber(LogUtil.commonDisplay(tsdkVoipAccountInfo1.getNumber()));
            tsdkVoipAccountInfo1.setTerminal(LogUtil.commonDisplay(tsdkVoipAccountInfo1.getTerminal()));
        }
        LogUtil.zzz("onEvtVoipAccountStatus", "处理VoIP登录", tsdkVoipAccountInfo1);
        LoginManger.getInstance().handleVoipAccountStatus(confId, tsdkVoipAccountInfo);
    }

    @Override
    public void onEvtLdapStartServiceResult(TsdkCommonResult tsdkCommonResult) {
    }

    @Override
    public void onEvtAudioNetQualityResult(TsdkAudioNetQuality tsdkAudioNetQuality) {
        LogUtil.zzz("ServiceNotify", "onEvtAudioNetQualityResult", "音频质量回调通知");
        // Nothing is broadcast when either the result or its param is null. Audio and video
        // quality share the same broadcast action, so a receiver gets the level without knowing
        // which media reported it.
        if (tsdkAudioNetQuality != null && tsdkAudioNetQuality.param != null) {
            int netLevel = tsdkAudioNetQuality.param.netLevel;
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.UPDATE_SERVER_NET_LEVEL", netLevel);
        }
    }

    @Override
    public void onEvtVideoNetQualityResult(TsdkVideoNetQuality tsdkVideoNetQuality) {
        LogUtil.zzz("ServiceNotify", "onEvtVideoNetQualityResult", "视频质量回调通知");
        if (tsdkVideoNetQuality != null && tsdkVideoNetQuality.param != null) {
            int netLevel = tsdkVideoNetQuality.param.netLevel;
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.UPDATE_SERVER_NET_LEVEL", netLevel);
        }
    }

    @Override
    public void onEvtLogoutSuccess(int confId, TsdkServiceAccountType serviceAccountType, TsdkLogoutSuccessInfo tsdkLogoutSuccessInfo) {
        LogUtil.zzz("onEvtLogoutSuccess", "退出登陆成功", "serviceAccountType");
        // logoutCallBack is a static, optional listener. It is told about the logout before the
        // network flag is reset and before LoginManger handles it.
        if (NetUtil.logoutCallBack != null) {
            NetUtil.logoutCallBack.success();
        }
        // The controller's network flag is set to true on every successful logout, regardless of
        // what onEvtLoginStatus last reported.
        MeetingController.getInstance().setHaveNet(true);
        LoginManger.getInstance().handleLogoutSuccess(confId, serviceAccountType, tsdkLogoutSuccessInfo);
    }

    @Override
    public void onEvtLogoutFailed(int confId, TsdkCommonResult tsdkCommonResult) {
        // A failed logout is only logged. No manager is told, and NetUtil.logoutCallBack is not
        // invoked.
        LogUtil.zzz("onEvtLogoutFailed", "退出登陆失败", "tsdkCommonResult");
    }

    @Override
    public void onEvtChangeFirstPasswordNotify(int confId, TsdkCommonResult tsdkCommonResult) {
        LogUtil.zzz("onEvtChangeFirstPasswordNotify", "", tsdkCommonResult);
        // A first-login password-change notice is routed through the logout path of LoginManger.
        LoginManger.getInstance().handleLogoutFirstChangePwd(confId, tsdkCommonResult);
    }

    @Override
    public void onEvtForceLogout(int confId, TsdkServiceAccountType serviceAccountType, TsdkForceLogoutInfo tsdkForceLogoutInfo) {
        LogUtil.zzz("onEvtForceLogout", "", "");
        // Only the force-logout info is forwarded; the conference id and account type are dropped.
        LoginManger.getInstance().handleForceLogout(tsdkForceLogoutInfo);
    }

    @Override
    public void onEvtPasswordChangedResult(TsdkFailedInfo tsdkFailedInfo, TsdkCommonResult tsdkCommonResult) {
        LogUtil.zzz("onEvtPasswordChangedResult", "修改密码结果的通知", tsdkCommonResult);
        // Both the failure detail and the common result go on, so LoginManger decides success or
        // failure itself.
        LoginManger.getInstance().handleLogoutFirstChangePwdResult(tsdkFailedInfo, tsdkCommonResult);
    }

    @Override
    public void onEvtBookConfResult(TsdkCommonResult tsdkCommonResult, TsdkConfBaseInfo tsdkConfBaseInfo) {
        LogUtil.zzz("ServiceNotify", "onEvtBookConfResult", "创建会议结果", tsdkCommonResult);
        // Conference booking, list queries, VMR lists and temporary-user results are logged and
        // then passed to MeetingMgr unchanged.
        MeetingMgr.getInstance().handleBookConfResult(tsdkCommonResult, tsdkConfBaseInfo);
    }

    @Override
    public void onEvtQueryConfListResult(TsdkCommonResult tsdkCommonResult, TsdkConfListInfo tsdkConfListInfo) {
        LogUtil.zzz("ServiceNotify", "onEvtQueryConfListResult", "查询会议列表通知", tsdkCommonResult);
        MeetingMgr.getInstance().handleQueryConfListResult(tsdkCommonResult, tsdkConfListInfo);
    }

    @Override
    public void onEvtGetVmrListResult(TsdkCommonResult tsdkCommonResult, TsdkVmrInfo tsdkVmrInfo) {
        LogUtil.zzz("ServiceNotify", "onEvtGetVmrListResult", "请求VMR虚拟会议列表通知", tsdkCommonResult);
        MeetingMgr.getInstance().handleGetVmrListResult(tsdkCommonResult, tsdkVmrInfo);
    }

    @Override
    public void onEvtGetTempUserResult(int confId, TsdkCommonResult tsdkCommonResult) {
        LogUtil.zzz("onEvtGetTempUserResult", "获取用于匿名方式加入会议的临时用户结果通知", tsdkCommonResult);
        MeetingMgr.getInstance().handleGetTempUserResult(confId, tsdkCommonResult);
    }

    @Override
    public void onEvtGetConfParamInd(int confId, TsdkConfParam tsdkConfParam) {
        // The conference-parameter indication is forwarded without logging, and the conference id
        // is dropped.
        MeetingMgr.getInstance().onEvtGetConfParamInd(tsdkConfParam);
    }

    @Override
    public void onEvtAuthRefreshFailed(int confId, TsdkCommonResult tsdkCommonResult) {
        LogUtil.zzz("ServiceNotify", "onEvtAuthRefreshFailed", "鉴权刷新失败", tsdkCommonResult);
        LoginManger.getInstance().handleAuthRefreshFailed(confId, tsdkCommonResult);
    }

    @Override
    public void onEvtJoinConfResult(TsdkConference tsdkConference, TsdkCommonResult tsdkCommonResult, TsdkJoinConfIndInfo tsdkJoinConfIndInfo) {
        LogUtil.zzz("ServiceNotify", "onEvtJoinConfResult", "会议加入结果", tsdkCommonResult);
        // These two flags are set before MeetingMgr sees the join result. Later,
        // onEvtCallConnected clears conferenceRight and onEvtSvcWatchPolicyInd may set the
        // big-conference flag again.
        MeetingController.getInstance().conferenceRight = true;
        MeetingController.getInstance().setSvcBigConf(false);
        MeetingMgr.getInstance().handleJoinConfResult(tsdkConference, tsdkCommonResult, tsdkJoinConfIndInfo);
    }

    @Override
    public void onEvtEndcallFailed(TsdkCall tsdkCall, TsdkCommonResult tsdkCommonResult) {
    }

    @Override
    public void onEvtConfctrlOperationResult(TsdkConference tsdkConference, TsdkConfOperationResult tsdkConfOperationResult) {
        LogUtil.zzz("ServiceNotify", "onEvtConfctrlOperationResult", "会控操作结果", tsdkConfOperationResult);
        MeetingMgr.getInstance().handleConfctrlOperationResult(tsdkConference, tsdkConfOperationResult);
    }

    @Override
    public void onEvtInfoAndStatusUpdate(TsdkConference tsdkConference) {
        // The attendee count is used only in the log text.
        String meetingPlaceStr = "与会人数:" + tsdkConference.getAttendeeList().size();
        LogUtil.zzz("ServiceNotify", "onEvtInfoAndStatusUpdate", "与会者状态更新" + meetingPlaceStr);
        MeetingMgr.getInstance().handleInfoAndStatusUpdate(tsdkConference);
    }

    @Override
    public void onEvtCallOutgoing(TsdkCall tsdkCall) {
        LogUtil.zzz("onEvtCallOutgoing", "去电");
        showCallLog("onEvtCallOutgoing", "去电信息", tsdkCall);
        // The peer number is stored as the controller's terminal before CallMgr handles the
        // outgoing call, so CallMgr and the UI can read it.
        MeetingController.getInstance().setTerminal(tsdkCall.getCallInfo().getPeerNumber());
        CallMgr.getInstance().handleCallGoing(tsdkCall);
    }

    @Override
    public void onEvtCallStartResult(TsdkCall tsdkCall, TsdkCommonResult tsdkCommonResult) {
        LogUtil.zzz("onEvtCallStartResult", "呼出结果", tsdkCommonResult);
        // NetUtil.response is a static listener. When it is unset, the start result is only
        // logged. The listener receives the call object, not the result.
        if (NetUtil.response != null) {
            NetUtil.response.onEvtCallStartResult(tsdkCall);
        }
    }

    @Override
    public void onEvtCallIncoming(TsdkCall tsdkCall, boolean b) {
        LogUtil.zzz("onEvtCallIncoming", "来电");
        showCallLog("onEvtCallIncoming", "来电信息", tsdkCall);
        // The incoming flag b is handed to CallMgr as is.
        CallMgr.getInstance().handleCallComing(tsdkCall, b);
    }

    @Override
    public void onEvtCallRingback(TsdkCall tsdkCall) {
        LogUtil.zzz("onEvtCallRingback", "回铃音事件");
        CallMgr.getInstance().handleCallRingback(tsdkCall);
    }

    @Override
    public void onEvtCallRtpCreated(TsdkCall tsdkCall) {
        LogUtil.zzz("onEvtCallRtpCreated", "RTP创建事件");
        CallMgr.getInstance().handleCallRtpCreated(tsdkCall);
    }

    @Override
    public void onEvtCallConnected(TsdkCall tsdkCall) {
        LogUtil.zzz("onEvtCallConnected", "视频流连接");

        // The order is: store the call, start the service, clear conferenceRight, set bandwidth,
        // set the video flag and rebuild the audio route, record the connect for recent calls, and
        // notify NetUtil.response. CallMgr is notified last.
        MeetingController.getInstance().setCall(tsdkCall);
        // Calling startService on an already running service only delivers another start command
        // to it. Android does not create a second instance.
        Intent intent = new Intent(App.getContext(), CloudLinkService.class);
        App.getContext().startService(intent);
        MeetingController.getInstance().conferenceRight = false;
        // The second argument is true only when the call's SVC type is 2. onEvtSessionModified
        // applies the same rule when the session is renegotiated.
        MeetingController.getInstance().setBandWidth(tsdkCall.getCallInfo().getBandWidth(), tsdkCall.getCallInfo().getSvcType() == 2);
        // isVideoCall of 1 counts as video and any other value as audio. The route is built with
        // hasSetting false, unlike the video-switch handlers, which pass the stored
        // isSettingAudioRoute value.
        SwitchAudioRouteManager.Companion.getInstance().setIsvideo(tsdkCall.getCallInfo().getIsVideoCall() == 1);
        new AudioRouteManager.Builder()
                .setHasSetting(false)
                .setHeadsetPlug(SwitchAudioRouteManager.Companion.getInstance().getHeadsetPlug())
                .setIsVideo(tsdkCall.getCallInfo().getIsVideoCall() == 1)
                .build();
        // The recent-calls helper is told the call connected. The entry itself is written when the
        // call ends, in onEvtCallEnded.
        SaveRecentCalls.Companion.getInstance().onEvtCallConnected();
        if (NetUtil.response != null) {
            LogUtil.zzz(TAG, "NetUtil.response onEvtCallConnected", "视频流连接");
            NetUtil.response.onEvtCallConnected(tsdkCall);
        }
        CallMgr.getInstance().handleCallConnected(tsdkCall);
    }

    @Override
    public void onEvtCallEnded(TsdkCall tsdkCall) {
        LogUtil.zzz("onEvtCallEnded", "已挂断");
        // The stored chairman value is cleared first, so it is emptied even when the call info
        // below is missing.
        EncryptedSPTool.putString("meeting_chairman", "");
        // With no call or call info, receivers still get the end broadcast carrying an empty
        // CallInfo. Every reset step below is then skipped.
        if (tsdkCall == null || tsdkCall.getCallInfo() == null) {
            LogUtil.zzz("onEvtCallDestroy", "TsdkCall is null ");
            LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.call.end", new CallInfo());
            return;
        }
        // The user's manual audio-route choice is forgotten, so the next call starts from the
        // default route logic.
        SwitchAudioRouteManager.Companion.getInstance().setSettingAudioRoute(false);
        // The recent call is saved with the current meeting subject. This must come before
        // setSubject("") below, or the entry would get an empty subject.
        SaveRecentCalls.Companion.getInstance().saveRecentCalls(tsdkCall, MeetingMgr.getInstance().getSubject());
        CallMgr.getInstance().handleCallEnded(tsdkCall);
        if (NetUtil.response != null) {
            NetUtil.response.onEvtCallEnded(tsdkCall);
        }
        // Clearing the flag means a type-1 audit direction in the next call is ignored until a
        // type-0 event sets it again in onEvtAuditDir.
        MeetingMgr.getInstance().setFlag(false);
        MeetingMgr.getInstance().setSubject("");
        // The refer flag set by onEvtReferNotify is cleared for the next call.
        CallMgr.getInstance().setReferCall(false);
        // Controller state is reset and the orientation listener removed before CallMgr destroys
        // video, after all listeners have seen the end.
        MeetingController.getInstance().reset();
        VideoMgr.getInstance().cleanOrientationListener();
        CallMgr.getInstance().videoDestroy();
    }

    @Override
    public void onEvtCallDestroy(TsdkCall tsdkCall) {

        LogUtil.zzz("onEvtCallDestroy", "呼叫销毁事件");
        // Destroy is forwarded to CallMgr only when both the call and its info are present.
        if (tsdkCall == null || tsdkCall.getCallInfo() == null) {
            LogUtil.zzz("onEvtCallDestroy", "TsdkCall is null ");
            return;
        }
        CallMgr.getInstance().handleCallDestroy(tsdkCall);
    }

    @Override
    public void onEvtOpenVideoReq(TsdkCall tsdkCall, TsdkVideoOrientation tsdkVideoOrientation) {
        LogUtil.zzz("onEvtOpenVideoReq", "音频转视频请求");
        // While the meeting UI is minimized, the request goes out as a broadcast for the minimized
        // view instead of to CallMgr. The stored video flag is left unchanged here;
        // onEvtOpenVideoInd sets it once the switch happens.
        if (MeetingController.getInstance().isMinimize()) {
            LocalBroadcast.getInstance().sendBroadcast("minimize_Service_voice_to_video", tsdkCall);
        } else {
            CallMgr.getInstance().handleOpenVideoReq(tsdkCall, tsdkVideoOrientation);
        }

    }

    @Override
    public void onEvtRefuseOpenVideoInd(TsdkCall tsdkCall) {
        LogUtil.zzz("ServiceNotify", "onEvtRefuseOpenVideoInd", "对方拒绝打开视频");
        CallMgr.getInstance().handleRefuseOpenVideoInd(tsdkCall);
        // The video flag is not changed on refusal, so the route is rebuilt from the same flags
        // the call already had.
        new AudioRouteManager.Builder()
                .setIsVideo(SwitchAudioRouteManager.Companion.getInstance().getIsvideo())
                .setHeadsetPlug(SwitchAudioRouteManager.Companion.getInstance().getHeadsetPlug())
                .setHasSetting(SwitchAudioRouteManager.Companion.getInstance().isSettingAudioRoute())
                .build();
    }

    @Override
    public void onEvtCloseVideoInd(TsdkCall tsdkCall) {
        LogUtil.zzz("ServiceNotify", "onEvtCloseVideoInd", "对方点击视频转音频");
        // The minimized branch mirrors onEvtOpenVideoReq. Whichever branch runs, the video flag is
        // set false and the route rebuilt afterwards.
        if (MeetingController.getInstance().isMinimize()) {
            LocalBroadcast.getInstance().sendBroadcast("minimize_service_video_to_voice", tsdkCall);
        } else {
            CallMgr.getInstance().handleCloseVideoInd(tsdkCall);
        }
        SwitchAudioRouteManager.Companion.getInstance().setIsvideo(false);
        // The route is built after setIsvideo(false), so it reads the audio-only state.
        new AudioRouteManager.Builder()
                .setIsVideo(SwitchAudioRouteManager.Companion.getInstance().getIsvideo())
                .setHeadsetPlug(SwitchAudioRouteManager.Companion.getInstance().getHeadsetPlug())
                .setHasSetting(SwitchAudioRouteManager.Companion.getInstance().isSettingAudioRoute())
                .build();
    }

    @Override
    public void onEvtOpenVideoInd(TsdkCall tsdkCall) {
        LogUtil.zzz("ServiceNotify", "onEvtOpenVideoInd", "远端同意音频转视频");
        // The video flag is set before the route is built so the builder reads true. CallMgr is
        // told only after the route has changed.
        SwitchAudioRouteManager.Companion.getInstance().setIsvideo(true);
        new AudioRouteManager.Builder()
                .setHasSetting(SwitchAudioRouteManager.Companion.getInstance().isSettingAudioRoute())
                .setIsVideo(SwitchAudioRouteManager.Companion.getInstance().getIsvideo())
                .setHeadsetPlug(SwitchAudioRouteManager.Companion.getInstance().getHeadsetPlug())
                .build();
        CallMgr.getInstance().handleOpenVideoInd(tsdkCall);

    }

    @Override
    public void onEvtRefreshViewInd(TsdkCall tsdkCall, TsdkVideoViewRefresh tsdkVideoViewRefresh) {
        LogUtil.zzz("ServiceNotify", "onEvtRefreshViewInd", "刷新窗口信息通知");
        CallMgr.getInstance().handleRefreshViewInd(tsdkCall, tsdkVideoViewRefresh);
    }

    @Override
    public void onEvtCallRouteChange(TsdkCall tsdkCall, int route) {
        LogUtil.i(TAG, "onEvtCallRouteChange notify." + route);
        // The raw route value is logged and forwarded; this class does not rebuild the audio route
        // here.
        CallMgr.getInstance().onEvtCallRouteChange(tsdkCall, route);
    }

    @Override
    public void onEvtSessionCodec(TsdkCall tsdkCall, TsdkSessionCodec tsdkSessionCodec) {
    }

    @Override
    public void onEvtSessionModified(TsdkCall tsdkCall, TsdkSessionModified tsdkSessionModified) {
        LogUtil.zzz("onEvtSessionModified", "会议协商结果");
        // Renegotiation updates bandwidth with the same SVC-type-2 rule used on connect.
        MeetingController.getInstance().setBandWidth(tsdkSessionModified.getBandWidth(), tsdkSessionModified.getSvcType() == 2);
    }

    @Override
    public void onEvtPlayMediaEnd(int i) {

    }

    @Override
    public void onEvtConfIncomingInd(TsdkConference tsdkConference) {
        LogUtil.zzz("ServiceNotify", "onEvtConfIncomingInd", "会议来电通知", "");
        MeetingMgr.getInstance().handleConfIncomingInd(tsdkConference);
    }

    @Override
    public void onEvtSpeakerInd(TsdkConference tsdkConference, TsdkConfSpeakerInfo tsdkConfSpeakerInfo) {
        // Only the speaker count is logged; the full speaker info goes to MeetingMgr.
        LogUtil.zzz("ServiceNotify", "onEvtSpeakerInd", "获取发言方通知", tsdkConfSpeakerInfo.getSpeakerNum());
        MeetingMgr.getInstance().handleSpeakerInd(tsdkConfSpeakerInfo);
    }

    @Override
    public void onEvtRequestConfRightFailed(TsdkConference tsdkConference, TsdkCommonResult tsdkCommonResult) {
        // Written only to the log file. No manager is notified of the failure.
        LogUtil.zzzOnlySaveFile(TAG, "onEvtRequestConfRightFailed", "", "");
    }

    @Override
    public void onEvtStatisticLocalQos(TsdkOnEvtStatisticLocalQos tsdkOnEvtStatisticLocalQos) {
    }

    @Override
    public void onEvtSearchLdapContactsResult(TsdkCommonResult tsdkCommonResult, TsdkOnEvtSearchLdapContactsResult.Param param) {
        LogUtil.zzz("ServiceNotify", "onEvtSearchLdapContactsResult", "查询企业地址本的联系人信息结果", tsdkCommonResult);
        // LdapFrontstageMgr always gets the result first. The static NetUtil lookup callback runs
        // only when it is set and the result is non-null.
        LdapFrontstageMgr.getInstance().handleSearchLdapContactResult(tsdkCommonResult, param);
        if (NetUtil.searchUsernameFormId != null && tsdkCommonResult != null) {
            // TimerTask implements Runnable, so it is used here only as the task posted to the UI
            // thread, not with a Timer.
            UIUtil.runUI(new TimerTask() {
                @Override
                public void run() {
                    // Here a result of 1 is the success path, unlike cancel-conference and version
                    // checks, which test for 0. Even with result 1, a null param, search data or
                    // contact list leads to fail(1, reasonDescription).
                    if (tsdkCommonResult.result == 1) {
                        if (param == null || param.searchResultData == null || param.searchResultData.getLdapContactList() == null) {
                            NetUtil.searchUsernameFormId.fail(tsdkCommonResult.result, tsdkCommonResult.reasonDescription);
                        } else {
                            NetUtil.searchUsernameFormId.success(param);

                        }
                    } else {
                        NetUtil.searchUsernameFormId.fail(tsdkCommonResult.result, tsdkCommonResult.reasonDescription);
                    }

                }
            });
        }
    }

    @Override
    public void onEvtAuxSending(int i) {
        // The aux-send call id is logged and passed to MeetingMgr. Receive events are only logged.
        LogUtil.zzz(TAG, "onEvtAuxSending", "辅流发送通知", "callId=" + i);
        MeetingMgr.getInstance().onEvtAuxSending(i);
    }

    @Override
    public void onEvtAuxDataRecving(int i) {
        LogUtil.zzz(TAG, "onEvtAuxDataRecving", "视频辅流接收通知", "callId:" + i);
    }

    @Override
    public void onEvtAuxDataStopped(int i) {
        LogUtil.zzz(TAG, "onEvtAuxDataStopped", "视频辅流停止通知", "callId:" + i);
        // Stopping aux data reports the aux state as false to MeetingMgr. onEvtDecodeSuccess is
        // the only place here that reports it as true.
        ConfigAppUtil.setIsAuxServiceStopped(false);
        MeetingMgr.getInstance().handleAuxDataStateChange(false);
    }

    @Override
    public void onEvtConfBaseInfoInd(TsdkOnEvtConfBaseInfoInd tsdkOnEvtConfBaseInfoInd) {
        LogUtil.zzz("onEvtConfBaseInfoInd", "加入会议结果，onJoinConfResult后执行");
        MeetingMgr.getInstance().onEvtConfBaseInfoInd(tsdkOnEvtConfBaseInfoInd);
    }

    @Override
    public void onEvtAuxShareFailed(int i, int i1) {
        LogUtil.zzz(TAG, "onEvtAuxShareFailed", "视频辅流共享失败通知", "callId=" + i + ",failCode=" + i1);
        MeetingMgr.getInstance().onEvtAuxShareFailed(i, i1);
    }

    @Override
    public void onEvtDecodeSuccess(TsdkDecodeInfo tsdkDecodeInfo) {
        int mediaType = tsdkDecodeInfo.getMediatype();
        // Only a decode whose media type equals the aux-data view index marks aux data as active.
        // Other media types are just logged.
        int auxType = TsdkVideoViewType.TSDK_E_VIEW_AUX_DATA_VIEW.getIndex();
        LogUtil.zzz(TAG, "onEvtDecodeSuccess", "视频解码成功通知", "mediaType=" + mediaType);
        if (mediaType == auxType) {
            MeetingMgr.getInstance().handleAuxDataStateChange(true);
        }
    }

    @Override
    public void onEvtSvcWatchInd(int i, TsdkSvcWatchInfo tsdkSvcWatchInfo) {
        // The handle is turned into a string so commonDisplay can mask it in the log.
        LogUtil.zzz(TAG, "onEvtSvcWatchInd", "SVC观看与会者通知", "handle=" + LogUtil.commonDisplay("" + i));
        MeetingMgr.getInstance().onEvtSvcWatchInd(tsdkSvcWatchInfo);
    }

    @Override
    public void onEvtNoStreamDuration(int duration) {
        LogUtil.zzz(TAG, "onEvtNoStreamDuration", "无码流" + duration + "s");
        // The duration, logged as seconds, is broadcast unchanged.
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.nostreamduration", duration);
    }

    @Override
    public void onEvtReferNotify(TsdkCommonResult tsdkCommonResult, TsdkonEvtReferNotify tsdkonEvtReferNotify) {
        LogUtil.i(TAG, "onEvtReferNotify");
        // The result and refer payload are ignored. Only the flag is set, and onEvtCallEnded
        // clears it.
        CallMgr.getInstance().setReferCall(true);
    }

    @Override
    public void onEvtAuditDir(TsdkCommonResult commonResult, TsdkonEvtAuditDir tsdkonEvtAuditDir) {
        // Type 0 sets the MeetingMgr flag and is handled. Type 1 is handled only if a type 0
        // already set the flag during this call, and other values are ignored. For example, if 1
        // arrives then 0, the first event is dropped and only the 0 is handled.
        int type = tsdkonEvtAuditDir.param.directionType;
        switch (type) {
            case 0:
                LogUtil.zzz(TAG, "onEvtAuditDir", "type=0,单向");
                MeetingMgr.getInstance().setFlag(true);
                MeetingMgr.getInstance().handleUnidirectLiveBroadcastConfResult(commonResult, tsdkonEvtAuditDir);
                break;
            case 1:
                LogUtil.zzz(TAG, "onEvtAuditDir", "type=1,双向");
                if (MeetingMgr.getInstance().isFlag()) {
                    MeetingMgr.getInstance().handleUnidirectLiveBroadcastConfResult(commonResult, tsdkonEvtAuditDir);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onEvtAuthTypeNotify(TsdkCommonResult tsdkCommonResult, TsdkOnEvtAuthType tsdkOnEvtAuthType) {
        LogUtil.i(TAG, "onEvtAuthTypeNotify notify.");
        int authType = tsdkOnEvtAuthType.param.authType;
        // The auth type goes into encrypted preferences under Constant.AUTH_TYPE without checking
        // the common result.
        EncryptedSPTool.putInt(Constant.AUTH_TYPE, authType);
    }

    @Override
    public void onEvtRequestAuditSiteSwitchResult(TsdkCommonResult tsdkCommonResult, TsdkOnEvtRequestAuditSiteSwitchResult tsdkOnEvtRequestAuditSiteSwitchResult) {
        LogUtil.zzz(TAG, "onEvtRequestAuditSiteSwitchResult");
    }

    @Override
    public void onEvtTimeZoneListResult(TsdkCommonResult tsdkCommonResult, TsdkTimeZoneInfoList tsdkTimeZoneInfoList) {
        LogUtil.zzz(TAG, "onEvtTimeZoneListResult", "调用查询时区接口结束", tsdkCommonResult);
        // The time-zone result is passed to MeetingMgr, and check-in passes only the common
        // result.
        MeetingMgr.getInstance().handleTimeZoneListResult(tsdkCommonResult, tsdkTimeZoneInfoList);
    }

    @Override
    public void onEvtCheckInResult(TsdkCommonResult tsdkCommonResult, TsdkOnEvtCheckInResult tsdkOnEvtCheckInResult) {
        LogUtil.i(TAG, "onEvtCheckInResult notify.");
        MeetingMgr.getInstance().handleCheckInResult(tsdkCommonResult);
    }

    @Override
    public void onEvtCancelConfResult(TsdkCommonResult tsdkCommonResult, TsdkOnEvtCancelConfResult tsdkOnEvtCancelConfResult) {
        LogUtil.zzz(TAG, "onEvtCancelConfResult", "取消会议结果信息", tsdkCommonResult);
        // A result of 0 is success. Any other code is reported with its reason description, on the
        // UI thread.
        if (NetUtil.cancelConfResultCallBack != null && tsdkCommonResult != null) {
            UIUtil.runUI(new TimerTask() {
                @Override
                public void run() {
                    if (tsdkCommonResult.result == 0) {
                        NetUtil.cancelConfResultCallBack.success();
                    } else {
                        NetUtil.cancelConfResultCallBack.fail(tsdkCommonResult.result, tsdkCommonResult.reasonDescription);
                    }
                }
            });

        }
    }

    @Override
    public void onEvtLogUploadResult(TsdkCommonResult tsdkCommonResult, TsdkOnEvtLogUploadResult tsdkOnEvtLogUploadResult) {
        LogUtil.zzz(TAG, "onEvtLogUploadResult", "日志上传", tsdkCommonResult);
        // A null result sends nothing. Otherwise a result of 0 broadcasts true and any other code
        // broadcasts false on the same action.
        if (tsdkCommonResult != null) {
            if (tsdkCommonResult.result == 0) {//日志上传成功
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.loguploading", true);
            } else {//日志上传失败
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.loguploading", false);
            }
        }
    }

    @Override
    public void onEvtCallDeviceStatusChange(int callDeviceStatus) {
        Log.d(TAG, "onEvtCallDeviceStatusChange: " + callDeviceStatus);
        // Statuses 0 and 1 set the Bluetooth flag false or true, and 2 and 3 set the wired flag.
        // Any other value changes neither flag, but the headset state is still recomputed, the
        // route rebuilt and CallMgr told.
        switch (callDeviceStatus) {
            case 0:
                SwitchAudioRouteManager.Companion.getInstance().setBluetoothHeadset(false);
                LogUtil.d(TAG, "onEvtCallDeviceStatusChange: 蓝牙耳机断开");
                break;
            case 1:
                SwitchAudioRouteManager.Companion.getInstance().setBluetoothHeadset(true);
                LogUtil.d(TAG, "onEvtCallDeviceStatusChange: 蓝牙连接");
                break;
            case 2:
                LogUtil.d(TAG, "onEvtCallDeviceStatusChange: 有线耳机断开");
                SwitchAudioRouteManager.Companion.getInstance().setWiredHeadset(false);
                break;
            case 3:
                LogUtil.d(TAG, "onEvtCallDeviceStatusChange: 有线耳机连接");
                SwitchAudioRouteManager.Companion.getInstance().setWiredHeadset(true);
                break;
            default:
                break;
        }
        // The headset counts as plugged if either Bluetooth or wired is connected. The
        // non-short-circuit | calls both getters. For example, a Bluetooth disconnect (0) while
        // wired is still true leaves it plugged.
        SwitchAudioRouteManager.Companion.getInstance().setHeadsetPlug(SwitchAudioRouteManager.Companion.getInstance().getBluetoothHeadset() | SwitchAudioRouteManager.Companion.getInstance().getWiredHeadset());
        // With a headset present, the route is built with hasSetting false. Without one, the
        // user's stored choice is passed on.
        if (SwitchAudioRouteManager.Companion.getInstance().getHeadsetPlug()) {
            new AudioRouteManager.Builder()
                    .setHasSetting(false)
                    .setHeadsetPlug(SwitchAudioRouteManager.Companion.getInstance().getHeadsetPlug())
                    .setIsVideo(SwitchAudioRouteManager.Companion.getInstance().getIsvideo())
                    .build();
        } else {
            new AudioRouteManager.Builder()
                    .setHasSetting(SwitchAudioRouteManager.Companion.getInstance().isSettingAudioRoute())
                    .setHeadsetPlug(SwitchAudioRouteManager.Companion.getInstance().getHeadsetPlug())
                    .setIsVideo(SwitchAudioRouteManager.Companion.getInstance().getIsvideo())
                    .build();
        }
        LogUtil.zzz("onEvtCallDeviceStatusChange", "用户是否设置" + SwitchAudioRouteManager.Companion.getInstance().isSettingAudioRoute(), "耳机是否插入" + SwitchAudioRouteManager.Companion.getInstance().getHeadsetPlug(), "是否是视频 " + SwitchAudioRouteManager.Companion.getInstance().getIsvideo());
        // CallMgr receives the raw status only after the route has been rebuilt.
        CallMgr.getInstance().handleAudioDeviceChanged(callDeviceStatus);
    }

    @Override
    public void onEvtGetSTerminalInfoResult(final TsdkCommonResult tsdkCommonResult, final TsdkSoftTerminalInfo tsdkSoftTerminalInfo) {
        // Nothing happens unless the static version-check callback is set. Result 0 passes the
        // version number and link; any other code is passed both as a number and as its string, so
        // a result of 5 gives fail(5, "5").
        if (NetUtil.checkVersionCallBack != null) {
            UIUtil.runUI(new TimerTask() {
                @Override
                public void run() {
                    if (tsdkCommonResult.getResult() == 0) {
                        LogUtil.zzz("ServiceNotify", "onEvtGetSTerminalInfoResult", "调用版本检测接口结束", "ucAndroidVersionNum="
                                + tsdkSoftTerminalInfo.getUcAndroidVersionNum());
                        NetUtil.checkVersionCallBack.success(tsdkSoftTerminalInfo.getUcAndroidVersionNum(), tsdkSoftTerminalInfo.getUcAndroidLink());
                    } else {
                        NetUtil.checkVersionCallBack.fail(tsdkCommonResult.getResult(), tsdkCommonResult.getResult() + "");
                    }

                }
            });
        }
    }


    @Override
    public void onEvtGetUserInfoResult(TsdkOnEvtLoginGetUserInfoResult tsdkOnEvtLoginGetUserInfoResult) {

        //登陆后获取用户信息
        TsdkUserInfoParam tsdkUserInfoParam = tsdkOnEvtLoginGetUserInfoResult.param.userInfoParam;
        // userInfoParam is stored even when null, so a null result replaces any earlier user info.
        LoginManger instance = LoginManger.getInstance();
        instance.userInfoParam = tsdkUserInfoParam;
        if (tsdkUserInfoParam != null) {
            LogUtil.zzz(TAG, "onEvtGetUserInfoResult", "登录后用户信息通知");
            LoginManger.getInstance().setDisplayName(tsdkUserInfoParam.getUserName());
            LoginManger.getInstance().setTerminal(tsdkUserInfoParam.getTerminalMiddleuri());
            // An organisation name of "root" is shown as "VC". Any other name is used as is.
            String deptName = tsdkUserInfoParam.getAccountOrgName().equals("root") ? "VC" : tsdkUserInfoParam.getAccountOrgName();
            LoginManger.getInstance().setDeptName(deptName);
            LoginManger.getInstance().setTerminalType(tsdkUserInfoParam.getTerminalType());
            // Display name and terminal are sent through LocalBroadcastManager directly, not the
            // LocalBroadcast helper used elsewhere in this class.
            Intent intent = new Intent("com.talnolin.cloundlink.GetUserInfoResult");
            intent.putExtra("GetUserInfo_DisplayName", tsdkUserInfoParam.getUserName());
            intent.putExtra("GetUserInfo_Terminal", tsdkUserInfoParam.getTerminalMiddleuri());
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(App.getContext());
            localBroadcastManager.sendBroadcast(intent);
            TsdkTerminalLocalName tsdkTerminalLocalName = new TsdkTerminalLocalName();
            // Names longer than 192 by getStringCharCount are cut to 192 with
            // subStringForCharCount before being set as the terminal's local name. The
            // setConfigParam return value is only logged.
            if (UIUtil.getStringCharCount(tsdkUserInfoParam.getUserName()) > 192) {
                tsdkTerminalLocalName.setLocalName(UIUtil.subStringForCharCount(192, tsdkUserInfoParam.getUserName()));
            } else {
                tsdkTerminalLocalName.setLocalName(tsdkUserInfoParam.getUserName());
            }
            LogUtil.zzz("onEvtGetUserInfoResult", "", TsdkManager.getInstance().setConfigParam(tsdkTerminalLocalName));
            // Name and terminal are masked with commonDisplay before they reach the log.
            LogUtil.zzz("onEvtGetUserInfoResult", "用户信息", "displayName:" + LogUtil.commonDisplay(tsdkUserInfoParam.getUserName()) + ";terminal:" + LogUtil.commonDisplay(tsdkUserInfoParam.getTerminalMiddleuri()));
        } else {
            LogUtil.zzz(TAG, "onEvtGetUserInfoResult", "登录后用户信息为空");
        }

    }

    /**
     * Builds one masked log line for call events and returns silently when the call or its info is
     * null. Conference calls also get an SVC or AVC label, and peer number, display name and call
     * id are masked.
     */
    private void showCallLog(String function, String title, TsdkCall tsdkCall) {
        if (tsdkCall == null || tsdkCall.getCallInfo() == null) {
            return;
        }
        TsdkCallInfo callInfo = tsdkCall.getCallInfo();
        StringBuilder builder = new StringBuilder();
        // isCaller of 0 is labelled as the called side, isVideoCall of 0 as audio, and isFocus of
        // 0 as a point-to-point call. Any other value takes the second label.
        builder.append(LogUtil.StringInterval(callInfo.getIsCaller() == 0 ? "被叫" : "主叫"));
        builder.append(LogUtil.StringInterval(callInfo.getIsVideoCall() == 0 ? "音频" : "视频"));
        builder.append(LogUtil.StringInterval(callInfo.getIsFocus() == 0 ? "点呼" : "会议"));
        if (callInfo.getIsFocus() == 1) {
            builder.append(LogUtil.StringInterval(callInfo.getIsSvcCall() == 1 ? "SVC" : "AVC"));
        }
        builder.append(LogUtil.StringInterval("PeerNumber=" + LogUtil.commonDisplay(callInfo.getPeerNumber())))
                .append(LogUtil.StringInterval("PeerDisplayName=" + LogUtil.commonDisplay(callInfo.getPeerDisplayName())))
                .append(LogUtil.StringInterval("CallId=" + LogUtil.commonDisplay("" + callInfo.getCallId())));
        LogUtil.zzz(function, title, builder.toString());
    }

    @Override
    public void onEvtLoginStatus(TsdkOnEvtLoginStatus.Param param) {
        LogUtil.zzz("ServiceNotify", "onEvtLoginStatus", param);
        // onlineStatus 0 means the SDK has network and any other value means it does not. Both
        // branches update the controller flag and then broadcast the state on the UI thread.
        if (param.onlineStatus == 0) {
            UIUtil.runUI(() -> {
                LogUtil.zzz(NetWorkStateReceiver.TAG, "SDK是否有网络", true);
                MeetingController.getInstance().setHaveNet(true);
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.networkstate", true);
            });
        } else {
            UIUtil.runUI(() -> {
                LogUtil.zzz(NetWorkStateReceiver.TAG, "SDK是否有网络", false);
                MeetingController.getInstance().setHaveNet(false);
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.networkstate", false);
            });
        }
    }

    @Override
    public void onEvtSvcWatchPolicyInd(int i) {
        LogUtil.zzz("ServiceNotify", "onEvtSvcWatchPolicyInd", "大会议模式通知 i == " + i);
        // The toast is shown only when i is 2, that is, in a big conference.
        MeetingController.getInstance().setSvcBigConf(i == 2);//2:是大会议
        if (i == 2) {
            // The toast is posted through Platform.runUi because it needs the UI thread. Only the
            // flag update above runs on the calling thread.
            Platform.runUi(() ->
                    ToastUtil.toast(App.getContext().getResources().getString(R.string.cloudLink_svc_big_conf_hint))
            );
        }
    }

    @Override
    public void onEvtUpdateVmrInfoResult(TsdkCommonResult tsdkCommonResult) {
        // MeetingMgr is called before logging and whatever the result code is; it decides success
        // itself.
        MeetingMgr.getInstance().onEvtUpdateVmrInfoSucceed(tsdkCommonResult);
        LogUtil.zzz("ServiceNotify", "onEvtUpdateVmrInfoResult", "更新VMR信息回调成功" + tsdkCommonResult.result);
    }

    @Override
    public void onEvtHowlAutoMute(boolean result) {
        LogUtil.zzz("onEvtHowlAutoMute", "有噪声，静音成功" + result);
        // The howl auto-mute result is forwarded to MeetingMgr unchanged.
        MeetingMgr.getInstance().onEvtHowlAutoMute(result);
    }

    @Override
    public void onEvtHandUpInd(TsdkNotifyHandUpAttendee tsdkNotifyHandUpAttendee) {
        LogUtil.zzz("onEvtHandUpInd", "有人举手");
        // The hand-up attendee info goes straight to MeetingMgr without being inspected here.
        MeetingMgr.getInstance().onEvtHandUpInd(tsdkNotifyHandUpAttendee);
    }

}
