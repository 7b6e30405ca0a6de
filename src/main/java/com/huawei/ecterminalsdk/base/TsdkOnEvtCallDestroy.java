package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2008, filled by Gson.
 */
public class TsdkOnEvtCallDestroy extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
        public TsdkCallInfo callInfo;
    }
}
