/*
 * Conference data that is built empty or copied field by field from an SDK TsdkConfBaseInfo, and
 * that can be written with Java serialization. Most fields are fixed once built. accessNumber,
 * remainTime and mediaType also have setters, and the copying constructor never sets remainTime or
 * mediaType. So those two stay 0 and null until a caller fills them.
 */
package com.talnolin.cloundlink.bean.meeting;

import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkConfBaseInfo;
import com.huawei.ecterminalsdk.base.TsdkConfGeneralInfo;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会议基本信息: a booked meeting from the list, or the conference the user is in.
 */
public class ConfBaseInfo implements Serializable {
    private String confID;
    private String confIdV3;
    private String subject;
    private String accessNumber;
    private String chairmanPwd;
    private String guestPwd;
    private String startTime;
    /**
     * Empty for a permanent conference.
     */
    private String endTime;
    private String scheduleUserName;
    private String guestLink;
    /**
     * 1: 会议已开始, 可以加入 (3.0)
     */
    private int active;
    private int conferenceType;
    /**
     * 剩余时长, 分钟; 0 if unknown
     */
    private int remainTime;
    private TsdkConfMediaType mediaType;
    /**
     * Starts as an empty list and is replaced only by a non-null list from the SDK, so
     * getAttendees never returns null.
     */
    private List<TsdkConfGeneralInfo> attendees = new ArrayList<>();

    /**
     * Leaves every field null or 0 except attendees, which is an empty list.
     */
    public ConfBaseInfo() {
    }

    public ConfBaseInfo(TsdkConfBaseInfo info) {
        confID = info.getConfId();
        confIdV3 = info.getConfIdV3();
        subject = info.getSubject();
        accessNumber = info.getAccessNumber();
        chairmanPwd = info.getChairmanPwd();
        guestPwd = info.getGuestPwd();
        startTime = info.getStartTime();
        endTime = info.getEndTime();
        // TextUtils.isEmpty is true for null or "". In either case the name falls back to
        // getScheduserName, and that value is taken even when it is empty too.
        scheduleUserName = TextUtils.isEmpty(info.getScheduleUserName()) ? info.getScheduserName() : info.getScheduleUserName();
        guestLink = info.getGuestLink();
        active = info.getActive();
        conferenceType = info.getConferenceType();
        if (info.getAttendees() != null) {
            // The list returned by the SDK getter is stored directly; this constructor makes no
            // copy of its own.
            attendees = info.getAttendees();
        }
    }

    public String getConfID() {
        return confID;
    }

    public String getConfIdV3() {
        return confIdV3;
    }

    public String getSubject() {
        return subject;
    }

    public String getAccessNumber() {
        return accessNumber;
    }

    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getScheduleUserName() {
        return scheduleUserName;
    }

    public String getGuestLink() {
        return guestLink;
    }

    public int getActive() {
        return active;
    }

    public int getConferenceType() {
        return conferenceType;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public TsdkConfMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(TsdkConfMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public List<TsdkConfGeneralInfo> getAttendees() {
        return attendees;
    }
}
