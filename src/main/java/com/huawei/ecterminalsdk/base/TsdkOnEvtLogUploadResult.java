package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 4001, filled by Gson.
 */
public class TsdkOnEvtLogUploadResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
    }
}
