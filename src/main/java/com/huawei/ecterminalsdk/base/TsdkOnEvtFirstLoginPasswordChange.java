package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 1019, filled by Gson.
 */
public class TsdkOnEvtFirstLoginPasswordChange extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int userId;
        public int reasonCode;
        public String reasonDescription;
    }
}
