package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2034, filled by Gson.
 */
public class TsdkOnEvtNoStreamDuration extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int duration;
    }
}
