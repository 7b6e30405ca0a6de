package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 1003, filled by Gson.
 */
public class TsdkOnEvtAuthRefreshFailed extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int userId;
        public int reasonCode;
        public String reasonDescription;
    }
}
