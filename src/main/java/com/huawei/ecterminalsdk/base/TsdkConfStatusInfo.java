/*
 * Holds a conference status snapshot: state, lock, recording, mute and broadcast flags, media
 * type, remaining time, subject, organiser data and the attendee list. Most fields are plain ints
 * or strings with direct getters and setters. confState, updateType and confMediaType are instead
 * set from enum objects and stored as their getIndex() values, so callers write an enum and read
 * back an int.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkConfStatusInfo {
    /**
     * 出席方个数
     */
    private int size;
    
    /** 
     * 会议状态
     */
    private int confState;
    
    /**
     * 是否加锁
     */
    private int isLock;
    
    /**
     * 统一号码
     */
    private String scheduserAccount;
    
    /**
     * 是否支持高清 0:SD只支持普清,1:HD支持高清
     */
    private int isHdConf;
    
    /**
     * 是否录制
     */
    private int isRecord;
    
    /**
     * 是否支持录播，0:不支持录播 1:支持录播
     */
    private int isSupportRecordBroadcast;
    
    /**
     * 参会人个数
     */
    private int attendeeNum;
    
    /**
     * 是否全场静音
     */
    private int isAllMute;
    
    /**
     * 会议直播状态
     */
    private int isLiveBroadcast;
    
    /**
     * 群通道URI
     */
    private String groupUri;
    
    /**
     * 出席方列表
     */
    private List<TsdkAttendee> attendeeList;
    
    /**
     * 会议剩余时间,单位秒
     */
    private long remainTime;
    
    /**
     * 出席方信息添加类型
     */
    private int updateType;
    
    /**
     * 会议媒体类型
     */
    private int confMediaType;
    
    /**
     * 是否支持直播
     */
    private int isSupportLiveBroadcast;
    
    /**
     * 会议主题
     */
    private String subject;
    
    /**
     * 统一号码关联的名称
     */
    private String scheduserName;
    
    /**
     * 会议ID
     */
    private String confId;
    
    private int isChecked;
    
    public int getSize() {
        return size;
    }
    
    public void setSize(int size) {
        this.size = size;
    }
    
    /**
     * Returns the stored index, not a TsdkConfState, so code reading it must compare against the
     * enum's getIndex() values; a new object reads 0.
     */
    public int getConfState() {
        return confState;
    }
    
    /**
     * Stores confState.getIndex(). A null argument throws NullPointerException here, and the
     * previous value is kept because the assignment never happens.
     */
    public void setConfState(TsdkConfState confState) {
        this.confState = confState.getIndex();
    }
    
    public int getIsLock() {
        return isLock;
    }
    
    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }
    
    public String getScheduserAccount() {
        return scheduserAccount;
    }
    
    public void setScheduserAccount(String scheduserAccount) {
        this.scheduserAccount = scheduserAccount;
    }
    
    public int getIsHdConf() {
        return isHdConf;
    }
    
    public void setIsHdConf(int isHdConf) {
        this.isHdConf = isHdConf;
    }
    
    public int getIsRecord() {
        return isRecord;
    }
    
    public void setIsRecord(int isRecord) {
        this.isRecord = isRecord;
    }
    
    public int getIsSupportRecordBroadcast() {
        return isSupportRecordBroadcast;
    }
    
    public void setIsSupportRecordBroadcast(int isSupportRecordBroadcast) {
        this.isSupportRecordBroadcast = isSupportRecordBroadcast;
    }
    
    public int getAttendeeNum() {
        return attendeeNum;
    }
    
    public void setAttendeeNum(int attendeeNum) {
        this.attendeeNum = attendeeNum;
    }
    
    public int getIsAllMute() {
        return isAllMute;
    }
    
    public void setIsAllMute(int isAllMute) {
        this.isAllMute = isAllMute;
    }
    
    public int getIsLiveBroadcast() {
        return isLiveBroadcast;
    }
    
    public void setIsLiveBroadcast(int isLiveBroadcast) {
        this.isLiveBroadcast = isLiveBroadcast;
    }
    
    public String getGroupUri() {
        return groupUri;
    }
    
    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }
    
    public List<TsdkAttendee> getAttendeeList() {
        return attendeeList;
    }
    
    /**
     * The list is stored by reference without a copy. size and attendeeNum are separate ints that
     * nothing here keeps equal to the list's length.
     */
    public void setAttendeeList(List<TsdkAttendee> attendeeList) {
        this.attendeeList = attendeeList;
    }
    
    /**
     * remainTime is a long of seconds written as given. No countdown happens in this class, so the
     * value changes only when setRemainTime is called again.
     */
    public long getRemainTime() {
        return remainTime;
    }
    
    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public int getUpdateType() {
        return updateType;
    }

    /**
     * Unlike setConfState and setConfMediaType, this setter ignores null. If an earlier call
     * stored an index of 2, setUpdateType(null) leaves getUpdateType() returning 2; on a new
     * object it stays 0.
     */
    public void setUpdateType(TsdkConfAttendeeUpdateType updateType) {
        if (updateType != null) {
            this.updateType = updateType.getIndex();
        }
    }

    public int getConfMediaType() {
        return confMediaType;
    }

    /**
     * Uses the same conversion as setConfState: the enum's index is stored, and a null argument
     * throws NullPointerException.
     */
    public void setConfMediaType(TsdkConfMediaType confMediaType) {
        this.confMediaType = confMediaType.getIndex();
    }

    public int getIsSupportLiveBroadcast() {
        return isSupportLiveBroadcast;
    }

    public void setIsSupportLiveBroadcast(int isSupportLiveBroadcast) {
        this.isSupportLiveBroadcast = isSupportLiveBroadcast;
    }
    
    public String getSubject() {
        return subject;
    }
    
    public void setSubject(String subject) {
        this.subject = subject;
    }
    
    public String getScheduserName() {
        return scheduserName;
    }
    
    public void setScheduserName(String scheduserName) {
        this.scheduserName = scheduserName;
    }
    
    public String getConfId() {
        return confId;
    }
    
    public void setConfId(String confId) {
        this.confId = confId;
    }
    
    public int getIsChecked() {
        return isChecked;
    }
    
    /**
     * isChecked, like isLock and isAllMute, accepts any int and is printed raw by toString.
     */
    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }
    
    @Override
    public String toString() {
        // Lists all twenty fields. Each String goes through
        // TsdkLogHelper.sensitiveInfoFilter(...).get() and attendeeList goes through listMakeUp.
        // The enum-derived ints confState, updateType and confMediaType appear as bare numbers
        // rather than enum names.
        return "TsdkConfStatusInfo{"
                + "size=" + size
                + ", confState=" + confState
                + ", isLock=" + isLock
                + ", scheduserAccount='" + TsdkLogHelper.sensitiveInfoFilter(scheduserAccount).get() + '\''
                + ", isHdConf=" + isHdConf
                + ", isRecord=" + isRecord
                + ", isSupportRecordBroadcast=" + isSupportRecordBroadcast
                + ", attendeeNum=" + attendeeNum
                + ", isAllMute=" + isAllMute
                + ", isLiveBroadcast=" + isLiveBroadcast
                + ", groupUri='" + TsdkLogHelper.sensitiveInfoFilter(groupUri).get() + '\''
                + ", attendeeList=" + TsdkLogHelper.listMakeUp(attendeeList)
                + ", remainTime=" + remainTime
                + ", updateType=" + updateType
                + ", confMediaType=" + confMediaType
                + ", isSupportLiveBroadcast=" + isSupportLiveBroadcast
                + ", subject='" + TsdkLogHelper.sensitiveInfoFilter(subject).get() + '\''
                + ", scheduserName='" + TsdkLogHelper.sensitiveInfoFilter(scheduserName).get() + '\''
                + ", confId='" + TsdkLogHelper.sensitiveInfoFilter(confId).get() + '\''
                + ", isChecked=" + isChecked
                + '}';
    }
}
