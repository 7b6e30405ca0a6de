package com.talnolin.cloundlink.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date in the formats the app uses, and day checks on "yyyy-MM-dd" strings.
 */
public class TimeUtils {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** For file names, e.g. "20240131". */
    public static String getToday() {
        return format("yyyyMMdd", new Date());
    }

    /** e.g. "2024-01-31". */
    public static String getToday2() {
        return format("yyyy-MM-dd", new Date());
    }

    /** e.g. "2024-01-31 09:05:00". */
    public static String getTodayAll() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** The date part ("yyyy-MM-dd") of a conference start time "yyyy-MM-dd HH:mm". */
    public static String String2DateConf(String startTime) {
        return startTime == null || startTime.length() < 10 ? "" : startTime.substring(0, 10);
    }

    public static boolean isToday(String date) {
        return getToday2().equals(date);
    }

    public static boolean IsTomorrowday(String date) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        return format("yyyy-MM-dd", tomorrow.getTime()).equals(date);
    }
}
