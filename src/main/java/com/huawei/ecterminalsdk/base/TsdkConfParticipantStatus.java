/*
 * Attendee presence, either in the conference (0) or left (1); TsdkAttendeeStatusInfo.setState
 * stores these indices.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkConfParticipantStatus {
    TSDK_E_CONF_PARTICIPANT_STATUS_IN_CONF(0),
    TSDK_E_CONF_PARTICIPANT_STATUS_LEAVED(1);

    private final int index;

    TsdkConfParticipantStatus(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
