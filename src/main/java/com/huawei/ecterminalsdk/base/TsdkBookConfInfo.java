/*
 * Describes a conference to book and is passed to TsdkBookConference; its fields can be written
 * but not read. Most setters store values unchanged, while setConfMediaType and setRecordMode keep
 * the enum's numeric index rather than the enum. There are no getters, so these fields can only be
 * read by code that reads private fields directly.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkBookConfInfo {
    private String subject;
    private String startTime;
    private int duration;
    private int timeZoneId;
    private int timeOffset;
    private int confMediaType;
    private int mediaTypeV3;
    private int recordMode;
    private int isAutoRecord;
    private int isInstantConf;
    private String guestPwd;
    private String chairmanPwd;
    private String vmrNumber;
    private List<TsdkConfAttendeeInfo> attendeeList;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTimeZoneId(int timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    /**
     * Stores the index, e.g. TSDK_E_CONF_MEDIA_VIDEO_DATA becomes 3; a null argument throws
     * NullPointerException.
     */
    public void setConfMediaType(TsdkConfMediaType confMediaType) {
        this.confMediaType = confMediaType.getIndex();
    }

    public void setMediaTypeV3(int mediaTypeV3) {
        this.mediaTypeV3 = mediaTypeV3;
    }

    /**
     * Stores the index, so the only constant, TSDK_E_CONF_RECORD_DISABLE, gives 0; a null argument
     * throws NullPointerException.
     */
    public void setRecordMode(TsdkConfRecordMode recordMode) {
        this.recordMode = recordMode.getIndex();
    }

    public void setIsAutoRecord(int isAutoRecord) {
        this.isAutoRecord = isAutoRecord;
    }

    public void setIsInstantConf(int isInstantConf) {
        this.isInstantConf = isInstantConf;
    }

    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public void setVmrNumber(String vmrNumber) {
        this.vmrNumber = vmrNumber;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setAttendeeList(List<TsdkConfAttendeeInfo> attendeeList) {
        this.attendeeList = attendeeList;
    }
}
