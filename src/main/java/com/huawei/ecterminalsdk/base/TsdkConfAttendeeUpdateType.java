/*
 * Kinds of attendee list update: the whole list (0), additions (1) and deletions (2), each exposed
 * through getIndex.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkConfAttendeeUpdateType {
    TSDK_E_CONF_ATTENDEE_UPDATE_ALL(0),
    TSDK_E_CONF_ATTENDEE_UPDATE_ADD(1),
    TSDK_E_CONF_ATTENDEE_UPDATE_DELETE(2);

    private final int index;

    TsdkConfAttendeeUpdateType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
