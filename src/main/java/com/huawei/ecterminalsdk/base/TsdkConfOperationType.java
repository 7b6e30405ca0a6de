/*
 * Eighteen conference control operations numbered 0 to 17 in declaration order, with enumOf
 * turning a reported operation number back into its constant.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Conference control operation that a result (event 3006, TsdkConfOperationResult) reports on.
 */
public enum TsdkConfOperationType {
    /**
     * The indices match declaration order, so ordinal() and getIndex() agree for every constant
     * here; inserting a constant out of order would break that.
     */
    TSDK_E_CONF_MUTE_CONF(0),
    TSDK_E_CONF_UNMUTE_CONF(1),
    TSDK_E_CONF_ADD_ATTENDEE(2),
    TSDK_E_CONF_REMOVE_ATTENDEE(3),
    TSDK_E_CONF_HANG_UP_ATTENDEE(4),
    TSDK_E_CONF_REDIAL_ATTENDEE(5),
    TSDK_E_CONF_MUTE_ATTENDEE(6),
    TSDK_E_CONF_UNMUTE_ATTENDEE(7),
    TSDK_E_CONF_SET_HANDUP(8),
    TSDK_E_CONF_CANCEL_HANDUP(9),
    TSDK_E_CONF_REQUEST_CHAIRMAN(10),
    TSDK_E_CONF_RELEASE_CHAIRMAN(11),
    TSDK_E_CONF_POSTPONE_CONF(12),
    TSDK_E_CONF_WATCH_ATTENDEE(13),
    TSDK_E_CONF_BROADCAST_ATTENDEE(14),
    TSDK_E_CONF_CANCEL_BROADCAST_ATTENDEE(15),
    TSDK_E_CONF_START_RECORD(16),
    TSDK_E_CONF_STOP_RECORD(17);

    private final int index;

    TsdkConfOperationType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns null for an unknown index.
     */
    public static TsdkConfOperationType enumOf(int index) {
        // Scans all eighteen constants; enumOf(14) returns TSDK_E_CONF_BROADCAST_ATTENDEE, and
        // enumOf(18) falls through to null.
        for (TsdkConfOperationType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
