/*
 * Event 3004 delivers the join result, reason text, join info and an int handle for
 * onEvtJoinConfResult.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3004, filled by Gson.
 */
public class TsdkOnEvtJoinConfResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int handle;
        public int result;
        public String reasonDescription;
        public TsdkJoinConfIndInfo info;
    }
}
