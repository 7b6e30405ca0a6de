package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2042, filled by Gson.
 */
public class TsdkAudioNetQuality extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int netLevel;
    }
}
