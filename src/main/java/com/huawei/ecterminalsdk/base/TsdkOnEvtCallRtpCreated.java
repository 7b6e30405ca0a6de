package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2005, filled by Gson.
 */
public class TsdkOnEvtCallRtpCreated extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
    }
}
