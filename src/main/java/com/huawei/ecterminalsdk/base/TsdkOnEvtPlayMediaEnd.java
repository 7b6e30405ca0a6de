package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2015, filled by Gson.
 */
public class TsdkOnEvtPlayMediaEnd extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int handle;
    }
}
