package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2032, filled by Gson.
 */
public class TsdkOnEvtAuxDataStopped extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
    }
}
