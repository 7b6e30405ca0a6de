package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2009, filled by Gson.
 */
public class TsdkOnEvtOpenVideoReq extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
        public int orientType;
    }
}
