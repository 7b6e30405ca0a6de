package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2035, filled by Gson.
 */
public class TsdkonEvtReferNotify extends TsdkNotifyBase {
    public Param param;

    public static class Param {
    }
}
