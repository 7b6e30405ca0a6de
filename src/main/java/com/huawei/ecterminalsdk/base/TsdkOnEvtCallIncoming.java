package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2002, filled by Gson.
 */
public class TsdkOnEvtCallIncoming extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public TsdkCallInfo callInfo;
        public int maybeVideoCall;
    }
}
