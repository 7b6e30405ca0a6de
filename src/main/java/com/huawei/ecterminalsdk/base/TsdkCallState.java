/*
 * Three call states with indices 0, 1 and 2; TsdkCallInfo.setCallState stores these indices.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkCallState {
    TSDK_E_CALL_STATE_IN(0),
    TSDK_E_CALL_STATE_OUT(1),
    TSDK_E_CALL_STATE_LIVE(2);

    private final int index;

    TsdkCallState(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
