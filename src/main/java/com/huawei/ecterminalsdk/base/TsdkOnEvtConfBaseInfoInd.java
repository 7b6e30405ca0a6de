package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3042, filled by Gson.
 */
public class TsdkOnEvtConfBaseInfoInd extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public TsdkConfBaseInfo confBaseInfo;
    }
}
