/*
 * Event 3002 returns a result code, reason text and a TsdkConfListInfo to
 * onEvtQueryConfListResult.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3002, filled by Gson.
 */
public class TsdkOnEvtQueryConfListResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
        public TsdkConfListInfo confInfoList;
    }
}
