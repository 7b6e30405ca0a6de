/*
 * Relays conference events from the terminal SDK to the rest of the app. onConfEventNotify maps
 * each ConfConstant.CONF_EVENT case to a named LocalBroadcast event and passes the SDK's data
 * object along unchanged; a few events are also queued to a Handler on the main thread. That
 * handler turns a successful voice or video join into the start of the matching in-call screen,
 * plus a join-success broadcast. One instance is built eagerly and shared through getInstance, and
 * building it registers a receiver with LocalBroadcast for the names in broadcastNames.
 */
package com.talnolin.cloundlink.module.meeting.notification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.ActivityUtil;
import com.talnolin.cloundlink.utils.LocContext;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.constant.ConfConstant;

/**
 * Singleton that receives conference notifications. Callers get it through getInstance, so that
 * the broadcast registration done in the constructor happens once per process.
 */
public class ConfFunc implements IConfNotification {
    private static final String TAG = "ConfFunc";

    /**
     * Created when the class is initialised. Instance field initialisers run before the
     * constructor body, so receiver, broadcastNames and mHandler already hold their values when
     * the constructor registers the receiver.
     */
    private static ConfFunc mInstance = new ConfFunc();

    public static ConfFunc getInstance() {
        return mInstance;
    }

    private ConfFunc() {
        // Subscribes the anonymous receiver below to every event name in broadcastNames through
        // the app's LocalBroadcast hub.
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }

    /**
     * Message codes for mHandler. They are plain ints private to this class, and each code is
     * distinct. onConfEventNotify posts the code that has the same name as the CONF_EVENT case it
     * is handling.
     */
    private static final int BOOK_CONF_SUCCESS = 100;
    private static final int BOOK_CONF_FAILED = 101;
    private static final int QUERY_CONF_LIST_SUCCESS = 102;
    private static final int QUERY_CONF_LIST_FAILED = 103;
    private static final int QUERY_CONF_DETAIL_FAILED = 104;
    private static final int QUERY_CONF_DETAIL_SUCCESS = 105;
    private static final int GET_VMR_LIST_FAILED = 106;
    private static final int JOIN_VOICE_CONF_SUCCESS = 109;
    private static final int JOIN_VIDEO_CONF_SUCCESS = 110;
    private static final int JOIN_CONF_FAILED = 111;
    private static final int QUERY_CONF_LIST_NULL = 112;


    /**
     * Event names the receiver is registered for; the array currently holds a single
     * data-conference parameter event.
     */
    private String[] broadcastNames = { "com.huawei.opensdk.conf.dataconfparam"};

    /**
     * Bound to the main looper, so handleMessage always runs on the main thread whichever thread
     * calls onConfEventNotify. Posting also defers the work to a later pass of the main loop
     * instead of running it inside the notification call.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BOOK_CONF_SUCCESS:
                    break;
                case BOOK_CONF_FAILED:
                    break;
                case QUERY_CONF_LIST_SUCCESS:
                    break;
                case QUERY_CONF_LIST_FAILED:
                    LogUtil.logMessage("query conf list failed.");
                    break;
                case QUERY_CONF_LIST_NULL:
                    break;
                case QUERY_CONF_DETAIL_FAILED:
                    LogUtil.logMessage("query conf detail failed.");
                    break;
                case GET_VMR_LIST_FAILED:
                    break;
                case QUERY_CONF_DETAIL_SUCCESS:
                    break;
                case JOIN_VOICE_CONF_SUCCESS:
                    Log.d(TAG, "语音通道建立  handleMessage: JOIN_VOICE_CONF_SUCCESS ");
                    // The instanceof test is false for null, so a join message without a
                    // TsdkConference payload starts nothing and sends no broadcast.
                    if (msg.obj instanceof TsdkConference) {
                        TsdkConference bean = (TsdkConference) msg.obj;
                        Intent intent = new Intent(App.getContext(), InvitedPointCallActivity.class);
                        // NEW_TASK is required because the launch comes from an application
                        // context rather than an activity. EXCLUDE_FROM_RECENTS keeps the call
                        // screen out of the recent-tasks list.
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("VOICE_JOIN_TYPE", 10);
                        // Assumes the conference already carries a call with call info; getCall()
                        // and getCallInfo() are dereferenced without checks.
                        intent.putExtra("id", bean.getCall().getCallInfo().getPeerNumber());
                        // The numeric conference handle is passed as text. For example, handle 42
                        // becomes the extra "42".
                        intent.putExtra("conf_id", String.valueOf(bean.getHandle()));
                        intent.putExtra("is_video_conf", false);
                        // Voice joins launch through ActivityUtil, while the video branch below
                        // calls startActivity on the context directly.
                        ActivityUtil.startActivity(LocContext.getContext(), intent);

                        // 发送入会成功广播
                        Intent intent2 = new Intent();
                        // Sent through the AndroidX LocalBroadcastManager, which reaches only
                        // receivers registered with that manager. The app's own LocalBroadcast hub
                        // does not receive it.
                        intent2.setAction("com.talnolin.cloundlink.joinconfsuccess");
                        LocalBroadcastManager.getInstance(LocContext.getContext()).sendBroadcast(intent2);
                        // A second notice goes through the app's LocalBroadcast hub with data 0.
                        // Only the voice path sends it; the video path does not.
                        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.joinconfsuccess__FINISH_SPONSOR", 0);
                    }
                    break;
                case JOIN_VIDEO_CONF_SUCCESS:
                    Log.d(TAG, "视频通道建立  handleMessage: JOIN_VIDEO_CONF_SUCCESS ");
                    if (msg.obj instanceof TsdkConference) {
                        TsdkConference bean = (TsdkConference) msg.obj;
                        Intent intent = new Intent(LocContext.getContext(), SponsorMeetingActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();

                        // Read once and reused for the peer number, SVC flag, SSRC range and call
                        // id below.
                        TsdkCallInfo callInfo = bean.getCall().getCallInfo();

                        // Copies the conference and call fields into a Serializable object so they
                        // can travel in the Intent. The SDK's SVC field is an int, so 0 maps to
                        // false and any other value, such as 1, maps to true. The fourth argument
                        // is always true on this path.
                        MyTsdkCallInfo session = new MyTsdkCallInfo(bean.getConfId(),
                                bean.getSubject(),
                                callInfo.getPeerNumber(),
                                true, callInfo.getIsSvcCall() != 0,
                                bean.getHandle(),
                                callInfo.getSsrcTableStart(),
                                callInfo.getSsrcTableEnd(),
                                callInfo.getCallId()
                        );
                        // putSerializable requires MyTsdkCallInfo to implement Serializable. The
                        // receiving screen reads it back under the key my_conf_info.
                        bundle.putSerializable("my_conf_info", session);
                        intent.putExtras(bundle);
                        // The NEW_TASK flag added above is what allows this launch from a
                        // non-activity context.
                        LocContext.getContext().startActivity(intent);

                        // 发送入会成功广播
                        Intent intent2 = new Intent();
                        // The video path sends only this LocalBroadcastManager notice.
                        intent2.setAction("com.talnolin.cloundlink.joinconfsuccess");
                        LocalBroadcastManager.getInstance(LocContext.getContext()).sendBroadcast(intent2);
                    }
                    break;
                case JOIN_CONF_FAILED:
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * Registered in the constructor for broadcastNames. Its onReceive takes no action for any
     * event or data.
     */
    private LocalBroadcastReceiver receiver = new LocalBroadcastReceiver() {
        @Override
        public void onReceive(String event, Object data) {
        }
    };

    /**
     * Dispatches one SDK conference event. Most cases forward data as-is under a fixed event name,
     * so subscribers must cast it to the type the SDK supplies for that event. Join results and a
     * few failures also post to mHandler. Cases not listed fall to default and do nothing.
     */
    @Override
    public void onConfEventNotify(ConfConstant.CONF_EVENT conf_event, Object data) {
        switch (conf_event) {
            case BOOK_CONF_SUCCESS:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.bookconfresult", data);
                break;
            case BOOK_CONF_FAILED:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.bookconffail", data);
                break;
            case QUERY_CONF_LIST_SUCCESS:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.getconflistresult", data);
                break;
            case QUERY_CONF_LIST_FAILED:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.get_conf_list_failed", data);
                break;
            case QUERY_CONF_LIST_NULL:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.get_conf_list_null", data);
                break;
            case QUERY_CONF_DETAIL_FAILED:
                // Sent only to the handler, where it is logged; no broadcast is sent for this
                // event.
                mHandler.sendEmptyMessage(QUERY_CONF_DETAIL_FAILED);
                break;
            case STATE_UPDATE:// conf state update
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.confstateupdate", data);
                break;
            case REQUEST_RIGHT_FAILED:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.requestconfrightresult", data);
                break;
            case ADD_YOURSELF_FAILED:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.addselfresult", data);
                break;
            case ADD_ATTENDEE_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.addattendeeresult", data);
                break;
            case DEL_ATTENDEE_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.delattendeeresult", data);
                break;
            case MUTE_ATTENDEE_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.muteattendeeresult", data);
                break;
            case UN_MUTE_ATTENDEE_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.unmuteattendeeresult", data);
                break;
            case MUTE_CONF_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.muteconfresult", data);
                break;
            case UN_MUTE_CONF_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.unmuteconfresult", data);
                break;
            case LOCK_CONF_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.lockconfresult", data);
                break;
            case UN_LOCK_CONF_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.unlockconfresult", data);
                break;
            case HAND_UP_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.handupresult", data);
                break;
            case CANCEL_HAND_UP_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.cancelhandupresult", data);
                break;
            case REQUEST_CHAIRMAN_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.requestchairmanresult", data);
                break;
            case RELEASE_CHAIRMAN_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.releasechairmanresult", data);
                break;
            case WILL_TIMEOUT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.willtimeout", data);
                break;
            case POSTPONE_CONF_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.postponeconfresult", data);
                break;
            case REQUEST_PRESENTER_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.requestpesenterresult", data);
                break;
            case SPEAKER_LIST_IND:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.speakerlistind", data);
                break;
            case SET_CONF_MODE_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.setconfmoderesult", data);
                break;
            case WATCH_ATTENDEE_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.watchattendeeconfresult", data);
                break;
            case BROADCAST_ATTENDEE_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.broadcastattendeeconfresult", data);
                break;
            case CANCEL_BROADCAST_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.cancelbroadcastconfresult", data);
                break;
            case START_RECORD_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.startrecordresult", data);
                break;
            case STOP_RECORD_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.stoprecordresult", data);
                break;
            case GET_DATA_CONF_PARAM_RESULT:
                // Unboxing casts data to int, so it must be a non-null Integer, or a
                // ClassCastException or NullPointerException escapes. Whatever the value, this
                // case sends nothing.
                if (((int) data) != 0) {
                    return;
                }
                break;
            case GET_VMR_LIST_FAILED:
                // Posts an empty handler message first, then broadcasts the failure with the SDK
                // data.
                mHandler.sendEmptyMessage(GET_VMR_LIST_FAILED);
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.getvmrlistresultfail", data);
                break;
            case GET_VMR_LIST_SUCCESS:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.getvmrlistresult", data);
                break;
            case UPGRADE_CONF_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.upgradeconfresult", data);
                break;
            case JOIN_VOICE_CONF_SUCCESS:
                // Connected listeners are notified at once. The screen launch runs later on the
                // main thread, because the Handler message carries the TsdkConference payload.
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.confcallconnected", data);
                // obtainMessage sets data as msg.obj, which the handler checks with instanceof
                // before using it.
                mHandler.sendMessage(mHandler.obtainMessage(JOIN_VOICE_CONF_SUCCESS, data));
                break;
            case JOIN_VIDEO_CONF_SUCCESS:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.confcallconnected", data);
                // Any exception while queuing the video-join message is printed and swallowed, so
                // the connected broadcast above still counts and the method returns normally.
                try {
                    mHandler.sendMessage(mHandler.obtainMessage(JOIN_VIDEO_CONF_SUCCESS, data));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case JOIN_CONF_FAILED:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.conf_call_failed", data);
                // After the failure broadcast, the handler receives only the code; no payload is
                // attached.
                mHandler.sendEmptyMessage(JOIN_CONF_FAILED);
                break;
            case JOIN_DATA_CONF_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.dataconferencejoinresult", data);
                break;
            case CAMERA_STATUS_UPDATE:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.dataconferencecamerastatusupdate", data);
                break;
            case CONF_INCOMING_TO_CALL_INCOMING:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.conftocall", data);
                break;
            case LEAVE_CONF:// 离开会议之后的广播
                LogUtil.logMessage("离开会议");
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.getconfend", data);
                break;
            case CONF_CHAT_MSG:// 收到会议中聊天消息的通知广播
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.dateconferencechatmsg", data);
                break;
            case GET_TEMP_USER_RESULT:
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.gettempuserresult", data);
                break;
            case CALL_TRANSFER_TO_CONFERENCE:// 由通话接入会议的广播
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.calltransfertoconference", data);
                break;
            case AUX_DATA_STATE:// 用于通知辅流状态的广播
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.dateconferenceauxdatastate", data);
                break;
            case AUX_DATA_SEND:// 发送辅流成功
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.auxdatasend", data);
                break;
            case AUX_DATA_FAILED:// 发送辅流失败
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.auxdatafailed", data);
                break;
            case MUTESUCCESS_AND_UPDATEUI:// 静音成功，刷新UI
                // Uses an app-namespaced event name rather than the SDK-style prefix used by most
                // other cases, so subscribers must listen for this exact string.
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.mutesuccessandupdateui", data);
                break;
            case UPDATE_VMR_SUCCEED:// 更新虚拟会议室成功
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.updateVmrSucceed", data);
                break;
            case GET_SUBJECT_SUCCEED:
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.meeting_get_subject", data);
                break;
            // Has no break, so control falls into default, which only breaks; the single broadcast
            // above is the whole effect.
            case HAS_HANDUP_MEMBER:
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.has_handup_member", data);
            // Any event without its own case is ignored: no broadcast and no handler message.
            default:
                break;
        }
    }
}
