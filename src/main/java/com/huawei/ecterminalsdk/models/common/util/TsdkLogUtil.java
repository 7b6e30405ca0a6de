package com.huawei.ecterminalsdk.models.common.util;

import android.util.Log;

import java.io.File;

/**
 * Logger of the SDK's Java layer. Messages go to logcat under the caller's tag.
 */
public class TsdkLogUtil {
    private static String logPath = "";

    public static void iLog(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void eLog(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Folder the SDK writes its own files to, ending with a separator, or "" before
     * TsdkManager.getInstance(Context, String, TsdkNotify) has run.
     */
    public static String getLogPath() {
        return logPath;
    }

    public static void setLogPath(File dir) {
        logPath = dir.getPath() + File.separator;
    }
}
