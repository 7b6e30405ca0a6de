package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2022, filled by Gson.
 */
public class TsdkOnEvtEndcallFailed extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
        public int result;
    }
}
