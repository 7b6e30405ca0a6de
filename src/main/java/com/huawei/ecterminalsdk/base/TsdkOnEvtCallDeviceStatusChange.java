package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2038, filled by Gson.
 */
public class TsdkOnEvtCallDeviceStatusChange extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int changeRouteChannel;
    }
}
