/*
 * Immutable snapshot of one call, set once through the constructor and read through getters.
 * Because it is Serializable, it can be written with Java serialization, for example as an Intent
 * extra.
 */
package com.talnolin.cloundlink.bean.meeting;

import java.io.Serializable;

/**
 * 呼叫信息, a snapshot of one SDK call made by CallMgr.getCallInfo.
 */
public class CallInfo implements Serializable {
    private int callID;
    /**
     * Defaults to "", so the no-argument constructor yields empty strings rather than null. The
     * full constructor stores whatever it is given, null included.
     */
    private String peerNumber = "";
    private String peerDisplayName = "";
    private int reasonCode;
    private boolean isFocus;
    private boolean isVideoCall;
    private boolean isCaller;

    /**
     * Leaves callID and reasonCode at 0 and all three flags false.
     */
    public CallInfo() {
    }

    public CallInfo(int callID, String peerNumber, String peerDisplayName, int reasonCode,
                    boolean isFocus, boolean isVideoCall, boolean isCaller) {
        this.callID = callID;
        this.peerNumber = peerNumber;
        this.peerDisplayName = peerDisplayName;
        this.reasonCode = reasonCode;
        this.isFocus = isFocus;
        this.isVideoCall = isVideoCall;
        this.isCaller = isCaller;
    }

    public int getCallID() {
        return callID;
    }

    public String getPeerNumber() {
        return peerNumber;
    }

    public String getPeerDisplayName() {
        return peerDisplayName;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public boolean isVideoCall() {
        return isVideoCall;
    }

    public boolean isCaller() {
        return isCaller;
    }
}
