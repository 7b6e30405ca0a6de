/*
 * Conference media kinds: voice (0), video (1), voice with data (2) and video with data (3), with
 * enumOf mapping a number back to its constant.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkConfMediaType {
    TSDK_E_CONF_MEDIA_VOICE(0),
    TSDK_E_CONF_MEDIA_VIDEO(1),
    TSDK_E_CONF_MEDIA_VOICE_DATA(2),
    TSDK_E_CONF_MEDIA_VIDEO_DATA(3);

    private final int index;

    TsdkConfMediaType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns null for an unknown index.
     */
    public static TsdkConfMediaType enumOf(int index) {
        // Scans the constants in declaration order; enumOf(2) returns
        // TSDK_E_CONF_MEDIA_VOICE_DATA.
        for (TsdkConfMediaType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
