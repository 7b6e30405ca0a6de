package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3051, filled by Gson.
 */
public class TsdkOnEvtSvcWatchPolicyInd extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int policy;
    }
}
