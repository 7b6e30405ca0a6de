/*
 * Converts date-time strings and epoch millisecond values between time zones and display layouts,
 * mostly for meeting, member and invitation lists. Each method builds its own SimpleDateFormat per
 * call, so no formatter state is shared between calls. The parsing methods fall back to the
 * current time or an empty string instead of throwing. The substring helpers assume text shaped
 * like "yyyy-MM-dd HH:mm:ss", and formatShareTime reuses getMeetingTimeMMDD to compare the start
 * and end dates.
 */
package com.talnolin.cloundlink.utils;

import android.text.TextUtils;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.TimeZone;

/**
 * @description:时间转换工具类
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * All methods are static, so this singleton holds no state and is only a shared handle.
     */
    private static final DateUtil INSTANCE = new DateUtil();

    public static DateUtil getInstance(){
        return INSTANCE;
    }

    public static final String UTC = "UTC";
    public static final String GMT = "GMT+8";

    public static final String FMT_YMDHM_2 = "yyyy/MM/dd HH:mm";
    public static final String FMT_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String FMT_YMDHM_4 = "MM/dd HH:mm";
    public static final String FMT_YMDHM_3 = "HH:mm:ss";
    public static final String FMT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

    /**
     * 显示时间调整
     * @param time 本地时区的时间
     * @return 返回GMT时间，解析失败时返回当前本地时间
     */
    public static String localTimeUtc(String time) {
        // sdf reads the input in the device zone, while outFormat writes either in zero offset or,
        // on failure, in the device zone.
        SimpleDateFormat sdf = new SimpleDateFormat(FMT_YMDHM);
        SimpleDateFormat outFormat=new SimpleDateFormat(FMT_YMDHM);
        TimeZone currentTimeZone= TimeZone.getDefault();
        String temp = null;
        if (time == null || time.equals("")) {
            return null;
        }
        long addTime = 0;
        try {
            sdf.setTimeZone(currentTimeZone);
            Date t = sdf.parse(time);
            addTime = t.getTime();
        } catch (Exception e) {
            // A parse failure returns the current local time in the same layout, so callers cannot
            // tell it apart from a converted value.
            long curTime = System.currentTimeMillis();
            outFormat.setTimeZone(TimeZone.getDefault());
            temp = outFormat.format(curTime);
            return temp;
        }
        // TimeZone.getTimeZone returns GMT for an ID it cannot understand, so output is at zero
        // offset either way. In a UTC+8 default zone, "… 08:30" becomes "… 00:30".
        outFormat.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
        temp = outFormat.format(addTime);
        return temp;
    }


    /**
     * 显示时间调整
     * @param datetime UTC时间
     * @param fromFormat 传入时间的格式
     * @param toFormat 输出的格式
     * @return 返回本地时间DateStr
     */
    public static String utcToLocalDate(String datetime, String fromFormat, String toFormat) {
        // The input is read as UTC and rendered in the device zone. Because parseDateStr falls
        // back to now, a bad input yields the current local time.
        Date date = parseDateStr(datetime, UTC, fromFormat);
        return generateFormat(date, toFormat);
    }


    /**
     * 通过不同来源的时区格式来生成 时间
     */
    public static Date parseDateStr(String dateString, String timeZoneId, String formatName) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatName);
        // An unrecognised zone ID makes the formatter use GMT.
        formatter.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        try {
            return formatter.parse(dateString);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * 通过SimpleDateFormat来格式化Date
     */
    private static String generateFormat(Date date, String formatName) {
        SimpleDateFormat formattingDateFormat = new SimpleDateFormat(formatName);
        formattingDateFormat.setTimeZone(TimeZone.getDefault());
        // The Date is formatted through its epoch milliseconds in the device zone.
        return formattingDateFormat.format(date.getTime());
    }


    /**
     * 时间长整型转化成显示的时间
     *
     * @param format 格式化格式：yyyy-MM-dd HH:mm:ss
     * @param time   时间戳
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String fromLongToDate(String format, Long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // This uses zero offset, while fromLongToDate1 below differs only by using the device
        // zone. Unboxing a null time throws NullPointerException.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
        return sdf.format(new Date(time));
    }

    /**
     * 时间长整型转化成显示的时间
     *
     * @param format 格式化格式：yyyy-MM-dd HH:mm:ss
     * @param time   时间戳
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String fromLongToDate1(String format, Long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(time));
    }




    /**
     * 会议列表：
     *   获取时间HH:mm
     */
    public static String getMeetingTimeHHMM(String meetingTime){
        String timeHHMM = "";
        // In "yyyy-MM-dd HH:mm:ss", characters 11 to 15 are "HH:mm". Input shorter than 16
        // characters throws StringIndexOutOfBoundsException.
        timeHHMM = meetingTime.substring(11,16);
        return timeHHMM;
    }

    /**
     * 会议列表：
     *   获取日期yyyy-MM-dd
     */
    public static String getMeetingTimeMMDD(String meetingTime){
        String timeMMdd = "";
        // The first ten characters are "yyyy-MM-dd". Shorter input throws
        // StringIndexOutOfBoundsException.
        timeMMdd = meetingTime.substring(0,10);
        return timeMMdd;
    }


    /**
     * 字符串转换成为日期类型
     */
    public static Date fromToLong(String strTime) {
        SimpleDateFormat temp = new SimpleDateFormat(FMT_YMDHMS);
        Date date = null;
        try {
            // The string is read in the device zone, and a parse failure returns the current time.
            date = temp.parse(strTime);
        } catch (ParseException e) {
            return new Date();
        }
        return date;
    }

    /**
     * 成员列表时间
     */
    public static String fromDetailTime(String strTime){
        SimpleDateFormat temp = new SimpleDateFormat(FMT_YMDHMS);
        Date date = null;
        try {
            date = temp.parse(strTime);
            // Parsing and formatting both use the device zone, so the instant is only re-laid out,
            // not shifted. A parse failure gives "".
            SimpleDateFormat timeFormat = new SimpleDateFormat(FMT_YMDHM_2);
            return timeFormat.format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 会议列表的时间
     * @param strTime 开始时间
     * @param endTime 结束时间
     */
    public static String fromMeetingTime(String strTime,String endTime){
        String realTime = "";
        if(TextUtils.isEmpty(strTime)){
            return realTime;
        }

        try {
            // The month, day and "HH:mm" are cut by position and built in one expression, so a
            // too-short start leaves realTime empty after the catch.
            realTime += strTime.substring(5,7) + "月" + strTime.substring(8,10) + "日 " + strTime.substring(11,16);
            if(TextUtils.isEmpty(endTime)){
                // Without an end time, the localized "continuing" resource is appended after a
                // dash.
                realTime += "-" + App.getContext().getString(R.string.cloudLink_continuingMeetings);
            }
        }catch (Exception e){
            LogUtil.logTagged("error","会议时间格式异常");
        }

        return realTime;
    }

    /**
     * 邀请列表
     * 时间：2019/10/11 12:00-13:02  +20
     * @param start 开始时间
     * @param end 结束时间
     */
    public static String formatShareTime(String start, String end){
        String realTime = "";
        if(TextUtils.isEmpty(start)){
            return realTime;
        }
        try {
            // The date and the clock time are split by a line break so they show on two lines.
            realTime += start.substring(0,4) + "/"
                    + start.substring(5,7) + "/"
                    + start.substring(8,10) + " \n"
                    + start.substring(11,16);
            if(TextUtils.isEmpty(end)){
                realTime += "-" + App.getContext().getString(R.string.cloudLink_continuingMeetings);
            }else{
                // Only the end's "HH:mm" is shown, and the day gap is added separately below.
                realTime += "-" + end.substring(11,16);
            }
            //时期：12-14 +2
            if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)){
                String meetingTimeMMDD = DateUtil.getMeetingTimeMMDD(end);
                // The suffix is added only when the two dates differ. It counts days from the start
                // date to the end date. Example: an end date two days after the start date
                // appends "  +2".
                if(!start.substring(0,10).equals(meetingTimeMMDD)){
                    //不是同一天   计算差几天
                    LocalDate endDate = LocalDate.of(
                            Integer.valueOf(end.substring(0,4)),
                            Integer.valueOf(end.substring(5,7)),
                            Integer.valueOf(end.substring(8,10)));
                    //开始日期
                    LocalDate startDate = LocalDate.of(
                            Integer.valueOf(start.substring(0,4)),
                            Integer.valueOf(start.substring(5,7)),
                            Integer.valueOf(start.substring(8,10)));
                    // Epoch-day subtraction handles month and year boundaries. A start on day 30
                    // of a 31-day month and an end on day 1 of the next month give 2.
                    long days = endDate.toEpochDay() - startDate.toEpochDay();
                    realTime += "  +" + days;
                }
            }
        }catch (Exception e){
            // The earlier appends have already run, so a malformed end still returns the start
            // portion.
            LogUtil.logTagged("error","会议时间格式异常");
        }

        return realTime;
    }

}
