/*
 * Tells whether this app's process currently has foreground importance.
 */
package com.talnolin.cloundlink.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtil {
    /** True when this app's process is the foreground one. */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as not in the foreground.
        if (processes == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // Only this process's own entry is checked. Importance values other than
                // IMPORTANCE_FOREGROUND, such as visible but not focused, give false, and so does
                // a process that is not in the list.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
