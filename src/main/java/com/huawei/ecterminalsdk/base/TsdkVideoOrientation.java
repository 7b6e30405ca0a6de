/*
 * Video orientations as native integer indexes, portrait 0 and landscape 1, with a reverse lookup.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkVideoOrientation {
    TSDK_E_VIDEO_ORIENTATION_PORTRAIT(0),
    TSDK_E_VIDEO_ORIENTATION_LANDSCAPE(1);

    private final int index;

    TsdkVideoOrientation(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns null for an unknown index.
     */
    public static TsdkVideoOrientation enumOf(int index) {
        // Scans values() in order; enumOf(1) returns LANDSCAPE, while enumOf(2) finds no match and
        // gives null.
        for (TsdkVideoOrientation value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
