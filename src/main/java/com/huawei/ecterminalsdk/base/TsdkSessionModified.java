/*
 * Read-only data about a changed call session: video send mode, SVC flag and type, bandwidth and a
 * label-to-SSRC list, all kept as raw values; fields left unset stay 0 or null.
 */
package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

public class TsdkSessionModified {
    private int videoSendMode;
    private int isSvcCall;
    private int svcType;
    private int bandWidth;
    private ArrayList<TsdkLableSsrcData> svcLableSsrc;

    public int getVideoSendMode() {
        return videoSendMode;
    }

    public int getIsSvcCall() {
        return isSvcCall;
    }

    public int getSvcType() {
        return svcType;
    }

    public int getBandWidth() {
        return bandWidth;
    }

    public ArrayList<TsdkLableSsrcData> getSvcLableSsrc() {
        return svcLableSsrc;
    }
}
