package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 1008, filled by Gson.
 */
public class TsdkOnEvtForceLogout extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int userId;
        public int serviceAccountType;
        public TsdkForceLogoutInfo forceLogoutInfo;
    }
}
