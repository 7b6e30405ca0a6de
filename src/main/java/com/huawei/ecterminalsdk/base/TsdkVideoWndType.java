/*
 * Window kinds as native indexes: local 0, remote 1, aux data 2, used by the window, render and
 * rotation commands.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkVideoWndType {
    TSDK_E_VIDEO_WND_LOCAL(0),
    TSDK_E_VIDEO_WND_REMOTE(1),
    TSDK_E_VIDEO_WND_AUX_DATA(2);

    private final int index;

    TsdkVideoWndType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
