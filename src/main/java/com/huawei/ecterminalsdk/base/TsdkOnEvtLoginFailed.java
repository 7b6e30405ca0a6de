package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 1005, filled by Gson.
 */
public class TsdkOnEvtLoginFailed extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int userId;
        public int serviceAccountType;
        public TsdkLoginFailedInfo loginFailedInfo;
    }
}
