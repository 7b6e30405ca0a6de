package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3010, filled by Gson.
 */
public class TsdkOnEvtConfIncomingInd extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int handle;
        public int callId;
        public TsdkConfIncomingInfo confIncomingInfo;
    }
}
