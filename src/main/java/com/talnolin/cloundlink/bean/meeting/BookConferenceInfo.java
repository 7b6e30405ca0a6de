/*
 * Mutable holder that a screen fills with setters before a meeting is created. Every field is
 * stored as given, with no checks and no derived values. Unset fields keep Java defaults: null
 * objects, 0 numbers and false flags. So a holder that never calls setInstantConference describes
 * a booked meeting.
 */
package com.talnolin.cloundlink.bean.meeting;

import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRecordMode;

import java.util.List;

/**
 * 创建(立即或预约)会议的参数, turned into the SDK request by ConfConvertUtil.
 */
public class BookConferenceInfo {
    /**
     * Text as given by the caller; no parsing or format check happens here.
     */
    private String startTime;
    /**
     * 时区 id
     */
    private int timeZoneId;
    /**
     * 时区偏移, 毫秒
     */
    private int timeOffset;
    /**
     * mediaType and mediaTypeV3 are separate fields, and setting one leaves the other untouched.
     */
    private TsdkConfMediaType mediaType;
    /**
     * 3.0 组网的会议类型
     */
    private int mediaTypeV3;
    /**
     * recordType and is_auto are set independently of each other.
     */
    private TsdkConfRecordMode recordType;
    /**
     * 是否自动录播
     */
    private boolean is_auto;
    /**
     * true: 立即会议, false: 预约会议
     */
    private boolean instantConference;
    /**
     * 会议时长, 分钟
     */
    private int duration;
    /**
     * subject, confPassword and chairmanPwd may stay null, since nothing here fills in a default.
     */
    private String subject;
    /**
     * 来宾密码
     */
    private String confPassword;
    private String chairmanPwd;
    /**
     * The setter keeps the caller's list object and the getter returns that same object, so later
     * changes to the list show up in this holder.
     */
    private List<Member> memberList;
    /**
     * 个人会议 ID, null 表示随机会议 ID
     */
    private String vmrNumber;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(int timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    /**
     * The value is in milliseconds, so a one-hour offset is stored as 3600000.
     */
    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public TsdkConfMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(TsdkConfMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaTypeV3() {
        return mediaTypeV3;
    }

    public void setMediaTypeV3(int mediaTypeV3) {
        this.mediaTypeV3 = mediaTypeV3;
    }

    public TsdkConfRecordMode getRecordType() {
        return recordType;
    }

    public void setRecordType(TsdkConfRecordMode recordType) {
        this.recordType = recordType;
    }

    public boolean isIs_auto() {
        return is_auto;
    }

    public void setIs_auto(boolean is_auto) {
        this.is_auto = is_auto;
    }

    public boolean isInstantConference() {
        return instantConference;
    }

    public void setInstantConference(boolean instantConference) {
        this.instantConference = instantConference;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * A 90-minute meeting is stored as 90. The value is kept as given, 0 or negative included.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getConfPassword() {
        return confPassword;
    }

    public void setConfPassword(String confPassword) {
        this.confPassword = confPassword;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public List<Member> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<Member> memberList) {
        this.memberList = memberList;
    }

    public String getVmrNumber() {
        return vmrNumber;
    }

    public void setVmrNumber(String vmrNumber) {
        this.vmrNumber = vmrNumber;
    }
}
