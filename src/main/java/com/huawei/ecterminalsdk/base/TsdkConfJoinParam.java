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
}
