/*
 * FULL is 0 and CUT is 1; TsdkVideoWndInfo and TsdkVideoRenderInfo store these indexes.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkVideoWndDisplayMode {
    TSDK_E_VIDEO_WND_DISPLAY_FULL(0),
    TSDK_E_VIDEO_WND_DISPLAY_CUT(1);

    private final int index;

    TsdkVideoWndDisplayMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
