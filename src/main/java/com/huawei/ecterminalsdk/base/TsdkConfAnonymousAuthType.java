/*
 * One anonymous authentication type with index 0, which TsdkConfAnonymousJoinParam.setAuthType
 * stores as an integer.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkConfAnonymousAuthType {
    TSDK_E_CONF_ANONYMOUS_AUTH_RANDOM(0);

    private final int index;

    TsdkConfAnonymousAuthType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
