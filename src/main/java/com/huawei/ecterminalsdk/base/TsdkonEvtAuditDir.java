package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2036, filled by Gson.
 */
public class TsdkonEvtAuditDir extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int directionType;
    }
}
