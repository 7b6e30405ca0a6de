/*
 * Carries event 4002's result code, reason text and a TsdkSoftTerminalInfo to
 * onEvtGetSTerminalInfoResult.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 4002, filled by Gson.
 */
public class TsdkOnEvtGetSTerminalInfoResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
        public TsdkSoftTerminalInfo softTerminalInfo;
    }
}
