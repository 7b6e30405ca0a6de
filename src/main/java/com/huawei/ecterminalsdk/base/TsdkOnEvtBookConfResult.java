package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3001, filled by Gson.
 */
public class TsdkOnEvtBookConfResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
        public TsdkConfBaseInfo confBaseInfo;
    }
}
