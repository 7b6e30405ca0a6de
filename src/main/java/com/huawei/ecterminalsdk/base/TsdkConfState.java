/*
 * Conference lifecycle states: idle (0), going (1) and destroyed (2), with enumOf turning a state
 * number back into its constant.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkConfState {
    TSDK_E_CONF_STATE_IDLE(0),
    TSDK_E_CONF_STATE_GOING(1),
    TSDK_E_CONF_STATE_DESTROYED(2);

    private final int index;

    TsdkConfState(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns null for an unknown index.
     */
    public static TsdkConfState enumOf(int index) {
        // Scans in declaration order; enumOf(2) returns TSDK_E_CONF_STATE_DESTROYED and enumOf(3)
        // returns null.
        for (TsdkConfState value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
