package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2013, filled by Gson.
 */
public class TsdkOnEvtRefreshViewInd extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
        public TsdkVideoViewRefresh refreshInfo;
    }
}
