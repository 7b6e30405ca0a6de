/*
 * Event 3049 delivers a result code, reason text and a TsdkTimeZoneInfoList to
 * onEvtTimeZoneListResult.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3049, filled by Gson.
 */
public class TsdkOnEvtTimeZoneResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
        public TsdkTimeZoneInfoList timeZoneInfoList;
    }
}
