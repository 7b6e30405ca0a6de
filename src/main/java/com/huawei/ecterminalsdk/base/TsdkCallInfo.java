/*
 * Call record holding the identity, peer, flags and SSRC range of one call. Some fields have both
 * a getter and a setter, while confId, peerDisplayName, svcType, bandWidth and reasonCode have
 * only getters. callState has only a setter, which stores the enum's index. The flags are plain
 * integers and are not checked.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkCallInfo {
    private int callId;
    private int callState;
    private String confId;
    private String peerNumber;
    private String peerDisplayName;
    private int isCaller;
    private int isFocus;
    private int isVideoCall;
    private int isSvcCall;
    private int svcType;
    private int bandWidth;
    /**
     * Start and end of an SSRC range; each setter stores its bound as given, without checking that
     * start does not exceed end.
     */
    private int ssrcTableStart;
    private int ssrcTableEnd;
    private int reasonCode;

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    /**
     * Stores the index, e.g. TSDK_E_CALL_STATE_LIVE gives 2; no getter reads it back, and a null
     * argument throws NullPointerException.
     */
    public void setCallState(TsdkCallState callState) {
        this.callState = callState.getIndex();
    }

    public String getConfId() {
        return confId;
    }

    public String getPeerNumber() {
        return peerNumber;
    }

    public void setPeerNumber(String peerNumber) {
        this.peerNumber = peerNumber;
    }

    public String getPeerDisplayName() {
        return peerDisplayName;
    }

    public int getIsCaller() {
        return isCaller;
    }

    public void setIsCaller(int isCaller) {
        this.isCaller = isCaller;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getIsVideoCall() {
        return isVideoCall;
    }

    public void setIsVideoCall(int isVideoCall) {
        this.isVideoCall = isVideoCall;
    }

    public int getIsSvcCall() {
        return isSvcCall;
    }

    public void setIsSvcCall(int isSvcCall) {
        this.isSvcCall = isSvcCall;
    }

    public int getSvcType() {
        return svcType;
    }

    public int getBandWidth() {
        return bandWidth;
    }

    public int getSsrcTableStart() {
        return ssrcTableStart;
    }

    public void setSsrcTableStart(int ssrcTableStart) {
        this.ssrcTableStart = ssrcTableStart;
    }

    public int getSsrcTableEnd() {
        return ssrcTableEnd;
    }

    public void setSsrcTableEnd(int ssrcTableEnd) {
        this.ssrcTableEnd = ssrcTableEnd;
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
