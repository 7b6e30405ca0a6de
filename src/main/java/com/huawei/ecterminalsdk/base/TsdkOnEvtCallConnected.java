/*
 * Holds the parsed payload of notification 2006: a call id plus call info, with a toString that
 * filters callId before printing it.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtCallConnected extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
        public TsdkCallInfo callInfo;

        @Override
        public String toString() {
            return "{callId=" + (String) TsdkLogHelper.sensitiveInfoFilter(callId).get() + ", callInfo=" + (callInfo == null ? "null" : callInfo.toString()) + '}';
        }
    }
}
