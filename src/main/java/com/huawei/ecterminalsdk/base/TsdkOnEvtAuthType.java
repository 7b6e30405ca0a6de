package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2037, filled by Gson.
 */
public class TsdkOnEvtAuthType extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int authType;
    }
}
