/*
 * Security settings sent as the serviceSecurityParam config setting; the SRTP mode is kept as its
 * enum index, so Gson writes a plain integer.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkServiceSecurityParam {
    private int mediaSrtpMode;
    private int bfcpTransportMode;

    public void setMediaSrtpMode(TsdkMediaSrtpMode mediaSrtpMode) {
        this.mediaSrtpMode = mediaSrtpMode.getIndex();
    }

    public void setBfcpTransportMode(int bfcpTransportMode) {
        this.bfcpTransportMode = bfcpTransportMode;
    }
}
