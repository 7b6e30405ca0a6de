/*
 * Records crashes from any thread once init has run, by becoming the process-wide default uncaught
 * exception handler and keeping the handler it replaced. On a crash, it stamps the stack traces of
 * the throwable and its cause chain with the current time. It appends them to an hourly text file
 * under TsdkLogUtil.getLogPath(), but only while external storage is mounted. Control then passes
 * to the saved handler or, when none was saved, the process is killed.
 */
package com.huawei.ecterminalsdk.models.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TsdkCrashUtil implements Thread.UncaughtExceptionHandler {
    public static final String DEMO_LOG = "TSDKCrash";
    private static final String TAG = TsdkCrashUtil.class.getSimpleName();
    /**
     * Hour-resolution pattern for the file name, so every crash within the same clock hour appends
     * to one file.
     */
    private final java.text.SimpleDateFormat FORMAT =
            new java.text.SimpleDateFormat("yyyyMMdd-HH", Locale.US);
    private static TsdkCrashUtil instance;
    private Context mContext;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
    /**
     * Defaults to DEMO_LOG and changes only through setLogPath; the directory for crash files is
     * taken from TsdkLogUtil.getLogPath().
     */
    private static String logPath = DEMO_LOG;

    public static TsdkCrashUtil getInstance() {
        if (instance == null) {
            instance = new TsdkCrashUtil();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The crash is written to file first, before delegating or killing, so the record is saved
        // before the process can end.
        handlerException(ex);
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, ex);
        } else {
            // With no earlier handler, the process is killed after a one-second wait; an
            // interrupted sleep is logged and the kill still happens.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                TsdkLogUtil.eLog(TAG, TAG + ":" + e.getMessage());
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    public void init(Context context) {
        mContext = context;
        // The previous default must be read before it is replaced, otherwise uncaughtException
        // could not hand crashes on to it.
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private boolean handlerException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        saveCrashInfoToFile(ex);
        return true;
    }

    private void saveCrashInfoToFile(Throwable ex) {
        StringWriter info = new StringWriter();
        PrintWriter pw = new PrintWriter(info);
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        // After the top-level trace, each cause down the chain is printed again in full, starting
        // from the direct cause.
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        StringBuffer sb = new StringBuffer();
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.US);
        String time = simpleDateFormat.format(new Date());
        String result = info.toString();
        sb.append(time + System.lineSeparator() + result + System.lineSeparator());

        FileOutputStream fos = null;
        try {
            String time1 = FORMAT.format(new Date());
            String fileName = "tsdk-android-crash" + "-" + time1 + ".txt";
            // When external storage is not mounted, nothing is written and the crash record is
            // dropped.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String path = TsdkLogUtil.getLogPath();
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name is joined to path with no separator, so the file sits inside the
                // directory only if path ends with one; true opens the file in append mode.
                fos = new FileOutputStream(path + fileName, true);
                fos.write(sb.toString().getBytes("UTF-8"));
                fos.flush();
            }
        } catch (IOException e) {
            TsdkLogUtil.eLog(TAG, TAG + ":IO write Error");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    TsdkLogUtil.eLog(TAG, TAG + ":IO write Error");
                }
            }
        }
    }

    public static String getLogPath() {
        return logPath;
    }

    public static void setLogPath(String logPath) {
        TsdkCrashUtil.logPath = logPath;
    }
}
