package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 7002, filled by Gson.
 */
public class TsdkOnEvtLdapStartServiceResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
    }
}
