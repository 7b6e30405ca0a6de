/*
 * Gathers login inputs through setters only: int user id, auth type and server type, plus name,
 * password, ticket and SIP URI strings. Nothing here checks which fields an auth type needs, so
 * unset ints stay 0 and unset strings stay null.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkLoginParam {
    private int userId;
    private int authType;
    private int serverType;
    private String userName;
    private String password;
    private String userTicket;
    private String sipUri;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserTicket(String userTicket) {
        this.userTicket = userTicket;
    }

    public void setSipUri(String sipUri) {
        this.sipUri = sipUri;
    }
}
