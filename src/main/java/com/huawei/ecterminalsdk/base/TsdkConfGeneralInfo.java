/*
 * Read-only user name and number plus an integer attendees type; nothing in the class assigns
 * them, so the strings stay null until set from outside.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkConfGeneralInfo {
    private String userName;
    private String userNumber;
    private int conferenceAttendeesType;

    public String getUserName() {
        return userName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public int getConferenceAttendeesType() {
        return conferenceAttendeesType;
    }
}
