package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2033, filled by Gson.
 */
public class TsdkOnEvtDecodeSuccess extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public TsdkDecodeInfo decodeinfo;
    }
}
