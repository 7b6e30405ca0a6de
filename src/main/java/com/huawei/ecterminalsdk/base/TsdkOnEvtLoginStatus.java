package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 1021, filled by Gson.
 */
public class TsdkOnEvtLoginStatus extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int onlineStatus;
    }
}
