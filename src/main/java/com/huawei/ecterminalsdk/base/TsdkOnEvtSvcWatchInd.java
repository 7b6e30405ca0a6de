package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3046, filled by Gson.
 */
public class TsdkOnEvtSvcWatchInd extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int handle;
        public TsdkSvcWatchInfo svcWatchInfo;
    }
}
