package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 1020, filled by Gson.
 */
public class TsdkOnEvtLoginGetUserInfoResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public TsdkUserInfoParam userInfoParam;
    }
}
