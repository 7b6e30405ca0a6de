package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 1006, filled by Gson.
 */
public class TsdkOnEvtLogoutSuccess extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int userId;
        public int serviceAccountType;
        public TsdkLogoutSuccessInfo logoutInfo;
    }
}
