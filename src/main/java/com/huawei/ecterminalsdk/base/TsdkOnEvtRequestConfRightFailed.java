package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3009, filled by Gson.
 */
public class TsdkOnEvtRequestConfRightFailed extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int handle;
        public int result;
        public String reasonDescription;
    }
}
