/*
 * Event 1004 wraps TsdkLoginSuccessInfo with the user id and service account type for
 * onEvtLoginSuccess.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 1004, filled by Gson.
 */
public class TsdkOnEvtLoginSuccess extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int userId;
        public int serviceAccountType;
        public TsdkLoginSuccessInfo loginSuccessInfo;
    }
}
