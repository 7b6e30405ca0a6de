package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 1007, filled by Gson.
 */
public class TsdkOnEvtLogoutFailed extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int userId;
        public int reasonCode;
        public String reasonDescription;
    }
}
