package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3045, filled by Gson.
 */
public class TsdkOnEvtGetVmrListResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
        public TsdkVmrInfo tokenInfo;
    }
}
