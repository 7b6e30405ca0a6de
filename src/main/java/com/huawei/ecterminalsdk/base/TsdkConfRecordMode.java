/*
 * One record mode, recording disabled, whose index 0 is stored by TsdkBookConfInfo.setRecordMode.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkConfRecordMode {
    TSDK_E_CONF_RECORD_DISABLE(0);

    private final int index;

    TsdkConfRecordMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
