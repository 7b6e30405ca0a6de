package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3007, filled by Gson.
 */
public class TsdkOnEvtInfoAndStatusUpdate extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int handle;
        public TsdkConfStatusInfo confStatus;
    }
}
