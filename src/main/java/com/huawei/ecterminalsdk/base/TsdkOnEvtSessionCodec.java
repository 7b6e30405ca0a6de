package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2017, filled by Gson.
 */
public class TsdkOnEvtSessionCodec extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
        public TsdkSessionCodec codecInfo;
    }
}
