/*
 * Shows a draggable call window with a chronometer over other apps through FloatingViewManager,
 * and reopens SponsorMeetingActivity when the window is tapped. onCreate registers for
 * configuration changes and builds the window; each such broadcast tears it down and builds it
 * again from the new display metrics. A bound client sets the timer base through MyBinder, and the
 * manager's finish callback stops the service, whose onDestroy removes the window and the
 * receiver.
 */
package com.talnolin.cloundlink.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.listener.FloatingViewListener;
import com.talnolin.cloundlink.manager.FloatingViewManager;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.utils.LogUtil;
import com.ixtanex.common.utils.ToastUtil;

/**
 * 悬浮窗服务
 */
public class FloatingViewService extends Service implements FloatingViewListener {

    private RotationBroadcastReceive rotationBroadcastReceive;
    private static final String TAG = "FloatingViewService";
    private FloatingViewManager mFloatingViewManager;
    private View floatView;
    private Chronometer ch;
    private CallBack callback; // 声明接口回调

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
        rotationBroadcastReceive=new RotationBroadcastReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        registerReceiver(rotationBroadcastReceive, filter);
        init();
    }
    /**
     * Builds the view and places it; a non-null manager means a window already exists, so it
     * returns early.
     */
    private int init() {
        if (mFloatingViewManager != null) {
            return 1;
        }
        Log.e(TAG, "悬浮窗Service已启动");
        floatView = View.inflate(this, R.layout.call_float_view, null);
        FrameLayout fl_video = (FrameLayout) floatView.findViewById(R.id.fl_video);
        ch = floatView.findViewById(R.id.chronometer);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 通话悬浮窗点击事件
                ToastUtil.toast("点击了悬浮窗");
                Intent intent = new Intent(FloatingViewService.this, SponsorMeetingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Uses request code 0 and no flags; sending the PendingIntent starts the activity
                // in a new task.
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        });
        getScreenImageReader();
        return START_REDELIVER_INTENT;
    }

    private void getScreenImageReader() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        //可拖动View
        mFloatingViewManager = new FloatingViewManager(this, this);
        final FloatingViewManager.Configs configs = new FloatingViewManager.Configs();
        // The initial position is half the screen width and a quarter of its height; on a
        // 1080x1920 screen that gives x 540 and y 480.
        configs.floatingViewX = metrics.widthPixels / 2;
        configs.floatingViewY = metrics.heightPixels / 4;
        // Lets the view go 8 dp past the screen edge; at density 2.0 this is -16 px.
        configs.overMargin = -(int) (8 * metrics.density);
        configs.animateInitialMove = false;
        mFloatingViewManager.addFloatingView(floatView, configs);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        destroyFloatingView();
        if (rotationBroadcastReceive != null) {
            unregisterReceiver(rotationBroadcastReceive);
            rotationBroadcastReceive = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder(); //返回实现
    }

    /**
     * Binder可以由client和service共享
     */

    public class MyBinder extends Binder {
        public FloatingViewService getService() {
            return FloatingViewService.this;
        }

        public void setData(long data) {
            // A Chronometer base uses the SystemClock.elapsedRealtime timebase, so data must come
            // from that clock.
            ch.setBase(data);
            Log.e("123123", "setData=" + data);
        }
    }

    /**
     * 悬浮窗结束时停止服务
     */
    @Override
    public void onFinishFloatingView() {
        // stopSelf leads to onDestroy, where destroyFloatingView removes any view still attached.
        stopSelf();
    }

    private void destroyFloatingView() {
        // Nulling the manager lets init and the rotation rebuild create a fresh one.
        if (mFloatingViewManager != null) {
            mFloatingViewManager.removeAllFloatingView();
            mFloatingViewManager = null;
        }
        Log.d(TAG,"悬浮窗已销毁");

    }


    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    // 外部传入的回调接口
    public interface CallBack {
        void onDataChanged(String data);
    }

    private class RotationBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("FloatingButton_onReceive","");
            // Rebuilding reads the display metrics again, so the position follows the new width
            // and height after rotation.
            destroyFloatingView();
            getScreenImageReader();
        }
    }

}
