/*
 * Service account types carried to the native layer as integer indexes, with a reverse lookup from
 * an index.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkServiceAccountType {
    TSDK_E_VOIP_SERVICE_ACCOUNT(0);

    private final int index;

    TsdkServiceAccountType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns null for an unknown index.
     */
    public static TsdkServiceAccountType enumOf(int index) {
        // Linear scan of values(); enumOf(0) gives the VoIP constant.
        for (TsdkServiceAccountType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
