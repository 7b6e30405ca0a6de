package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2043, filled by Gson.
 */
public class TsdkVideoNetQuality extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int netLevel;
    }
}
