package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3047, filled by Gson.
 */
public class TsdkOnEvtRequestAuditSiteSwitchResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
    }
}
