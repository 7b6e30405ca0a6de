package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 1009, filled by Gson.
 */
public class TsdkOnEvtVoipAccountStatus extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int userId;
        public TsdkVoipAccountInfo voipAccountInfo;
    }
}
