package com.huawei.ecterminalsdk.base;

/**
 * SRTP mode; ServerSettingActivity stores 2 with the secure channel on, 1 with it off.
 */
public enum TsdkMediaSrtpMode {
    TSDK_E_MEDIA_SRTP_MODE_OPTION(1),
    TSDK_E_MEDIA_SRTP_MODE_FORCE(2);

    private final int index;

    TsdkMediaSrtpMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns null for an unknown index.
     */
    public static TsdkMediaSrtpMode enumOf(int index) {
        for (TsdkMediaSrtpMode value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
