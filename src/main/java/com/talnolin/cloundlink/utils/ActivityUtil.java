/*
 * Static helpers that start or raise this app's screens. startActivity pins an intent to the own
 * package and swallows a missing-activity error. isRunningForegroundToApp looks through up to 20
 * running tasks; it raises the first task whose base activity belongs to this package and starts
 * the target class in a new task, and does nothing if none matches. moveToFront raises tasks
 * rooted at either meeting activity unless the caller is one of them.
 */
package com.talnolin.cloundlink.utils;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;

import java.util.List;

public final class ActivityUtil {

    private static final String TAG = "ActivityUtil";

    /**
     * Throwing here blocks instances even when the constructor is reached by reflection.
     */
    private ActivityUtil() {
        throw new UnsupportedOperationException("you can not instantiate me...");
    }

    public static void startActivity(Context context, Intent intent) {

        try {
            LogUtil.logMessage("startActivity");
            // Setting the package limits resolution to this application's own components.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.logMessage("startActivityActivityNotFoundException");
            e.printStackTrace();
        }

    }

    public static void isRunningForegroundToApp(Context ctx, Class toClass) {

        ActivityManager am = (ActivityManager) ctx.getSystemService(ctx.ACTIVITY_SERVICE);

        // getRunningTasks is limited on newer Android versions and may return only this app's own
        // tasks.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.baseActivity.getPackageName().equals(ctx.getPackageName())) {
                Log.d(TAG, "timerTask  pid " + info.id);
                Log.d(TAG, "timerTask  processName " + info.topActivity.getPackageName());
                Log.d(TAG, "timerTask  getPackageName " + ctx.getPackageName());
                am.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
                Intent intent = new Intent(ctx, toClass);
                // NEW_TASK is needed when ctx is not an Activity; EXCLUDE_FROM_RECENTS keeps the
                // started screen out of the recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                ctx.startActivity(intent);
                return;
            }
        }
    }

    /**
     * 将会议界面所在的任务移到前台
     *
     * @param context
     */
    public static void moveToFront(Context context) {

        // When a meeting screen calls this, nothing is moved.
        if (context instanceof InvitedPointCallActivity || context instanceof SponsorMeetingActivity) return;
        ActivityManager localObject = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> localList = localObject.getRunningTasks(Integer.MAX_VALUE);
        // There is no break, so every matching task is moved in list order, and the last match
        // ends up in front.
        for (int i = 0; i < localList.size(); i++) {
            if (localList.get(i).baseActivity.getClassName()
                    .equals(InvitedPointCallActivity.class.getName()) || localList.get(i).baseActivity.getClassName().equals(SponsorMeetingActivity.class.getName())) {
                localObject.moveTaskToFront(localList.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
            }
        }

    }

}
