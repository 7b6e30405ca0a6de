/*
 * Access number and password for joining a conference, passed to TsdkJoinConference as
 * confJoinParam; each setter stores its string unchanged and each getter returns it.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkConfJoinParam {
    private String accessNumber;
    private String confPassword;

    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }

    public void setConfPassword(String confPassword) {
        this.confPassword = confPassword;
    }

    public String getAccessNumber() {
        return accessNumber;
    }

    public String getConfPassword() {
        return confPassword;
    }
}
