/*
 * Keeps login server settings (SRTP mode, SIP transport, BFCP transport mode and an isOpenGm flag)
 * in EncryptedSPTool. Each getter reads the store on every call and each setter writes straight
 * back, so the object holds no copies. One shared instance is reached through getInstance.
 */
package com.talnolin.cloundlink.module.login.bean;

import com.talnolin.cloundlink.utils.EncryptedSPTool;

public class ServiceSettingBean {

    public int getSrtpMode() {
        return EncryptedSPTool.getInt("login_server_srtp_mode", 1);
    }

    public void SetSrtpMode(int srtpMode) {
        EncryptedSPTool.putInt("login_server_srtp_mode", srtpMode);
    }

    public int getSipTransport() {
       // The key "upd_tls" is shared with SetSipTransport, and the getter returns 1 when nothing
       // is stored.
       return  EncryptedSPTool.getInt("upd_tls", 1);
    }
    public void SetSipTransport(int sipTransport) {
         EncryptedSPTool.putInt("upd_tls", sipTransport);
    }

    public int getBfcpTransportMode() {
        return  EncryptedSPTool.getInt("bfcpTransportMode", 4);
    }

    public void SetBfcpTransportMode(int bfcpTransportMode) {
         EncryptedSPTool.putInt("bfcpTransportMode", bfcpTransportMode);
    }

    public boolean getIsOpenGm() {
        // The one-argument getBoolean is used, so EncryptedSPTool decides the value for an unset
        // key.
        return EncryptedSPTool.getBoolean("isOpenGm");
    }

    public void SetIsOpenGm(boolean isOpenGm) {
         EncryptedSPTool.putBoolean("isOpenGm", isOpenGm);
    }

    private static ServiceSettingBean serviceSettingBean;

    /**
     * Creates the instance at most once, under the class lock; the outer check skips locking once
     * it exists.
     */
    public static ServiceSettingBean getInstance() {
        if (serviceSettingBean == null) {
            synchronized (ServiceSettingBean.class) {
                if (serviceSettingBean == null) {
                    serviceSettingBean = new ServiceSettingBean();
                }
            }
        }
        return serviceSettingBean;
    }
}
