package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2011, filled by Gson.
 */
public class TsdkOnEvtCloseVideoInd extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
    }
}
