/*
 * Builds log-location text from the current stack. caller walks the frames of a new Throwable and
 * returns the first whose class is neither LogTag nor LogUtil, so the text names the code that
 * asked to log.
 */
package com.talnolin.cloundlink.utils;

/**
 * Where a log line comes from: the first stack frame outside the logging classes.
 */
public class LogTag {

    /** "[thread] class.method(File:line)". */
    public String getExtraInfo() {
        StackTraceElement e = caller();
        return "[" + Thread.currentThread().getName() + "] "
                + (e == null ? "" : e.getClassName() + "." + e.getMethodName() + location(e));
    }

    /** "(File:line)". */
    public String getSimpleExtraInfo() {
        StackTraceElement e = caller();
        return e == null ? "" : location(e);
    }

    private static String location(StackTraceElement e) {
        return "(" + e.getFileName() + ":" + e.getLineNumber() + ")";
    }

    private static StackTraceElement caller() {
        // The first frames belong to LogTag itself and are skipped; null comes back only if every
        // frame is from the two logging classes.
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            String name = e.getClassName();
            if (!name.equals(LogTag.class.getName()) && !name.equals(LogUtil.class.getName())) {
                return e;
            }
        }
        return null;
    }
}
