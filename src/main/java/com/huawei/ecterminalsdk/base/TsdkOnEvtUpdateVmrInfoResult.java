package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3052, filled by Gson.
 */
public class TsdkOnEvtUpdateVmrInfoResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
    }
}
