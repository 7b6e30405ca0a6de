package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3048, filled by Gson.
 */
public class TsdkOnEvtCancelConfResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
    }
}
