package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2031, filled by Gson.
 */
public class TsdkOnEvtAuxDataRecving extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
    }
}
