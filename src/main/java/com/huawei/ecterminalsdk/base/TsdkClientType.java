/*
 * One client type, TSDK_E_CLIENT_MOBILE, whose index 1 is what TsdkAppInfoParam stores.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkClientType {
    TSDK_E_CLIENT_MOBILE(1);

    private final int index;

    TsdkClientType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
