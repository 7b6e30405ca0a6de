/*
 * Collects the client's application settings: a client type, product name, device serial and seven
 * integer flags. Setters store their values unchanged, except setClientType, which keeps the
 * enum's numeric index instead of the enum. There are no getters, so these fields can only be read
 * by code that reads private fields directly.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkAppInfoParam {
    /**
     * Numeric client type, written only through setClientType as an enum index.
     */
    private int clientType;
    private String productName;
    private String deviceSn;
    private int supportAudioAndVideoCall;
    private int supportAudioAndVideoConf;
    private int supportDataConf;
    private int supportLdapFrontstage;
    private int useUiPlugin;
    private int isCloseSecurityChannel;

    /**
     * Stores the index, so TSDK_E_CLIENT_MOBILE becomes 1; a null argument throws
     * NullPointerException.
     */
    public void setClientType(TsdkClientType clientType) {
        this.clientType = clientType.getIndex();
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setSupportAudioAndVideoCall(int supportAudioAndVideoCall) {
        this.supportAudioAndVideoCall = supportAudioAndVideoCall;
    }

    public void setSupportAudioAndVideoConf(int supportAudioAndVideoConf) {
        this.supportAudioAndVideoConf = supportAudioAndVideoConf;
    }

    public void setSupportDataConf(int supportDataConf) {
        this.supportDataConf = supportDataConf;
    }

    public void setSupportLdapFrontstage(int supportLdapFrontstage) {
        this.supportLdapFrontstage = supportLdapFrontstage;
    }

    public void setUseUiPlugin(int useUiPlugin) {
        this.useUiPlugin = useUiPlugin;
    }

    public void setIsCloseSecurityChannel(int isCloseSecurityChannel) {
        this.isCloseSecurityChannel = isCloseSecurityChannel;
    }
}
