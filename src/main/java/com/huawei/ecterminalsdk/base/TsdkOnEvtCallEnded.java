package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2007, filled by Gson.
 */
public class TsdkOnEvtCallEnded extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
        public TsdkCallInfo callInfo;
    }
}
