/*
 * Holds the descriptive data of one conference as a mutable bean: identifiers, subject, access
 * number, passwords, schedule times, organiser accounts, behaviour flags, recording and broadcast
 * switches, join links, and three lists of people with their counts. Each field has one getter and
 * one setter that read or write it directly, with no validation, conversion or cross-field check,
 * so the object holds whatever its last caller stored. The only logic is toString, which builds a
 * one-line description, passing selected strings through TsdkLogHelper.sensitiveInfoFilter and the
 * lists through TsdkLogHelper.listMakeUp.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

/**
 * Flag fields such as active, conferenceType, autoMute and the record switches are plain ints
 * rather than enums, so the codes in their field comments are only a convention. A setter accepts
 * any int, and a field that was never set reads as 0, which for active, conferenceType and
 * autoMute is itself one of the listed codes.
 */
public class TsdkConfBaseInfo {
    
    /**
     * 会议唯一标识
     */
    private String confId;
    
    /**
     * 国际会议ID
     */
    private String confIdV3;
    
    /**
     * 会议主题
     */
    private String subject;
    
    /**
     *接入号码
     */
    private String accessNumber;
    
    /**
     * 主席密码
     */
    private String chairmanPwd;
    
    /**
     * 出席方密码
     */
    private String guestPwd;
    
    /**
     * 会议时长
     */
    private int duration;
    
    /**
     * 会议开始时间
     */
    private String startTime;
    
    /**
     * 会议结束时间
     */
    private String endTime;
    
    /**
     * 主持人账号
     */
    private String scheduleUserAccount;
    
    /**
     * 统一号码
     */
    private String scheduserAccount;
    
    /**
     * 主持人名字
     */
    private String scheduleUserName;
    
    /**
     * 统一号码关联的名称
     */
    private String scheduserName;
    
    /**
     * 0：即时会议 1：预约会议 2：周期会议
     */
    private int active;
    
    /**
     * 会议类型 0：可续会 1：自动释放
     */
    private int conferenceType;
    
    /**
     * 预定会议是否签到   0：没有签到 1：已经签到
     */
    private int signedConf;
    
    /**
     * 签到提前时间  单位分钟
     */
    private int signInAheadTime;
    
    /**
     * 会议释放时间判断类型 0：无在线与会方，会议释放  1：无主持人在线，会议释放
     */
    private int conferenceTimeType;
    
    /**
     * 自动延长 0：永久有效 1：手动结束
     */
    private int autoExtend;
    
    /**
     * 会议到期时间重新计算，时间到时自动结束 0：自动结束 1：手动结束
     */
    private int autoEnd;
    
    /**
     * 入会自动静音 0：全场静音 1：解除静音
     */
    private int autoMute;
    
    /**
     * 语音激励 0：允许语音激励 1：禁用语音激励
     */
    private int voiceActive;
    
    /**
     * 是否使能录制
     */
    private int enableRecord;
    
    /**
     * 是否直播
     */
    private int enableLiveBroadcast;
    
    /**
     * 第三方录制auto录制标志
     */
    private int autoRecord;
    
    /**
     * 控制是否录制音频，设置为1表示录制
     */
    private int audioRecord;
    
    /**
     * 控制是否录制视频，设置为1表示录制
     */
    private int amcRecord;
    
    /**
     * 主席链接
     */
    private String chairmanLink;
    
    /**
     * 来宾链接
     */
    private String guestLink;
    
    /**
     * 与会方个数
     */
    private int attendeesNum;
    
    /**
     * 与会方列表
     */
    private List<TsdkConfGeneralInfo> attendees;
    
    /**
     * 出席方列表
     */
    private List<TsdkBookAttendeeBaseInfo> attendeeList;
    
    /**
     * 与会方个数
     */
    private int attendeeNumber;
    
    /**
     * 参会人员列表
     */
    private List<TsdkBookParticipantBaseInfo> participantList;
    
    /**
     * 参会人个数
     */
    private int participantsNumber;

    /**
     * confId and confIdV3 are separate strings with no link between them; setting one leaves the
     * other unchanged, and toString prints neither.
     */
    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getConfIdV3() {
        return confIdV3;
    }

    public void setConfIdV3(String confIdV3) {
        this.confIdV3 = confIdV3;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAccessNumber() {
        return accessNumber;
    }

    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }

    /**
     * chairmanPwd is returned exactly as stored; like guestPwd it is left out of toString, so
     * neither password appears in that text.
     */
    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * duration accepts any int, including negative values, and is stored separately rather than
     * derived from startTime and endTime.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
    }

    /**
     * startTime and endTime are kept as unparsed strings, so nothing here checks their format or
     * that endTime comes after startTime.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getScheduleUserAccount() {
        return scheduleUserAccount;
    }

    public void setScheduleUserAccount(String scheduleUserAccount) {
        this.scheduleUserAccount = scheduleUserAccount;
    }

    /**
     * scheduserAccount is a separate field from scheduleUserAccount, and scheduserName is separate
     * from scheduleUserName. Each pair has its own getters and setters, and all four values go
     * through sensitiveInfoFilter in toString.
     */
    public String getScheduserAccount() {
        return scheduserAccount;
    }

    public void setScheduserAccount(String scheduserAccount) {
        this.scheduserAccount = scheduserAccount;
    }

    public String getScheduleUserName() {
        return scheduleUserName;
    }

    public void setScheduleUserName(String scheduleUserName) {
        this.scheduleUserName = scheduleUserName;
    }

    public String getScheduserName() {
        return scheduserName;
    }

    public void setScheduserName(String scheduserName) {
        this.scheduserName = scheduserName;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getConferenceType() {
        return conferenceType;
    }

    public void setConferenceType(int conferenceType) {
        this.conferenceType = conferenceType;
    }

    public int getSignedConf() {
        return signedConf;
    }

    public void setSignedConf(int signedConf) {
        this.signedConf = signedConf;
    }

    public int getSignInAheadTime() {
        return signInAheadTime;
    }

    public void setSignInAheadTime(int signInAheadTime) {
        this.signInAheadTime = signInAheadTime;
    }

    public int getConferenceTimeType() {
        return conferenceTimeType;
    }

    public void setConferenceTimeType(int conferenceTimeType) {
        this.conferenceTimeType = conferenceTimeType;
    }

    public int getAutoExtend() {
        return autoExtend;
    }

    public void setAutoExtend(int autoExtend) {
        this.autoExtend = autoExtend;
    }

    public int getAutoEnd() {
        return autoEnd;
    }

    public void setAutoEnd(int autoEnd) {
        this.autoEnd = autoEnd;
    }

    public int getAutoMute() {
        return autoMute;
    }

    public void setAutoMute(int autoMute) {
        this.autoMute = autoMute;
    }

    public int getVoiceActive() {
        return voiceActive;
    }

    public void setVoiceActive(int voiceActive) {
        this.voiceActive = voiceActive;
    }

    public int getEnableRecord() {
        return enableRecord;
    }

    public void setEnableRecord(int enableRecord) {
        this.enableRecord = enableRecord;
    }

    public int getEnableLiveBroadcast() {
        return enableLiveBroadcast;
    }

    public void setEnableLiveBroadcast(int enableLiveBroadcast) {
        this.enableLiveBroadcast = enableLiveBroadcast;
    }

    public int getAutoRecord() {
        return autoRecord;
    }

    public void setAutoRecord(int autoRecord) {
        this.autoRecord = autoRecord;
    }

    /**
     * audioRecord and amcRecord are set independently of each other and of enableRecord and
     * autoRecord. No setter here changes another flag, so keeping the combination consistent is up
     * to the caller.
     */
    public int getAudioRecord() {
        return audioRecord;
    }

    public void setAudioRecord(int audioRecord) {
        this.audioRecord = audioRecord;
    }

    public int getAmcRecord() {
        return amcRecord;
    }

    public void setAmcRecord(int amcRecord) {
        this.amcRecord = amcRecord;
    }

    public String getChairmanLink() {
        return chairmanLink;
    }

    public void setChairmanLink(String chairmanLink) {
        this.chairmanLink = chairmanLink;
    }

    public String getGuestLink() {
        return guestLink;
    }

    public void setGuestLink(String guestLink) {
        this.guestLink = guestLink;
    }

    /**
     * attendeesNum is not derived from attendees, and nothing here keeps it equal to
     * attendees.size(). After setAttendees with a list of 3, it keeps its previous value (0 on a
     * new object) until setAttendeesNum is called.
     */
    public int getAttendeesNum() {
        return attendeesNum;
    }

    public void setAttendeesNum(int attendeesNum) {
        this.attendeesNum = attendeesNum;
    }

    public List<TsdkConfGeneralInfo> getAttendees() {
        return attendees;
    }

    /**
     * The list reference is stored as given, with no copy and no null check, so later changes the
     * caller makes to that list show through getAttendees and toString.
     */
    public void setAttendees(List<TsdkConfGeneralInfo> attendees) {
        this.attendees = attendees;
    }

    public List<TsdkBookAttendeeBaseInfo> getAttendeeList() {
        return attendeeList;
    }

    /**
     * attendeeList holds a different element type from attendees. Its count lives in
     * attendeeNumber, which, like attendeesNum, is set on its own and not computed from the list.
     */
    public void setAttendeeList(List<TsdkBookAttendeeBaseInfo> attendeeList) {
        this.attendeeList = attendeeList;
    }

    public int getAttendeeNumber() {
        return attendeeNumber;
    }

    public void setAttendeeNumber(int attendeeNumber) {
        this.attendeeNumber = attendeeNumber;
    }

    public List<TsdkBookParticipantBaseInfo> getParticipantList() {
        return participantList;
    }

    /**
     * participantList is stored by reference like the other lists, and participantsNumber is a
     * separate value that the caller must keep in step with it.
     */
    public void setParticipantList(List<TsdkBookParticipantBaseInfo> participantList) {
        this.participantList = participantList;
    }

    public int getParticipantsNumber() {
        return participantsNumber;
    }

    public void setParticipantsNumber(int participantsNumber) {
        this.participantsNumber = participantsNumber;
    }
    
    @Override
    public String toString() {
        // Builds one line in declaration order but skips confId, confIdV3, chairmanPwd and
        // guestPwd. subject, accessNumber, the four organiser fields and both links go through
        // TsdkLogHelper.sensitiveInfoFilter(...).get(), and the three lists go through
        // TsdkLogHelper.listMakeUp. startTime, endTime and every int field are printed raw. A new
        // field appears in the output only if it is added here by hand.
        return "TsdkConfBaseInfo{" +
                "subject='" + TsdkLogHelper.sensitiveInfoFilter(subject).get() + '\'' +
                ", accessNumber='" + TsdkLogHelper.sensitiveInfoFilter(accessNumber).get() + '\'' +
                ", duration=" + duration +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", scheduleUserAccount='" + TsdkLogHelper.sensitiveInfoFilter(scheduleUserAccount).get() + '\'' +
                ", scheduserAccount='" + TsdkLogHelper.sensitiveInfoFilter(scheduserAccount).get() + '\'' +
                ", scheduleUserName='" + TsdkLogHelper.sensitiveInfoFilter(scheduleUserName).get() + '\'' +
                ", scheduserName='" + TsdkLogHelper.sensitiveInfoFilter(scheduserName).get() + '\'' +
                ", active=" + active +
                ", conferenceType=" + conferenceType +
                ", signedConf=" + signedConf +
                ", signInAheadTime=" + signInAheadTime +
                ", conferenceTimeType=" + conferenceTimeType +
                ", autoExtend=" + autoExtend +
                ", autoEnd=" + autoEnd +
                ", autoMute=" + autoMute +
                ", voiceActive=" + voiceActive +
                ", enableRecord=" + enableRecord +
                ", enableLiveBroadcast=" + enableLiveBroadcast +
                ", autoRecord=" + autoRecord +
                ", audioRecord=" + audioRecord +
                ", amcRecord=" + amcRecord +
                ", chairmanLink='" + TsdkLogHelper.sensitiveInfoFilter(chairmanLink).get() + '\'' +
                ", guestLink='" + TsdkLogHelper.sensitiveInfoFilter(guestLink).get() + '\'' +
                ", attendeesNum=" + attendeesNum +
                ", attendees=" + TsdkLogHelper.listMakeUp(attendees) +
                ", attendeeList=" + TsdkLogHelper.listMakeUp(attendeeList) +
                ", attendeeNumber=" + attendeeNumber +
                ", participantList=" + TsdkLogHelper.listMakeUp(participantList) +
                ", participantsNumber=" + participantsNumber +
                '}';
    }
}
