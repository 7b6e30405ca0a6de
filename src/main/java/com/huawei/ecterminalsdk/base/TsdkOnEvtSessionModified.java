package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2016, filled by Gson.
 */
public class TsdkOnEvtSessionModified extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
        public TsdkSessionModified sessionInfo;
    }
}
