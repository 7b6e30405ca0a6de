package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2004, filled by Gson.
 */
public class TsdkOnEvtCallRingback extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
    }
}
