/*
 * Read-only status of one attendee as integer flags, plus a state whose setter stores the index of
 * a TsdkConfParticipantStatus.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkAttendeeStatusInfo {
    private int state;
    private int isSelf;
    private int isMute;
    private int isHandup;
    private int isReqTalk;
    private int isBroadcast;
    private int isAudio;
    private int isOnlyInDataConf;

    public int getState() {
        return state;
    }

    /**
     * Keeps the enum's index, so LEAVED is stored as 1 and getState then returns 1; a null
     * argument throws NullPointerException.
     */
    public void setState(TsdkConfParticipantStatus state) {
        this.state = state.getIndex();
    }

    public int getIsSelf() {
        return isSelf;
    }

    public int getIsMute() {
        return isMute;
    }

    public int getIsHandup() {
        return isHandup;
    }

    public int getIsReqTalk() {
        return isReqTalk;
    }

    public int getIsBroadcast() {
        return isBroadcast;
    }

    public int getIsAudio() {
        return isAudio;
    }

    public int getIsOnlyInDataConf() {
        return isOnlyInDataConf;
    }
}
