package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2028, filled by Gson.
 */
public class TsdkOnEvtStatisticLocalQos extends TsdkNotifyBase {
    public Param param;

    public static class Param {
    }
}
