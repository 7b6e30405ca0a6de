/*
 * Conference role, either attendee (0) or chairman (1), with enumOf mapping a raw role number back
 * to its constant.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkConfRole {
    TSDK_E_CONF_ROLE_ATTENDEE(0),
    TSDK_E_CONF_ROLE_CHAIRMAN(1);

    private final int index;

    TsdkConfRole(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns null for an unknown index.
     */
    public static TsdkConfRole enumOf(int index) {
        // Scans in declaration order, so enumOf(1) gives TSDK_E_CONF_ROLE_CHAIRMAN.
        for (TsdkConfRole value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
