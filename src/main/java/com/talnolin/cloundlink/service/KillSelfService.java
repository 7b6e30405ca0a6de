/*
 * Starts the launcher activity of a given package after a delay, then stops itself; the package
 * and delay arrive as the PackageName and Delayed extras.
 */
package com.talnolin.cloundlink.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.talnolin.cloundlink.utils.LogUtil;

/**
 * 延时重新启动指定包名的app
 *
 */
public class KillSelfService extends Service {
    private  Handler handler=new Handler();
    private String packageName;//要重新启动的包名

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, as on a restart with nothing to redeliver, stops only this start ID.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The delay is in milliseconds and defaults to 2000 when the extra is absent.
        long millis = intent.getLongExtra("Delayed",2000);
        packageName=intent.getStringExtra("PackageName");
        handler.postDelayed(() -> {
            LogUtil.zzz("KillSelfService","重启App");
            Intent mStartActivity =getPackageManager().getLaunchIntentForPackage(packageName);
            // packageName is read when the delayed task runs, so a second start before it fires
            // changes which package both pending tasks launch.
            startActivity(mStartActivity);

            KillSelfService.this.stopSelf();
        },millis);


        return super.onStartCommand(intent, flags, startId);
    }
}
