package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2030, filled by Gson.
 */
public class TsdkOnEvtAuxShareFailed extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
        public int errorType;
    }
}
