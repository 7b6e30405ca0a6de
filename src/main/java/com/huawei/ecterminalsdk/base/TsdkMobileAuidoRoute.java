/*
 * Maps each audio route to a fixed int that getIndex returns.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Audio output route; the indices follow CallMgr's route numbers 0..4.
 */
public enum TsdkMobileAuidoRoute {
    TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT(0),
    TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER(1),
    TSDK_E_MOBILE_AUDIO_ROUTE_BLUETOOTH(2),
    TSDK_E_MOBILE_AUDIO_ROUTE_EARPIECE(3),
    TSDK_E_MOBILE_AUDIO_ROUTE_HEADSET(4);

    /**
     * Only the forward mapping exists; no enumOf turns a route number back into a constant.
     */
    private final int index;

    TsdkMobileAuidoRoute(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
