/*
 * Shows a small floating overlay window for an ongoing call or meeting while the app is in the
 * background, and returns the user to the full call screen when it is tapped. onStartCommand
 * copies call details from the start intent into fields, sizes the window by call type, and
 * showFloatingWindow inflates it, starts a one-second timer and, for video, moves the SDK video
 * surfaces into it. The local broadcasts registered in onCreate react to call end, aux stream
 * changes, conference state, phone-call events and requests to go back. layoutClick rebuilds an
 * activity intent from the stored start intent and stops the service, and onDestroy undoes what
 * onCreate and showFloatingWindow set up.
 */
package com.talnolin.cloundlink.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendees;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.manger.CallMgr;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.notification.CallFunc;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingTitleBarController;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.SVCWatchStatus;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NotifyUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.cloundlink.utils.RomUtil;
import com.talnolin.cloundlink.utils.ScreenUtil;
import com.talnolin.cloundlink.utils.TimerUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.ixtanex.common.utils.ToastUtil;

public class MinimizeService extends Service {



    private WindowManager windowManager;
    /**
     * Null until showFloatingWindow runs with overlay permission, and replaced with a freshly
     * inflated view each time it runs.
     */
    public View floatWindow;
    private FrameLayout hideView;

    private WindowManager.LayoutParams layoutParams;
    private boolean isConf = false;
    /**
     * "voice_call" and "video_voice_layout_call" select the portrait voice layout; any other
     * value, including null, selects the landscape video layout.
     */
    private String type;
    private TsdkCall tsdkCall;
    /**
     * Start intent kept so that layoutClick can copy its extras into the activity intent;
     * layoutClick reads it without a null check.
     */
    Intent dataIntent;
    boolean isVoiceToVideo = false;
    /**
     * Selects the SVC big view instead of the plain remote view, and makes watchMember send a
     * watch request.
     */
    private boolean isSVC = false;
    private FrameLayout flRemoteVideo;
    /**
     * Parsed to an int in watchSvcAttendees to become the label id of the watch request.
     */
    private String ssrcTableStart;
    private TextView tvTime;
    /**
     * Elapsed call time in seconds: seeded from the "time" extra, incremented by the timer started
     * in showFloatingWindow, and handed back in the "time" extra of layoutClick.
     */
    private long time;
    /**
     * Attendee to watch in SVC mode; comes from the "watchMember" extra and is replaced on
     * conference state updates.
     */
    private Member temp_member;
    private boolean isHasAux = false; // 是否有辅流




    /**
     * Registered in onCreate and unregistered in onDestroy with this same array. Names without
     * their own case in the receiver, such as the off-hook and back-to-desk events, end in the
     * default branch and are ignored.
     */
    private String[] broadcastNames = new String[]{
            "com.huawei.opensdk.call.end"// 结束呼叫，包括点对点会议
            , "com.huawei.opensdk.conf.dateconferenceauxdatastate" // 辅流返回的广播
            , "com.huawei.opensdk.conf.confstateupdate" // 会议状态返回的广播
            , "com.talnolin.cloundlink.backtodesk"
            , "com.talnolin.cloundlink.backtoapp"
            , "com.talnolin.cloundlink.action_aux_stop"
            , "minimize_Service_voice_to_video"
            , "minimize_service_video_to_voice"
            , "com.talnolin.cloundlink.mutesuccessandupdateui"

            , "com.talnolin.cloundlink.call_state_offhook" // 电话事件的广播处理
            , "com.talnolin.cloundlink.call_state_idle" // 电话事件的广播处理
            , "com.talnolin.cloundlink.call_state_ringing" // 电话事件的广播处理

            , "com.talnolin.cloundlink.UPDATE_SERVER_NET_LEVEL"// 服务器网络信号强度变更
    };

    /**
     * The payload type depends on the event: the aux event expects a Boolean and the network level
     * event an Integer, and any other type fails the cast. View work is posted to the UI thread,
     * because the window and its containers are touched there.
     */
    LocalBroadcastReceiver receiver=(name, data) -> {
        switch (name){
            case "com.huawei.opensdk.call.end":
                stopSelf();
                break;
            // 辅流返回的广播
            case "com.huawei.opensdk.conf.dateconferenceauxdatastate":
                // Unboxing a null payload throws here, before any UI work is posted.
                isHasAux = (boolean) data;
                // The remote or SVC view is mounted first and the aux view after it, so in the
                // FrameLayout the aux view sits above the remote picture. When no window exists
                // the containers are null and addSurfaceView returns without doing anything.
                Platform.runUi(() -> {

                    if (!isSVC){
                        addSurfaceView(flRemoteVideo, VideoMgr.getInstance().getRemoteVideoView());
                    }else {
                        addSurfaceView(flRemoteVideo,VideoMgr.getInstance().getSvcBigView());
                        watchSvcAttendees(temp_member);
                    }
                    if (isHasAux){
                        // 结束辅流广播，防止资源占用
                        stopService(new Intent(this,AuxSendService.class));
                            // 添加新的view
                            addSurfaceView(flRemoteVideo,
                                    VideoMgr.getInstance().getAuxDataView());
                    }
                });
                break;
            // 接收到返回的会议状态的广播
            case "com.huawei.opensdk.conf.confstateupdate":
                // 只选看第一个正在广播的与会者
                for (Member member : MeetingMgr.getInstance().getCurrentConferenceMemberList()) {
                    if (member.isBroadcastSelf()) {
                        watchMember(member);
                        break;
                    }
                }
            break;
            case "com.talnolin.cloundlink.backtoapp":
            case "com.talnolin.cloundlink.action_aux_stop":{
                // MIUI and Vivo need their background pop-up permission before an activity can be
                // started from here; layoutClick repeats these checks only when the app is not in
                // the foreground.
                if (RomUtil.isMiui() && !RomUtil.canBackStartForXiaoMi(this)) {
                    ToastUtil.toast("需要开启后台弹出权限");
                } else if (RomUtil.isVivo() && !RomUtil.canBackStartForVivo(this)) {
                    ToastUtil.toast("需要开启后台弹出权限");
                } else {
                    layoutClick();
                }
                break;
            }
             case "com.talnolin.cloundlink.mutesuccessandupdateui":
                 // Here, as in the mobile-call handlers below, isVoiceOpen receives the same value
                 // as the mute flag passed on (true), and that value is later sent as the "isMute"
                 // extra.
                 UIUtil.runUI(() -> {
                     // 读取静默参数
                     if(EncryptedSPTool.getBoolean("howl_auto_mute", true)){
                         MeetingController.getInstance().isVoiceOpen = true;
                         CallFunc.getInstance().setMuteStatus(true);
                         ToastUtil.toast(getString(R.string.cloudLink_mine_howlautomutetoast));
                     }else{
                         ToastUtil.toast(getString(R.string.cloudLink_mine_howlautomutetoastna));
                     }

                 });
                break;
            case "com.talnolin.cloundlink.call_state_idle":
                endMobileCall();
                break;
            case "com.talnolin.cloundlink.call_state_ringing":
                receivedMobileCall();
                break;
            case "minimize_Service_voice_to_video":{
                // Set before the jump so that layoutClick passes it as
                // "is_voice_to_video_form_minimize".
                isVoiceToVideo = true;
                UIUtil.runUI(() -> layoutClick());
                break;
            }
            case "minimize_service_video_to_voice":{
                UIUtil.runUI(() -> {

                    // The old view is removed before a new one is inflated, so only one overlay
                    // stays attached; layoutParams is reused, so the window keeps its dragged
                    // position.
                    if (windowManager != null) {
                        if (floatWindow != null) {
                            windowManager.removeView(floatWindow);
                        }
                    }
                    type = "video_voice_layout_call";
                    // Same 90 x 160 dp portrait size that onStartCommand uses for voice types.
                    layoutParams.width = ScreenUtil.dp2ps(this,90);
                    layoutParams.height = ScreenUtil.dp2ps(this,160);
                    showFloatingWindow();
                });
                break;
            }
            case "com.talnolin.cloundlink.UPDATE_SERVER_NET_LEVEL":{
                int level = (int) data;
                LogUtil.logObjects("小窗口网络状态 监听", level);
                // The level is only stored in the static field; this service does not display it.
                MeetingTitleBarController.currentNetLevel = level;

                break;
            }

            case "com.talnolin.cloundlink.backtodesk":
            default:
                break;
        }
    };

    /**
     * Stores the attendee for later SVC mounts, and sends a watch request at once only in SVC
     * mode.
     */
    private void watchMember(Member temp_member){
        this.temp_member = temp_member;
        if (isSVC){
            watchSvcAttendees(temp_member);
        }
    }
    long createTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.logTagged("MinimizeTest","onCreate");

        createTime = System.currentTimeMillis();
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
        MeetingController.getInstance().setMinimize(true);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // With START|BOTTOM gravity, x counts from the left edge and y from the bottom edge, which
        // is why the drag handler subtracts vertical movement.
        layoutParams.gravity = Gravity.START|Gravity.BOTTOM;

        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let keys and touches outside the small window reach
        // the app beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        // The shorter display side always becomes x and the longer one y, so the start position is
        // the same whatever orientation the display reports. For example, 1080 x 2340 or 2340 x
        // 1080 both give x = 1080 and y = 2340 minus 20 dp in pixels.
        if (width < height) {
            layoutParams.x = width;
            layoutParams.y = height- ScreenUtil.dp2ps(this,20);
        }else{
            layoutParams.x = height;
            layoutParams.y = width- ScreenUtil.dp2ps(this,20);
        }
    }


    /**
     * Only called for video layouts. Any exception from the video manager is caught and logged, so
     * the window stays up without a picture.
     */
    private void initVideo() {
        try {
            if (!isSVC){
                addSurfaceView(flRemoteVideo, VideoMgr.getInstance().getRemoteVideoView());
            }else {
                addSurfaceView(flRemoteVideo,VideoMgr.getInstance().getSvcBigView());
                watchSvcAttendees(temp_member);
            }
            if (isHasAux){
                addSurfaceView(flRemoteVideo,
                        VideoMgr.getInstance().getAuxDataView());

            }
            // 挂载本地隐藏视图
            addSurfaceView(hideView,VideoMgr.getInstance().getLocalHideView());
        }catch (Exception e) {
            LogUtil.logTagged("Minimize","最小化窗口获取tsdkCall失败");
        }
    }

    /**
     * 把视频画面从原父容器移到指定容器
     */
    private void addSurfaceView(ViewGroup surfaceViewGroup,SurfaceView surfaceView){
        // The container is null when the service started without the overlay permission.
        if (surfaceView == null || surfaceViewGroup == null){
            return;
        }
        if (surfaceView.getParent() != null) {
            ViewGroup parent = (ViewGroup) surfaceView.getParent();
            parent.removeAllViews();
        }
        surfaceViewGroup.addView(surfaceView);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        dataIntent = intent;
        VideoMgr.getInstance().removeAllSvcVideoWindow();
        if (dataIntent != null){
            isConf = dataIntent.getBooleanExtra("isConf", false);
            type = dataIntent.getStringExtra("type");
            isSVC = dataIntent.getBooleanExtra("isSVC", false);
            isHasAux = dataIntent.getBooleanExtra("isHasAux", false);
            temp_member = (Member) dataIntent.getSerializableExtra("watchMember");
            time = dataIntent.getLongExtra("time",0);
            ssrcTableStart = dataIntent.getStringExtra("ssrcTableStart");
        }

        // Voice types get a 90 x 160 dp portrait window and every other type a 160 x 90 dp
        // landscape window.
        if ("voice_call".equals(type) || "video_voice_layout_call".equals(type)) {
            layoutParams.width = ScreenUtil.dp2ps(this,90);
            layoutParams.height = ScreenUtil.dp2ps(this,160);
        }else{
            layoutParams.width = ScreenUtil.dp2ps(this,160);
            layoutParams.height = ScreenUtil.dp2ps(this,90);
        }
        showFloatingWindow();

        // 如果不是辅流发言，才启动
        if(!MeetingController.getInstance().isAux()){
            initBeferService();
        }
        // If the process is killed, the system restarts the service and delivers the last intent
        // again, so the window can be rebuilt from the same extras.
        return START_REDELIVER_INTENT;
    }

    /**
     * 前台service
     */
    private void initBeferService() {
        Notification notification = NotifyUtil.getNotificationBuilder(this, "HWCloudLink", "会议中", "111")
                .build();
        // onDestroy's stopForeground(true) removes this notification with id 110.
        startForeground(110, notification);
    }

    /**
     * Without overlay permission nothing is created, so floatWindow, flRemoteVideo, hideView and
     * tvTime stay null; the null checks in addSurfaceView and layoutClick depend on this.
     */
    private void showFloatingWindow() {
        if (Settings.canDrawOverlays(this)) {
            floatWindow = View.inflate(this, R.layout.minimize, null);
            flRemoteVideo = floatWindow.findViewById(R.id.fl_remote_video);
            hideView = floatWindow.findViewById(R.id.fl_hideview);
            FrameLayout ll_voice = floatWindow.findViewById(R.id.ll_voice);
            tvTime = floatWindow.findViewById(R.id.tv_time);
            windowManager.addView(floatWindow, layoutParams);
            Constant.IS_BACK_MINIMIZE = true;
            floatWindow.setOnTouchListener(new FloatingOnTouchListener());
            // Shows the current value at once instead of waiting for the first one-second tick.
            updateTime(time);
            TimerUtil.startTimer(1000, () -> {
                time++;
                updateTime(time);
            });
            if ("voice_call".equals(type) || "video_voice_layout_call".equals(type)) {
                ll_voice.setVisibility(View.VISIBLE);
            } else {
                ll_voice.setVisibility(View.GONE);
                floatWindow.setBackgroundColor(Color.BLACK);
                flRemoteVideo.setVisibility(View.VISIBLE);

                initVideo();
            }
        }
    }
    /**
     * The negative check reads the field while the formatting uses the parameter; every caller
     * here passes the field. For example, 3725 s gives allMin 62, so allHour 1, allMin 2 and secs
     * 3725 - 3600 - 120 = 5, formatted as units 1, 2 and 5. From 360000 s (100 hours) on, the
     * display stays at 99:59:59.
     */
    public void updateTime(long time) {
        if (this.time < 0) {
            tvTime.setText("00:00:00");
        } else {
            int allMin = (int) (time / 60);
            if (allMin < 60) {
                int secs = (int) (time % 60);
                String hour = "00";
                tvTime.setText(hour + ":" + InvitedPointCallActivity.unitFormat(allMin) + ":"
                        + InvitedPointCallActivity.unitFormat(secs));
            } else {
                int allHour = allMin / 60 ;
                if (allHour > 99) {
                    tvTime.setText("99:59:59");
                    return;
                }
                allMin = allMin % 60;
                int secs = (int) (time - allHour * 3600 - allMin * 60);
                tvTime.setText(InvitedPointCallActivity.unitFormat(allHour) + ":"
                        + InvitedPointCallActivity.unitFormat(allMin) + ":" + InvitedPointCallActivity.unitFormat(secs));
            }
        }
    }


    /**
     * 选看SVC
     */
    private void watchSvcAttendees(Member member){
        TsdkWatchSvcAttendees tsdkWatchSvcAttendees = new TsdkWatchSvcAttendees();
        MeetingController.getInstance().setWatchStatus(SVCWatchStatus.MINI_WATCH);
        int[] ints = MeetingController.getInstance().getVideoSize(1);
        tsdkWatchSvcAttendees.setWidth(ints[0]);
        tsdkWatchSvcAttendees.setHeight(ints[1]);
        tsdkWatchSvcAttendees.setLableId(Integer.parseInt(ssrcTableStart));
        // 选看小窗口
        int result = MeetingMgr.getInstance().watchSVCMiniAttendee(tsdkWatchSvcAttendees, member);
        if (result != 0){
            LogUtil.d("悬浮窗选看",  "watchSvcAttendee fail result : " + result);
        }
    }

    public class MyBinder extends Binder {
        public MinimizeService getService() {
            return MinimizeService.this;
        }
    }

    /**
     * Keeps the last raw finger position so that each move event shifts the window only by the
     * change since the previous event.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;
        private int downx;
        private int downy;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    downx = x;
                    downy = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    // Because y is measured from the bottom, a move of 10 px right and 20 px down
                    // gives x + 10 and y - 20.
                    layoutParams.y = layoutParams.y - movedY;
                    windowManager.updateViewLayout(view, layoutParams);

                    break;
                case MotionEvent.ACTION_UP:
                    nowX = (int) event.getRawX();
                    nowY = (int) event.getRawY();
                    // A release within 5 px of the touch-down point on both axes counts as a tap
                    // rather than a drag.
                    if (Math.abs(downx - nowX) < 5 && Math.abs(downy - nowY) < 5) {
                        layoutClick();
                    }
                    break;
            }
            // Returning false leaves the events unconsumed.
            return false;
        }
    }
    /**
     * Once set, it is never reset in this instance, so only one activity launch can happen before
     * the service stops.
     */
    boolean isJump = false;
    private void layoutClick() {
        if (isJump) {
            return;
        }

         // Missing overlay permission blocks the jump only while the app is in the background; in
         // the foreground the activity can start anyway.
         if (!Settings.canDrawOverlays(this) && !UIUtil.isForeground()) {
             ToastUtil.toast("请开启悬浮窗权限");
             return;
         } else if (!UIUtil.isForeground() ) {
             if (RomUtil.isMiui() && !RomUtil.canBackStartForXiaoMi(this)) {
                 ToastUtil.toast("需要开启后台弹出权限");
                 return;
             }
             if (RomUtil.isVivo() && !RomUtil.canBackStartForVivo(this)) {
                 ToastUtil.toast("需要开启后台弹出权限");
                 return;
             }
         }
        isJump = true;
        LogUtil.userAction("MinimizeTest 从小窗口返回 "+LogUtil.getInstance().getSimpleExtraInfo());
        // Detached so that further touches on the window cannot start another jump while the
        // activity is launching. There is no window when the service started without the overlay
        // permission.
        if (floatWindow != null) {
            floatWindow .setOnTouchListener(null);
            floatWindow.setOnClickListener(null);
        }
        Intent intent;
        // Only "voice_call" goes to the point-to-point call screen with a few extras. Every other
        // type, including "video_voice_layout_call", goes to the meeting screen with the full set
        // of extras.
        if ("voice_call".equals(type)) {
            intent = new Intent(MinimizeService.this, InvitedPointCallActivity.class);
            intent.putExtra("isMiniback",true);
            intent.putExtra("time", time);
            intent.putExtra("tvConfId", dataIntent.getStringExtra("tvConfId"));
            intent.putExtra("tvConfName", dataIntent.getStringExtra("tvConfName"));
        } else {
            intent = new Intent(MinimizeService.this, SponsorMeetingActivity.class);
            intent.putExtra("isMiniback",true);
            intent.putExtra("isHasAux",isHasAux);
            intent.putExtra("isConf",isConf);
            intent.putExtra("time", time);
            intent.putExtra("isConfConnect", dataIntent.getBooleanExtra("isConfConnect", false));
            intent.putExtra("isSVC", dataIntent.getBooleanExtra("isSVC", false));
            intent.putExtra("callInfo", dataIntent.getSerializableExtra("callInfo"));
            intent.putExtra("my_conf_info", dataIntent.getSerializableExtra("my_conf_info"));
            intent.putExtra("type", type);
            intent.putExtra("called_name", dataIntent.getStringExtra("called_name"));
            intent.putExtra("isMute",MeetingController.getInstance().isVoiceOpen);
            intent.putExtra("SponsorMeetingConfID",dataIntent.getStringExtra("SponsorMeetingConfID"));
            intent.putExtra("voice_display_name", dataIntent.getStringExtra("voice_display_name"));
            intent.putExtra("voice_number", dataIntent.getStringExtra("voice_number"));
            // 是否小窗口进行一次voice —— to video的转换操作
            intent.putExtra("is_voice_to_video_form_minimize", isVoiceToVideo);
        }
        // NEW_TASK is required to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // SVC windows are released before the activity starts and mounts its own views; stopSelf
        // then leads to onDestroy, which removes the overlay.
        VideoMgr.getInstance().removeAllSvcVideoWindow();
        startActivity(intent);
        stopSelf();

    }


    @Override
    public void onDestroy() {
        LogUtil.logTagged("MinimizeTest","onDestroy");
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        stopForeground(true);
        if (windowManager != null) {
            if (floatWindow != null) {
                windowManager.removeView(floatWindow);
            }
        }
        TimerUtil.stopTimer();
        MeetingController.getInstance().setMinimize(false);
        super.onDestroy();
    }

    /**
     * desc : 对方来电操作（本地手机的通话处理）
     */
    public void receivedMobileCall(){

        LogUtil.logMessage("MinimizeService_receivedMobileCall");
        if (isConf) {

            TsdkCall tSdkCallByMeetingMgr = MeetingMgr.getInstance().getTSdkCallByMeetingMgr();
            if (tSdkCallByMeetingMgr != null) {
                tSdkCallByMeetingMgr.muteSpeaker(true);
            } else {
                LogUtil.logMessage("sdk call is null");
            }
            Member member = MeetingMgr.getInstance().getCurrentConferenceSelf();
            if (member == null) {
                // Returns after muting the speaker but before recording isSilentState, so
                // endMobileCall then sees whatever value was stored earlier.
                return;
            }
            DeviceManager.isSilentState = member.isMute();
            if (!DeviceManager.isSilentState) {
                MeetingMgr.getInstance().muteAttendee(member, !DeviceManager.isSilentState);
                MeetingController.getInstance().isVoiceOpen = !DeviceManager.isSilentState;
            }else{
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
            }
        } else {
            TsdkCall tSdkCallByCallMgr = CallMgr.getInstance().getTSdkCallByCallMgr();
            if (tSdkCallByCallMgr != null) {
                tSdkCallByCallMgr.muteSpeaker(true);
            } else {
                LogUtil.logMessage("sdk call is null");
            }
            CallFunc callFunc = CallFunc.getInstance();
            DeviceManager.isSilentState = callFunc.isMuteStatus();// 来电前的值

            if (!DeviceManager.isSilentState) {
                CallMgr.getInstance().muteMic(CallMgr.getInstance().getCallId(), !DeviceManager.isSilentState);
                callFunc.setMuteStatus(!DeviceManager.isSilentState);
                MeetingController.getInstance().isVoiceOpen = !DeviceManager.isSilentState;
            }else{
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
            }
        }
    }
    /**
     * 描述：  结束本地手机通话操作
     */
    public void endMobileCall(){
        // Relies on receivedMobileCall having run first for the same phone call, because the
        // restore is driven by the stored isSilentState. The speaker is turned back on. The mic is
        // unmuted only if it was unmuted before the call, and isVoiceOpen is set to the stored
        // value in every branch.
        LogUtil.logMessage("MinimizeService_endMobileCall");
        if (isConf) {
            // 本地手机打入会议的TSDK哑音处理
            TsdkCall tSdkCallByMeetingMgr = MeetingMgr.getInstance().getTSdkCallByMeetingMgr();
            if (tSdkCallByMeetingMgr != null) {
                tSdkCallByMeetingMgr.muteSpeaker(false);
            } else {
                LogUtil.logMessage("sdk call is null");
            }

            Member member = MeetingMgr.getInstance().getCurrentConferenceSelf();
            if (member == null) {
                return;
            }
            if (!DeviceManager.isSilentState) {
                // Passes false, because this branch runs only when isSilentState is false, undoing
                // the mute applied when the phone rang.
                MeetingMgr.getInstance().muteAttendee(member, DeviceManager.isSilentState);
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
            }else{
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
            }
        } else {
            TsdkCall tSdkCallByCallMgr = CallMgr.getInstance().getTSdkCallByCallMgr();
            if (tSdkCallByCallMgr != null) {
                tSdkCallByCallMgr.muteSpeaker(false);
            } else {
                LogUtil.logMessage("sdk call is null");
            }
            CallFunc callFunc = CallFunc.getInstance();
            if (!DeviceManager.isSilentState) {
                // Same restore for point-to-point calls: the mic and CallFunc's status go back to
                // unmuted only when they were unmuted before the phone rang.
                CallMgr.getInstance().muteMic(CallMgr.getInstance().getCallId(), DeviceManager.isSilentState);
                callFunc.setMuteStatus(DeviceManager.isSilentState);
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
            }else{
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
            }
        }
    }
}
