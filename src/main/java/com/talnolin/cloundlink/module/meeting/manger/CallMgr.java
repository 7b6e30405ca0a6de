/*
 * Singleton that tracks the current point-to-point call and turns SDK call events into CallEvent
 * notifications for one registered listener. Commands look a call up by id through the SDK call
 * manager and do nothing when the id has no call. Event handlers keep currentCall free of focus
 * calls, and keep connectedCalls and dialedNames in step. They also start and stop the looping
 * ringing and ring-back players, then pass a CallInfo snapshot to the listener. handleCallEnded
 * and handleCallDestroy both drop per-call state, so either event clears it.
 */
package com.talnolin.cloundlink.module.meeting.manger;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkCallStreamInfo;
import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.huawei.ecterminalsdk.base.TsdkVideoOrientation;
import com.huawei.ecterminalsdk.base.TsdkVideoViewRefresh;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Session;
import com.talnolin.cloundlink.manager.SwitchAudioRouteManager;
import com.talnolin.cloundlink.module.meeting.notification.ICallNotification;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.utils.LocContext;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.contact.CallConstant;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 呼叫管理: the current point-to-point call, the local media controls and the call tones. SDK
 * call events are handed to mCallNotification (CallFunc) as CallEvents carrying a CallInfo.
 */
public class CallMgr {
    private static final String TAG = CallMgr.class.getSimpleName();
    /**
     * Route codes of the 2014 event, in TsdkMobileAuidoRoute order (see SwitchAudioRouteManager).
     */
    private static final int ROUTE_LOUDSPEAKER = 1;
    /**
     * The ring-back file is read from the root of external storage.
     */
    private static final String RING_BACK_FILE = "ring_back.wav";

    private static final CallMgr INSTANCE = new CallMgr();

    /**
     * Only one listener is held; registering again replaces it, and events are dropped while it is
     * null.
     */
    private ICallNotification mCallNotification;
    /**
     * 当前点对点呼叫; conference calls are held by MeetingMgr.
     */
    private TsdkCall currentCall;
    /**
     * Names given when dialling, used while the SDK has no display name for the peer.
     */
    private final Map<Integer, String> dialedNames = new ConcurrentHashMap<>();
    /**
     * Calls already reported as connected: the dial screens hand conference calls in too.
     */
    private final Set<Integer> connectedCalls = ConcurrentHashMap.newKeySet();
    /**
     * volatile so a read of the route sees the latest event's write from any thread.
     */
    private volatile int currentAudioRoute;
    /**
     * Read only by handleCallEnded, which adds a log line for a referred call.
     */
    private boolean isReferCall;
    private MediaPlayer ringBackPlayer;
    private MediaPlayer ringingPlayer;

    private CallMgr() {
    }

    public static CallMgr getInstance() {
        return INSTANCE;
    }

    public void regCallServiceNotification(ICallNotification callNotification) {
        mCallNotification = callNotification;
    }

    private void notifyCall(CallConstant.CallEvent event, Object data) {
        if (mCallNotification != null) {
            mCallNotification.onCallEventNotify(event, data);
        }
    }

    private TsdkCall getCall(int callId) {
        // Before the SDK is set up, either object may be null. getCall then returns null, and
        // every id-based command turns into a no-op.
        if (TsdkManager.getInstance() == null || TsdkManager.getInstance().getCallManager() == null) {
            return null;
        }
        return TsdkManager.getInstance().getCallManager().getCallByCallId(callId);
    }

    // ---------------------------------------------------------------- state

    /**
     * @return id of the current point-to-point call, 0 when there is none
     */
    public int getCallId() {
        // The field is read once into a local, so a concurrent clear cannot cause a
        // NullPointerException between the checks.
        TsdkCall call = currentCall;
        return call == null || call.getCallInfo() == null ? 0 : call.getCallInfo().getCallId();
    }

    public TsdkCall getTSdkCallByCallMgr() {
        return currentCall;
    }

    public Session getCallSessionByCallID(int callId) {
        TsdkCall call = getCall(callId);
        return call == null ? null : new Session(call);
    }

    /**
     * Snapshot of a call; an empty CallInfo for a null call or one without info.
     */
    public CallInfo getCallInfo(TsdkCall call) {
        if (call == null || call.getCallInfo() == null) {
            return new CallInfo();
        }
        TsdkCallInfo info = call.getCallInfo();
        String name = info.getPeerDisplayName();
        // For example, with a call dialled with display name Front desk and no SDK peer name, the
        // snapshot uses Front desk.
        if (TextUtils.isEmpty(name) && dialedNames.containsKey(info.getCallId())) {
            name = dialedNames.get(info.getCallId());
        }
        // SDK flags become booleans by comparing with 1, so any other value reads as false.
        return new CallInfo(info.getCallId(), info.getPeerNumber(), name, info.getReasonCode(),
                info.getIsFocus() == 1, info.getIsVideoCall() == 1, info.getIsCaller() == 1);
    }

    /**
     * @return the stream statistics of the call, null when it does not exist
     */
    public TsdkCallStreamInfo getCallQuality(int callId) {
        TsdkCall call = getCall(callId);
        return call == null ? null : call.getCallStatisticInfo();
    }

    /**
     * Call volume in percent, as setSpeakVolume takes it.
     */
    public int getMediaSpeakVolume() {
        AudioManager audioManager = (AudioManager) LocContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        // Guards against dividing by zero when the stream reports no volume steps.
        if (max <= 0) {
            return 0;
        }
        // Worked example: volume 3 of a maximum of 7 gives 300 / 7 = 42 after integer division.
        return audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) * 100 / max;
    }

    /**
     * Route reported by the last route change event (TsdkMobileAuidoRoute index).
     */
    public int getCurrentAudioRoute() {
        return currentAudioRoute;
    }

    /**
     * The route the speaker button switches to: from the loudspeaker to the Bluetooth headset
     * when one is connected, else to the default (earpiece or wired headset); from any other
     * route to the loudspeaker.
     */
    public TsdkMobileAuidoRoute switchAudioRoute() {
        // Only computes the target route; currentAudioRoute changes when the route event arrives.
        // For example, route 0 gives LOUDSPEAKER, and route 1 with a Bluetooth headset gives
        // BLUETOOTH.
        if (currentAudioRoute != ROUTE_LOUDSPEAKER) {
            return TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER;
        }
        if (SwitchAudioRouteManager.Companion.getInstance().getBluetoothHeadset()) {
            return TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_BLUETOOTH;
        }
        return TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT;
    }

    public void setReferCall(boolean referCall) {
        isReferCall = referCall;
    }

    // ---------------------------------------------------------------- commands

    /**
     * 发起点对点呼叫
     *
     * @return 0 when the call was placed
     */
    public int startCall(String number, boolean isVideo, String displayName) {
        if (TextUtils.isEmpty(number)) {
            return -1;
        }
        // A null return means the SDK refused the call; currentCall is then left as it was.
        TsdkCall call = TsdkManager.getInstance().getCallManager().startCall(number, isVideo);
        if (call == null) {
            LogUtil.e(TAG, "start call failed");
            return -1;
        }
        // currentCall is set at once, so getCallId works before the going event arrives.
        currentCall = call;
        if (!TextUtils.isEmpty(displayName)) {
            // The name is keyed by the new call's id and removed again when that call ends or is
            // destroyed.
            dialedNames.put(call.getCallInfo().getCallId(), displayName);
        }
        return 0;
    }

    /**
     * 挂断. An id no call has (such as an SDK result code) is ignored.
     */
    public void endCall(int callId) {
        TsdkCall call = getCall(callId);
        if (call == null) {
            LogUtil.i(TAG, "endCall: no call " + callId);
            return;
        }
        // Tones stop first so none keeps looping. currentCall is cleared later by the end or
        // destroy event, not here.
        stopTones();
        LogUtil.logResult(TAG, "endCall", call.endCall());
    }

    /**
     * @return true when the SDK accepted the change
     */
    public boolean muteMic(int callId, boolean isMute) {
        TsdkCall call = getCall(callId);
        // False covers both an unknown call id and a non-zero SDK result.
        return call != null && call.muteMic(isMute) == 0;
    }

    public void openCamera(int callId, int cameraIndex) {
        TsdkCall call = getCall(callId);
        if (call != null) {
            // Camera work is delegated to VideoMgr with the SDK call object, as are the close and
            // switch commands below.
            VideoMgr.getInstance().openCamera(call, cameraIndex);
        }
    }

    public void closeCamera(int callId) {
        TsdkCall call = getCall(callId);
        if (call != null) {
            VideoMgr.getInstance().closeCamera(call);
        }
    }

    public void switchCamera(int callId, int cameraIndex) {
        TsdkCall call = getCall(callId);
        if (call != null) {
            VideoMgr.getInstance().switchCamera(call, cameraIndex);
        }
    }

    /**
     * 视频转音频
     */
    public void delVideo(int callId) {
        TsdkCall call = getCall(callId);
        if (call != null) {
            call.delVideo();
        }
    }

    public void videoDestroy() {
        VideoMgr.getInstance().clearCallVideo();
    }

    // ---------------------------------------------------------------- tones

    /**
     * 来电铃声, looped until it is stopped or the call is answered or ends.
     */
    public synchronized void startPlayRingingTone(String wavPath) {
        // Releasing the previous player first keeps at most one ringing player alive.
        stopPlayRingingTone();
        // ringingPlayer stays null if the file cannot be played, and the stop method then has
        // nothing to release.
        ringingPlayer = play(wavPath);
    }

    public synchronized void stopPlayRingingTone() {
        if (ringingPlayer != null) {
            // A released MediaPlayer cannot be reused, so the field is cleared for the next start.
            ringingPlayer.release();
            ringingPlayer = null;
        }
    }

    private synchronized void startPlayRingBackTone() {
        stopPlayRingBackTone();
        // Only reached from handleCallRingback; a repeated ring-back event restarts the tone
        // rather than stacking players.
        ringBackPlayer = play(Environment.getExternalStorageDirectory() + File.separator + RING_BACK_FILE);
    }

    public synchronized void stopPlayRingBackTone() {
        if (ringBackPlayer != null) {
            ringBackPlayer.release();
            ringBackPlayer = null;
        }
    }

    private void stopTones() {
        stopPlayRingBackTone();
        stopPlayRingingTone();
    }

    private MediaPlayer play(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // Looping is set before start so the tone repeats until a stop method releases it.
            // prepare is synchronous, so it runs under the caller's lock.
            player.setLooping(true);
            player.prepare();
            player.start();
            return player;
        } catch (Exception e) {
            LogUtil.e(TAG, "play " + path + " failed: " + e.getMessage());
            // On any failure, such as a missing file or unsupported format, the player is released
            // here and null is returned.
            player.release();
            return null;
        }
    }

    // ---------------------------------------------------------------- SDK events

    /**
     * 来电 (point-to-point, or a conference invitation from MeetingMgr).
     */
    public void handleCallComing(TsdkCall call, boolean maybeVideoCall) {
        if (call == null || call.getCallInfo() == null) {
            return;
        }
        // Conference (focus) calls never replace the point-to-point currentCall.
        if (call.getCallInfo().getIsFocus() != 1) {
            currentCall = call;
        }
        CallInfo info = getCallInfo(call);
        // The video flag is ORed with maybeVideoCall, so the incoming screen treats the call as
        // video when either the hint or the call info says so.
        CallInfo callInfo = new CallInfo(info.getCallID(), info.getPeerNumber(), info.getPeerDisplayName(),
                info.getReasonCode(), info.isFocus(), maybeVideoCall || info.isVideoCall(), info.isCaller());
        // The incoming call is parked in MeetingController until clearTempCallInfo removes it when
        // that call connects or ends.
        MeetingController.getInstance().setTempCallInfo(callInfo);
        notifyCall(CallConstant.CallEvent.CALL_COMING, callInfo);
    }

    /**
     * 去电
     */
    public void handleCallGoing(TsdkCall call) {
        if (call == null) {
            return;
        }
        // Unlike the incoming path, a call without info is still reported, with an empty CallInfo.
        if (call.getCallInfo() != null && call.getCallInfo().getIsFocus() != 1) {
            currentCall = call;
        }
        notifyCall(CallConstant.CallEvent.CALL_GOING, getCallInfo(call));
    }

    /**
     * 回铃
     */
    public void handleCallRingback(TsdkCall call) {
        startPlayRingBackTone();
    }

    /**
     * 媒体通道建立
     */
    public void handleCallRtpCreated(TsdkCall call) {
        // Ring-back stops as soon as media is set up, before the connected event.
        stopPlayRingBackTone();
        notifyCall(CallConstant.CallEvent.RTP_CREATED, getCallInfo(call));
    }

    /**
     * 呼叫接通. Reported once per call: the dial screens hand conference calls in as well as
     * ServiceNotify.
     */
    public void handleCallConnected(TsdkCall call) {
        if (call == null || call.getCallInfo() == null) {
            return;
        }
        TsdkCallInfo info = call.getCallInfo();
        // Set.add returns false for an id already present. For example, if a dial screen reports
        // call 5 and ServiceNotify reports 5 again, the second report returns here.
        if (!connectedCalls.add(info.getCallId())) {
            return;
        }
        stopTones();
        clearTempCallInfo(info.getCallId());
        if (info.getIsFocus() != 1) {
            currentCall = call;
        }
        notifyCall(CallConstant.CallEvent.CALL_CONNECTED, getCallInfo(call));
        if (info.getIsVideoCall() == 1) {
            // Windows are bound before ADD_LOCAL_VIEW, so the screens find them ready when they
            // add the views.
            VideoMgr.getInstance().initVideoWindow(info.getCallId());
            notifyCall(CallConstant.CallEvent.ADD_LOCAL_VIEW, getCallInfo(call));
        }
    }

    /**
     * 呼叫结束
     */
    public void handleCallEnded(TsdkCall call) {
        stopTones();
        // A null call gives an empty CallInfo, whose id is then used for all the cleanup below.
        CallInfo callInfo = getCallInfo(call);
        int callId = callInfo.getCallID();
        clearTempCallInfo(callId);
        connectedCalls.remove(callId);
        // currentCall is cleared only when the ended call is the current one, so a conference call
        // ending keeps the point-to-point call.
        if (callId == getCallId()) {
            currentCall = null;
        }
        if (isReferCall) {
            LogUtil.i(TAG, "referred call ended " + callId);
        }
        notifyCall(CallConstant.CallEvent.CALL_ENDED, callInfo);
        // MeetingMgr is told after the listener and receives only the id.
        MeetingMgr.getInstance().handleCallEnded(callId);
        // The dialled name is dropped last, after the CALL_ENDED snapshot has been built.
        dialedNames.remove(callId);
    }

    /**
     * 呼叫销毁
     */
    public void handleCallDestroy(TsdkCall call) {
        // Destroy clears the same per-call state as ending but notifies no one. Removing ids
        // already cleared does nothing.
        int callId = getCallInfo(call).getCallID();
        connectedCalls.remove(callId);
        dialedNames.remove(callId);
        if (callId == getCallId()) {
            currentCall = null;
        }
    }

    private void clearTempCallInfo(int callId) {
        CallInfo temp = MeetingController.getInstance().getTempCallInfo();
        // Only this call's parked info is cleared, so another incoming call's info survives.
        if (temp != null && temp.getCallID() == callId) {
            MeetingController.getInstance().setTempCallInfo(null);
        }
    }

    /**
     * 对方请求音频转视频
     */
    public void handleOpenVideoReq(TsdkCall call, TsdkVideoOrientation orientation) {
        if (call == null) {
            return;
        }
        notifyCall(CallConstant.CallEvent.OPEN_VIDEO_REQ, getCallInfo(call));
    }

    /**
     * 对方拒绝音频转视频
     */
    public void handleRefuseOpenVideoInd(TsdkCall call) {
        notifyCall(CallConstant.CallEvent.REFUSE_OPEN_VIDEO, getCallInfo(call));
    }

    /**
     * 对方视频转音频
     */
    public void handleCloseVideoInd(TsdkCall call) {
        notifyCall(CallConstant.CallEvent.CLOSE_VIDEO, getCallInfo(call));
    }

    /**
     * 对方同意音频转视频
     */
    public void handleOpenVideoInd(TsdkCall call) {
        notifyCall(CallConstant.CallEvent.OPEN_VIDEO, getCallInfo(call));
    }

    /**
     * 刷新视频窗口: the windows are bound again and the screens re-add the views.
     */
    public void handleRefreshViewInd(TsdkCall call, TsdkVideoViewRefresh refresh) {
        // Audio calls and calls without info are ignored; there are no video windows to rebind.
        if (call == null || call.getCallInfo() == null || call.getCallInfo().getIsVideoCall() != 1) {
            return;
        }
        VideoMgr.getInstance().initVideoWindow(call.getCallInfo().getCallId());
        notifyCall(CallConstant.CallEvent.ADD_LOCAL_VIEW, getCallInfo(call));
    }

    /**
     * 音频路由变化
     */
    public void onEvtCallRouteChange(TsdkCall call, int route) {
        // The route is stored before notifying, so a listener calling switchAudioRoute already
        // sees the new route.
        currentAudioRoute = route;
        notifyCall(CallConstant.CallEvent.AUDIO_ROUTE_CHANGE, route);
    }

    /**
     * 耳机插拔: 0/1 Bluetooth off/on, 2/3 wired off/on.
     */
    public void handleAudioDeviceChanged(int deviceStatus) {
        // The device status code is passed to the listener unchanged.
        notifyCall(CallConstant.CallEvent.AUDIO_DEVICE_CHANGED, deviceStatus);
    }
}
