/*
 * Event 1018 holds failedInfo plus a reason code and text; onEvtLoginChangePasswordResult receives
 * it.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 1018, filled by Gson.
 */
public class TsdkOnEvtLoginPasswordChangedResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public TsdkFailedInfo failedInfo;
        public int reasonCode;
        public String reasonDescription;
    }
}
