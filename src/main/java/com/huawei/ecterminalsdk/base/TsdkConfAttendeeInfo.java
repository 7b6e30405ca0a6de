/*
 * Describes one attendee and is used in the lists carried by TsdkAddAttendeesInfo and
 * TsdkBookConfInfo. Ten fields are strings that their setters store unchanged, and role holds an
 * integer. There are no getters, so these values can only be read by code that reads private
 * fields directly.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkConfAttendeeInfo {
    private String number;
    private String displayName;
    private String accountId;
    private int role;
    private String attendeeType;
    private String organizationName;
    private String terminalType;
    private String uri;
    private String email;
    private String mobile;
    private String tpSpeed;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Stores the index, so TSDK_E_CONF_ROLE_CHAIRMAN becomes 1 and TSDK_E_CONF_ROLE_ATTENDEE
     * becomes 0; a null argument throws NullPointerException.
     */
    public void setRole(TsdkConfRole role) {
        this.role = role.getIndex();
    }

    public void setAttendeeType(String attendeeType) {
        this.attendeeType = attendeeType;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTpSpeed(String tpSpeed) {
        this.tpSpeed = tpSpeed;
    }
}
