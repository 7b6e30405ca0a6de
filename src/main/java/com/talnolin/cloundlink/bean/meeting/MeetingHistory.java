/*
 * Serializable record of a past meeting with six string fields. It can be filled all at once
 * through the six-argument constructor, or created empty and filled field by field with the
 * setters. No value is checked, so any field may be null or empty.
 */
package com.talnolin.cloundlink.bean.meeting;

import java.io.Serializable;

public class MeetingHistory implements Serializable {
    //用户名
    private String account;
    //云账号
    private String version;
    //会议标题
    private String title;
    //会议号码
    private String accountnumber;
    //会议密码
    private String meetingpassword;
    //日期时间等其他
    private String other;
    /**
     * Leaves every field null until the setters are called.
     */
    public MeetingHistory() {
    }

    /**
     * Parameters follow the field declaration order. All six are strings, so swapping two
     * arguments still compiles and silently stores values in the wrong fields.
     */
    public MeetingHistory(String account, String version, String title, String accountnumber, String meetingpassword, String other) {
        this.account = account;
        this.version = version;
        this.title = title;
        this.accountnumber = accountnumber;
        this.meetingpassword = meetingpassword;
        this.other = other;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public String getMeetingpassword() {
        return meetingpassword;
    }

    public void setMeetingpassword(String meetingpassword) {
        this.meetingpassword = meetingpassword;
    }

    public String getOther() {
        return other;
    }

    /**
     * The shown code gives other no fixed format; callers decide how its contents are joined into
     * one string.
     */
    public void setOther(String other) {
        this.other = other;
    }
}
