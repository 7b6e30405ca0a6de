package com.huawei.ecterminalsdk.base;

/**
 * Video view of a decoded stream (TsdkDecodeInfo.mediatype).
 */
public enum TsdkVideoViewType {
    TSDK_E_VIEW_AUX_DATA_VIEW(1);

    private final int index;

    TsdkVideoViewType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
