/*
 * Carries the old and new password for a change request; it has setters and no getters.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkLoginChangePasswordParam {
    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
