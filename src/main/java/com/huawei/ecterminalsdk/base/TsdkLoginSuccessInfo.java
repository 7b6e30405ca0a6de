/*
 * Read-only details of a successful login from event 1004: server type, user type and password
 * expiry value.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkLoginSuccessInfo {
    private int loginServerType;
    private String userType;
    private int passwordExpire;

    public int getLoginServerType() {
        return loginServerType;
    }

    public String getUserType() {
        return userType;
    }

    public int getPasswordExpire() {
        return passwordExpire;
    }
}
