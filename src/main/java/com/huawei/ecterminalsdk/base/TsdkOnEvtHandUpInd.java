package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3053, filled by Gson.
 */
public class TsdkOnEvtHandUpInd extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public TsdkNotifyHandUpAttendee handUpAttendee;
    }
}
