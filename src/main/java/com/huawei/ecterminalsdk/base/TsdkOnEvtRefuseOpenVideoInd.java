package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2010, filled by Gson.
 */
public class TsdkOnEvtRefuseOpenVideoInd extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
    }
}
