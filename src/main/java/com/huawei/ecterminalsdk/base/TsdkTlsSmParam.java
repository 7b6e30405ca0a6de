package com.huawei.ecterminalsdk.base;

public class TsdkTlsSmParam {
    private String caCertPath;
    private String clientCertPath;
    private String clientKeyPath;
    private String clientPrivkeyPwd;

    public void setCaCertPath(String caCertPath) {
        this.caCertPath = caCertPath;
    }

    public void setClientCertPath(String clientCertPath) {
        this.clientCertPath = clientCertPath;
    }

    public void setClientKeyPath(String clientKeyPath) {
        this.clientKeyPath = clientKeyPath;
    }

    public void setClientPrivkeyPwd(String clientPrivkeyPwd) {
        this.clientPrivkeyPwd = clientPrivkeyPwd;
    }
}
