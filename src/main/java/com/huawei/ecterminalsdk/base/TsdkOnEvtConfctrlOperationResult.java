package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3006, filled by Gson.
 */
public class TsdkOnEvtConfctrlOperationResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int handle;
        public TsdkConfOperationResult resultInfo;
    }
}
