/*
 * Log level whose getIndex gives the int value; DEBUG maps to 3.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkLogLevel {
    TSDK_E_LOG_DEBUG(3);

    private final int index;

    TsdkLogLevel(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
