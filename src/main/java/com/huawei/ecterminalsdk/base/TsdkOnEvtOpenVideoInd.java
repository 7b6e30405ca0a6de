package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2012, filled by Gson.
 */
public class TsdkOnEvtOpenVideoInd extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
    }
}
