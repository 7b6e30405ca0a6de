/*
 * Settings for joining without an account, passed to TsdkJoinConferenceByAnonymous; setters store
 * their arguments unchanged, except setAuthType, which keeps the enum's index.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkConfAnonymousJoinParam {
    private int authType;
    private String serverAddr;
    private String random;
    private String displayName;
    private int smcVersion;

    /**
     * With the only constant, TSDK_E_CONF_ANONYMOUS_AUTH_RANDOM, the stored value is 0; a null
     * argument throws NullPointerException.
     */
    public void setAuthType(TsdkConfAnonymousAuthType authType) {
        this.authType = authType.getIndex();
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSmcVersion(int smcVersion) {
        this.smcVersion = smcVersion;
    }
}
