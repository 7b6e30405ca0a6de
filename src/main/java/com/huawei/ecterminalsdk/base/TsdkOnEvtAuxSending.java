package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2029, filled by Gson.
 */
public class TsdkOnEvtAuxSending extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
    }
}
