/*
 * Keeps a foreground service and a draggable floating stop button on screen while the user's
 * screen is shared in a meeting. onStartCommand stores the meeting state passed in the start
 * intent, posts the foreground notification and wires up the button. A tap stops the SDK's
 * auxiliary data stream, and stopAux then carries the stored state back to SponsorMeetingActivity
 * before the service stops itself. A local broadcast receiver, live from onCreate to onDestroy,
 * ends the service on network loss, call end or an aux state change, and mutes around an incoming
 * mobile call.
 */
package com.talnolin.cloundlink.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.app.NotificationCompat;

import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.Session;
import com.talnolin.cloundlink.module.meeting.manger.CallMgr;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.Platform;

public class AuxSendService extends Service {

    /**
     * The start intent is kept whole so stopAux can copy extras that are not held in fields, such
     * as callInfo and called_name.
     */
    Intent dataIntent;
    private String ssrcTableStart;
    private String type;

    private boolean isConf = false;
    private boolean isSVC = false;
    private boolean isHasAux = false;
    private long time;
    private Member temp_member;
    private WindowManager mWindowManager;
    /**
     * Shared by onCreate, which adds the overlay, and by the touch listener, which moves the
     * overlay by changing x and y and calling updateViewLayout.
     */
    private WindowManager.LayoutParams wmParams;
    private LinearLayout mFloatLayout;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("AuxSendService", "onCreate: ");
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplication()
                .getSystemService(WINDOW_SERVICE);
        // From API 26, overlay windows from apps must use TYPE_APPLICATION_OVERLAY; older releases
        // take TYPE_SYSTEM_ALERT.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;// 系统提示类型,重要
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        wmParams.format = 1;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; //不能获得按键焦点

        //设置悬浮窗的图标在图标在屏幕左下角
        wmParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        // 设置x、y初始值
        wmParams.x = 0;
        // With BOTTOM gravity, y counts up from the bottom edge, so 150 puts the button 150 px
        // above the bottom and x 0 puts it at the left edge.
        wmParams.y = 150;
        // 设置悬浮窗的长得宽
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        LayoutInflater inflater = LayoutInflater.from(this);
        mFloatLayout = (LinearLayout) inflater.inflate(R.layout.share_stop,null);
        // The button is added here, once per service instance; onStartCommand only attaches
        // listeners to it, and onDestroy removes it.
        mWindowManager.addView(mFloatLayout,wmParams);
        // This registration, with the same receiver and name array, is undone in onDestroy.
        LocalBroadcast.getInstance().registerBroadcast(receiver,broadcastNames);

    }

    /**
     * Names handled by the receiver below; call_state_offhook is registered but has no case there,
     * so it changes nothing.
     */
    private String[] broadcastNames = {"com.talnolin.cloundlink.networkstate",
            "com.talnolin.cloundlink.call_state_ringing", "com.talnolin.cloundlink.call_state_idle",
            "com.talnolin.cloundlink.call_state_offhook", "com.huawei.opensdk.call.end",
            "com.huawei.opensdk.conf.dateconferenceauxdatastate"};

    private LocalBroadcastReceiver receiver = (action, obj) -> {
        switch (action) {
            case "com.talnolin.cloundlink.networkstate":
                // For this action obj is a Boolean; losing the network stops the service, whose
                // onDestroy removes the button and the notification.
                boolean isNetworkAvailable = (boolean) obj;
                LogUtil.zzz("网络状态改变", "是否有网络", isNetworkAvailable);
                if(!isNetworkAvailable){
                    stopSelf();
                }
                break;
            // A call end stops the service without reopening the meeting screen, unlike the aux
            // state case.
            case "com.huawei.opensdk.call.end":
                MeetingController.getInstance().finishsp = true;
                Log.d("TAG", "AuxSendService : ACTION_CALL_END");
                stopSelf();
                break;
            case "com.talnolin.cloundlink.call_state_ringing":
                receivedMobileCall();
                break;
            case "com.talnolin.cloundlink.call_state_idle":
                endMobileCall();
                break;
            case "com.huawei.opensdk.conf.dateconferenceauxdatastate":
                Log.d("TAG", "AuxSendService: 共享");
                // The received value replaces the isHasAux read from the start intent, so stopAux
                // forwards the latest state; stopAux runs for either value.
                this.isHasAux = (boolean) obj;
                Platform.runUi(() -> {
                    stopAux();
                });
                break;

        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("AuxSendService", "onStartCommand()" + "flags = "
                + flags + "startId = " + startId);
        // A non-zero flags value marks a redelivered or retried start after the process was
        // killed, which is only logged.
        if (flags > 0) {
            LogUtil.d("HWCloudLink", "onStartCommand: 会议异常退出 Service重启");
        }
        dataIntent = intent;
        // On a null intent the fields keep whatever they already hold.
        if (dataIntent != null) {
            isConf = intent.getBooleanExtra("isConf", false);
            type = intent.getStringExtra("type");
            isSVC = intent.getBooleanExtra("isSVC", false);
            isHasAux = intent.getBooleanExtra("isHasAux", false);
            temp_member = (Member) (intent.getSerializableExtra("watchMember"));
            time = intent.getLongExtra("time", 0);
            ssrcTableStart = intent.getStringExtra("ssrcTableStart");
        }
        Intent notificationIntent = new Intent();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs on every start command; reusing notification id 1 replaces the foreground
        // notification rather than adding another.
        startFroundService(null, notificationManager);
        // Listeners are re-attached to the button made in onCreate, so a repeated start does not
        // add a second button.
        createFloatView();
        // If the process is killed, the system restarts the service and redelivers this intent, so
        // the fields above are filled again.
        return START_REDELIVER_INTENT;
    }

    private void startFroundService(PendingIntent pendingIntent, NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification needs a channel; creating one whose id already exists
            // does not add a second channel, so the call on each start leaves one.
            NotificationChannel notificationChannel = new NotificationChannel("屏幕共享", "屏幕共享", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(this,"屏幕共享")
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    // Set notification Title
                    .setContentTitle("正在共享")
                    .setWhen(System.currentTimeMillis())
                    // Set notification small Icon
                    .setSmallIcon(R.mipmap.ic_launcher)
                    // Set notification large Icon
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setStyle(new Notification.BigTextStyle().bigText("正在共享"))
                    .build();
            startForeground(1, notification);

        } else {
            // Before API 26 there are no channels, so DEFAULT_ALL and PRIORITY_MAX carry the alert
            // weight that IMPORTANCE_HIGH gives above.
            Notification notification = new NotificationCompat.Builder(this)
                    // Set notification Title
                    .setContentTitle("正在共享")
                    .setWhen(System.currentTimeMillis())
                    // Set notification small Icon
                    .setSmallIcon(R.mipmap.ic_launcher)
                    // Set notification large Icon
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText("正在共享"))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .build();
            startForeground(1, notification);
        }
    }


    /**
     * Drags the floating button by shifting the window's layout params by each move's offset,
     * while still letting a tap through as a click.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private float rawX;
        private float rawY;
        private float downX;
        private float downY;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                    Log.d("TAG", "onTouch:  MotionEvent.ACTION_CANCEL");
                    break;
                case MotionEvent.ACTION_DOWN: {
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    // rawX and rawY follow the finger from event to event, while downX and downY
                    // keep the press point for the drag test on release.
                    downX = rawX;
                    downY = rawY;
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    int x = (int) (event.getRawX() - rawX);
                    int y = (int) (event.getRawY() - rawY);
                    wmParams.x += x;
                    // y is subtracted because BOTTOM gravity measures y upward: a finger moving
                    // from rawY 500 to 520 gives 20, and y goes from 150 to 130, so the button
                    // follows the finger down by 20 px.
                    wmParams.y -= y;
                    if (mFloatLayout != null && mWindowManager != null)
                        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                    // Re-basing after each move keeps the next offset relative to this event, not
                    // to the press.
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                }
                break;
                case MotionEvent.ACTION_UP: {
                    Log.d("TAG", "onTouch:  MotionEvent.ACTION_UP");
                    // A release 5 px or more from ACTION_DOWN ends a drag: it reaches the view as a
                    // cancel, so it is not taken for a click.
                    if (Math.abs(event.getRawX() - downX) >= 5 || Math.abs(event.getRawY() - downY) >= 5) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
            }

            // Returning false lets the view's own touch handling still deliver the click of a tap.
            return false;
        }

    }

    /**
     * 创建停止共享的悬浮按钮
     */
    private void createFloatView() {
        LogUtil.d("AuxSendService createFloatView start");
        FloatingOnTouchListener floatingOnTouchListener = new FloatingOnTouchListener();
        mFloatLayout.setOnTouchListener(floatingOnTouchListener);
        mFloatLayout.setOnClickListener(view -> {

            //停止共享
            int currentConferenceCallID = MeetingMgr.getInstance().getCurrentConferenceCallID();
            Session callSessionByCallID = CallMgr.getInstance().getCallSessionByCallID(currentConferenceCallID);
            if (callSessionByCallID != null) {
                TsdkCall tsdkCall = callSessionByCallID.getTsdkCall();
                int i = tsdkCall.stopAuxData();
                // A non-zero result means the SDK failed; the click then ends here, leaving the
                // button, notification and service running.
                if (i!=0){
                    LogUtil.e("screen share", "stop aux data failed. result = "+i);
                    return;
                }
            }
            // Reached when stopping succeeded or when no session was found for the call ID.
            stopAux();
            LogUtil.i("screen share","start app");
        });

    }

    long createTime = 0;

    /**
     * Hands the state captured from the start intent and the receiver back to
     * SponsorMeetingActivity, with isMiniback and aux set to true, then ends the service.
     */
    private void stopAux() {
        Intent intent = new Intent(AuxSendService.this, SponsorMeetingActivity.class);
        intent.putExtra("isMiniback", true);
        intent.putExtra("aux", true);
        intent.putExtra("isHasAux", isHasAux);
        intent.putExtra("isConf", isConf);
        intent.putExtra("time", time);
        // Extras not held in fields are copied straight from the stored start intent.
        intent.putExtra("isConfConnect", dataIntent.getBooleanExtra("isConfConnect", false));
        intent.putExtra("isSVC", dataIntent.getBooleanExtra("isSVC", false));
        intent.putExtra("callInfo", dataIntent.getSerializableExtra("callInfo"));
        intent.putExtra("my_conf_info", dataIntent.getSerializableExtra("my_conf_info"));
        intent.putExtra("type", type);
        intent.putExtra("called_name", dataIntent.getStringExtra("called_name"));
        // isVoiceOpen is sent under the key isMute; receivedMobileCall and endMobileCall change
        // this controller flag.
        intent.putExtra("isMute", MeetingController.getInstance().isVoiceOpen);
        intent.putExtra("SponsorMeetingConfID", dataIntent.getStringExtra("SponsorMeetingConfID"));
        intent.putExtra("voice_display_name", dataIntent.getStringExtra("voice_display_name"));
        intent.putExtra("voice_number", dataIntent.getStringExtra("voice_number"));
        intent.putExtra("is_voice_to_video_form_minimize", false);
        // Needed because the activity is started from a service, not from an activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // SVC video windows are removed before the meeting screen opens.
        VideoMgr.getInstance().removeAllSvcVideoWindow();
        AuxSendService.this.startActivity(intent);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        LogUtil.d("AuxSendService onDestroy ");
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver,broadcastNames);
        // Clears the controller's aux flag whichever path ended the service.
        MeetingController.getInstance().setAux(false);
        // Passing true also removes the notification posted in startFroundService.
        stopForeground(true);
        if (mFloatLayout !=null&& mWindowManager !=null){
            mWindowManager.removeView(mFloatLayout);
            LogUtil.d("AuxSendService removeView mFloatLayout");
        }
        super.onDestroy();
    }

    /**
     * Called on the ringing broadcast: mutes the SDK call's speaker and, if the user was unmuted,
     * mutes them in the conference.
     */
    public void receivedMobileCall() {
        LogUtil.zzz("AuxService_receivedMobileCall");
        TsdkCall tSdkCallByMeetingMgr = MeetingMgr.getInstance().getTSdkCallByMeetingMgr();
        if (tSdkCallByMeetingMgr != null) {
            tSdkCallByMeetingMgr.muteSpeaker(true);
        } else {
            LogUtil.zzz("sdk call is null");
        }

        Member currentConferenceSelf = MeetingMgr.getInstance().getCurrentConferenceSelf();
        // Without a self member nothing is muted in the conference, though the speaker mute above
        // still applies.
        if (currentConferenceSelf == null) {
            return;
        }
        // Saves the mute state held before the mobile call in the static
        // DeviceManager.isSilentState, which endMobileCall reads to decide whether to unmute.
        DeviceManager.isSilentState = currentConferenceSelf.isMute();
        // Both branches leave isVoiceOpen true: the not-silent branch assigns !false, and the
        // silent branch assigns the true state itself.
        if (!DeviceManager.isSilentState) {
            MeetingMgr.getInstance().muteAttendee(currentConferenceSelf, !DeviceManager.isSilentState);
            MeetingController.getInstance().isVoiceOpen = !DeviceManager.isSilentState;
        } else {
            MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
        }


    }

    /**
     * Called on the idle broadcast to reverse receivedMobileCall: the speaker is unmuted, and the
     * user is unmuted only if they were not muted before the call.
     */
    public void endMobileCall() {
        LogUtil.zzz("AuxService_endMobileCall");

        TsdkCall tSdkCallByMeetingMgr = MeetingMgr.getInstance().getTSdkCallByMeetingMgr();
        if (tSdkCallByMeetingMgr != null) {
            tSdkCallByMeetingMgr.muteSpeaker(false);
        } else {
            LogUtil.zzz("sdk call is null");
        }

        Member currentConferenceSelf = MeetingMgr.getInstance().getCurrentConferenceSelf();
        if (currentConferenceSelf == null) {
            return;
        }
        // Both branches set isVoiceOpen equal to the saved state: false after unmuting a user who
        // was unmuted before, true for one who stays muted.
        if (!DeviceManager.isSilentState) {
            MeetingMgr.getInstance().muteAttendee(currentConferenceSelf, DeviceManager.isSilentState);
            MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
        } else {
            MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
        }

    }
}
