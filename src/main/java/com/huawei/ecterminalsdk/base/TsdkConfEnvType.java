/*
 * Conference environment, either on premises (0) or cloud (1), with enumOf mapping a number back
 * to its constant.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkConfEnvType {
    TSDK_E_CONF_ENV_ON_PREMISES(0),
    TSDK_E_CONF_ENV_CLOUD(1);

    private final int index;

    TsdkConfEnvType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns null for an unknown index.
     */
    public static TsdkConfEnvType enumOf(int index) {
        // Scans values() in declaration order, so enumOf(1) returns TSDK_E_CONF_ENV_CLOUD.
        for (TsdkConfEnvType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
