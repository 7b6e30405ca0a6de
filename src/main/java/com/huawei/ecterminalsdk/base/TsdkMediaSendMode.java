package com.huawei.ecterminalsdk.base;

/**
 * Video send mode of a session; other values mean video flows.
 */
public enum TsdkMediaSendMode {
    TSDK_E_MEDIA_SEND_MODE_INACTIVE(0),
    TSDK_E_MEDIA_SEND_MODE_INVALID(4);

    private final int index;

    TsdkMediaSendMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
