package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 1017, filled by Gson.
 */
public class TsdkOnEvtGetConfParamInd extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int userId;
        public TsdkConfParam confParam;
    }
}
