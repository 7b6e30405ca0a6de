/*
 * Holds one user's account, service-zone and terminal details as plain text values that callers
 * set and read through paired accessors, with no checks or derived state linking the fields. Its
 * string form passes the identifying fields through TsdkLogHelper.sensitiveInfoFilter before
 * printing them. The role, status, first-access, position, remarks, zone and terminal id and type
 * values are printed as stored.
 */
package com.huawei.ecterminalsdk.base;

/**
 *  用户信息
 */
public class TsdkUserInfoParam {
    /**
     * 用户信息模型数据
     */
    private String accountEmail;
    private String accountId;
    private String accountMobile;
    private String accountName;
    private String accountOrgName;
    private String accountRoleType;
    private String accountStatus;
    /**
     * Kept as a String like every other field here, so the first-access value is whatever text the
     * caller sets, and nothing converts or validates it.
     */
    private String isFirstAccess;
    private String position;
    private String remarks;
    private String serviceZoneId;
    private String serviceZoneName;
    private String terminalId;
    private String terminalMiddleuri;
    private String terminalType;
    private String userId;
    private String userName;

    /**
     * Every accessor in this class stores or returns the reference as given, with no null, empty
     * or format check, so a field that was never set reads back as null.
     */
    public String getAccountEmail() {
        return accountEmail;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountMobile() {
        return accountMobile;
    }

    public void setAccountMobile(String accountMobile) {
        this.accountMobile = accountMobile;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountOrgName() {
        return accountOrgName;
    }

    public void setAccountOrgName(String accountOrgName) {
        this.accountOrgName = accountOrgName;
    }

    public String getAccountRoleType() {
        return accountRoleType;
    }

    public void setAccountRoleType(String accountRoleType) {
        this.accountRoleType = accountRoleType;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getIsFirstAccess() {
        return isFirstAccess;
    }

    public void setIsFirstAccess(String isFirstAccess) {
        this.isFirstAccess = isFirstAccess;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getServiceZoneId() {
        return serviceZoneId;
    }

    public void setServiceZoneId(String serviceZoneId) {
        this.serviceZoneId = serviceZoneId;
    }

    public String getServiceZoneName() {
        return serviceZoneName;
    }

    public void setServiceZoneName(String serviceZoneName) {
        this.serviceZoneName = serviceZoneName;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTerminalMiddleuri() {
        return terminalMiddleuri;
    }

    public void setTerminalMiddleuri(String terminalMiddleuri) {
        this.terminalMiddleuri = terminalMiddleuri;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Eight fields go through sensitiveInfoFilter, and the result of get() is cast to String,
        // so that result must be a String or the cast throws ClassCastException. Those eight are
        // accountEmail, accountId, accountMobile, accountName, accountOrgName, terminalMiddleuri,
        // userId and userName. The other nine are concatenated raw, and a null raw field prints as
        // the text null: with remarks unset the output contains remarks='null'.
        return "TsdkUserInfoParam{" + "accountEmail='" + (String) TsdkLogHelper.sensitiveInfoFilter(accountEmail).get()
            + '\'' + ", accountId='" + (String) TsdkLogHelper.sensitiveInfoFilter(accountId).get() + '\''
            + ", accountMobile='" + (String) TsdkLogHelper.sensitiveInfoFilter(accountMobile).get() + '\''
            + ", accountName='" + (String) TsdkLogHelper.sensitiveInfoFilter(accountName).get() + '\''
            + ", accountOrgName='" + (String) TsdkLogHelper.sensitiveInfoFilter(accountOrgName).get() + '\''
            + ", accountRoleType='" + accountRoleType + '\'' + ", accountStatus='" + accountStatus + '\''
            + ", isFirstAccess='" + isFirstAccess + '\'' + ", position='" + position + '\'' + ", remarks='" + remarks
            + '\'' + ", serviceZoneId='" + serviceZoneId + '\'' + ", serviceZoneName='" + serviceZoneName + '\''
            + ", terminalId='" + terminalId + '\'' + ", terminalMiddleuri='"
            + (String) TsdkLogHelper.sensitiveInfoFilter(terminalMiddleuri).get() + '\'' + ", terminalType='"
            + terminalType + '\'' + ", userId='" + (String) TsdkLogHelper.sensitiveInfoFilter(userId).get() + '\''
            + ", userName='" + (String) TsdkLogHelper.sensitiveInfoFilter(userName).get() + '\'' + '}';
    }
}
