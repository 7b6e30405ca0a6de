package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2001, filled by Gson.
 */
public class TsdkOnEvtCallStartResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
        public int result;
        public String reasonDescription;
    }
}
