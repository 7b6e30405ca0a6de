/*
 * Server types as native integer indexes; the single constant maps to 0.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkServerType {
    TSDK_E_SERVER_TYEP_SMC(0);

    private final int index;

    TsdkServerType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
