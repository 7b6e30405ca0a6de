package com.talnolin.cloundlink.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NotifyUtil;

/**
 * 前台服务: keeps the process in the foreground while the app is on the desktop outside a meeting.
 * MainActivity starts it on "backtodesk" and stops it on "backtoapp"; tapping its notification
 * brings the app back.
 */
public class BeforeService extends Service {
    /**
     * MinimizeService uses 110 and AuxSendService 1, so this service keeps its own id.
     */
    private static final int NOTIFY_ID = 112;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.zzz("BeforeService", "startForeground");
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent pendingIntent = launch == null ? null
                : PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        startForeground(NOTIFY_ID, NotifyUtil.getNotificationBuilder(this, "HWCloudLink", getString(R.string.app_name), "")
                .setAutoCancel(false)
                .setContentIntent(pendingIntent)
                .build());
        // Not restarted after the process is killed: MainActivity starts it again on the next trip
        // to the desktop.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
