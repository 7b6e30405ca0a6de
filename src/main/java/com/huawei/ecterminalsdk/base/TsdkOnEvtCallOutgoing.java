package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2003, filled by Gson.
 */
public class TsdkOnEvtCallOutgoing extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
        public TsdkCallInfo callInfo;
    }
}
