package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2014, filled by Gson.
 */
public class TsdkOnEvtCallRouteChange extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
        public int route;
    }
}
