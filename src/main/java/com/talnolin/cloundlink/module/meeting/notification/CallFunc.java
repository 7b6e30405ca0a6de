package com.talnolin.cloundlink.module.meeting.notification;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.ActivityUtil;
import com.talnolin.cloundlink.utils.LocContext;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.contact.CallConstant;

/**
 * Process-wide singleton that receives call events from CallMgr and re-broadcasts them as local
 * actions; an incoming call also opens the answer screen. It keeps the mute state of the
 * point-to-point call.
 */
public class CallFunc implements ICallNotification {
    private static final String TAG = "CallFunc";
    private static final CallFunc mInstance = new CallFunc();

    /**
     * Activity launches run on the main thread, whichever thread the SDK event came on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 点对点呼叫麦克风是否静音
     */
    private boolean muteStatus;

    private CallFunc() {
    }

    public static CallFunc getInstance() {
        return mInstance;
    }

    public boolean isMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(boolean muteStatus) {
        this.muteStatus = muteStatus;
    }

    /**
     * Broadcasts go out on the caller's thread with the CallInfo (or route/device code) as data.
     */
    @Override
    public void onCallEventNotify(CallConstant.CallEvent callEvent, Object data) {
        switch (callEvent) {
            case CALL_COMING:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.call.call_coming", data);
                mHandler.post(() -> showIncomingCall((CallInfo) data));
                break;
            case CALL_GOING:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.call.call_going", data);
                break;
            case RTP_CREATED:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.call.mediaconnected", data);
                break;
            case CALL_CONNECTED:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.call.call_connected", data);
                break;
            case CALL_ENDED:
                // The next call starts with the microphone open.
                muteStatus = false;
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.call.end", data);
                break;
            case OPEN_VIDEO_REQ:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.call.upgrade", data);
                break;
            case REFUSE_OPEN_VIDEO:
                LocalBroadcast.getInstance().sendBroadcast("RefuseOpenVideo", data);
                break;
            case CLOSE_VIDEO:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.call.videoswitchaudio", data);
                break;
            case OPEN_VIDEO:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.openvideo", data);
                break;
            case ADD_LOCAL_VIEW:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.call.addlocalview", data);
                break;
            case AUDIO_ROUTE_CHANGE:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.call.route.change", data);
                break;
            case AUDIO_DEVICE_CHANGED:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.call.devices.status.change", data);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the answer screen (which rings) with the same VOICE_JOIN_TYPE codes BaseActivity uses:
     * video conference 4, voice conference 1, video call 9, voice call 6.
     */
    private void showIncomingCall(CallInfo callInfo) {
        LogUtil.i(TAG, "incoming call " + callInfo.getCallID());
        int type;
        if (callInfo.isFocus()) {
            type = callInfo.isVideoCall() ? 4 : 1;
        } else {
            type = callInfo.isVideoCall() ? 9 : 6;
        }
        Intent intent = new Intent(LocContext.getContext(), InvitedPointCallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("VOICE_JOIN_TYPE", type);
        intent.putExtra("call_info", callInfo);
        ActivityUtil.startActivity(LocContext.getContext(), intent);
    }
}
