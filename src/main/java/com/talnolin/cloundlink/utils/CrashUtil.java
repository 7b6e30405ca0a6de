/*
 * Installs one shared handler as the process default for uncaught exceptions, and records each
 * crash to a file named by its time before passing the crash on. init must run before any crash,
 * since uncaughtException writes into the folder init sets.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to HWCloudLink/Log/crash_<time>.log under the app's files folder,
 * then hands it to the previous handler.
 */
public class CrashUtil implements Thread.UncaughtExceptionHandler {
    private static final CrashUtil INSTANCE = new CrashUtil();
    private Thread.UncaughtExceptionHandler previous;
    private File logDir;

    public static CrashUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        logDir = new File(context.getFilesDir(), LogUtil.CLOUNDLINK + "/Log");
        // Comparing with this keeps a second init from saving this handler as previous, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        logDir.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(logDir, "crash_" + stamp + ".log")))) {
            out.println("thread: " + thread.getName());
            ex.printStackTrace(out);
        } catch (Exception ignored) {
            // nothing more can be done while the process is dying
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
