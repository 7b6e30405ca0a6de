/*
 * Mutable holder for the text of the in-meeting title pop-up, filled through setters and read back
 * unchanged. Every field is a String that stays null until set, with no checks or formatting here.
 */
package com.talnolin.cloundlink.bean.meeting;

/**
 * Data shown in the in-meeting title pop-up.
 */
public class MeetingTitleInfoBean {
    private String subject;
    private String confID;
    /**
     * time is a single string returned exactly as set; no date parsing or formatting happens in
     * this class.
     */
    private String time;
    private String chairmanPwd;
    private String guestPwd;
    private String scheduleUserName;
    /**
     * terminal is free text like the other fields, and nothing here limits or checks its content.
     */
    private String terminal;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getConfID() {
        return confID;
    }

    public void setConfID(String confID) {
        this.confID = confID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
    }

    public String getScheduleUserName() {
        return scheduleUserName;
    }

    public void setScheduleUserName(String scheduleUserName) {
        this.scheduleUserName = scheduleUserName;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}
