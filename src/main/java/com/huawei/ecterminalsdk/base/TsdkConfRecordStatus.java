/*
 * Recording status, stopped (0) or started (1), exposed only through getIndex with no reverse
 * lookup.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkConfRecordStatus {
    TSDK_E_CONF_RECORD_STOP(0),
    TSDK_E_CONF_RECORD_START(1);

    private final int index;

    TsdkConfRecordStatus(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
