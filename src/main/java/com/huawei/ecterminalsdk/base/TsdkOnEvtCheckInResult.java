package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3050, filled by Gson.
 */
public class TsdkOnEvtCheckInResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
    }
}
