package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 3008, filled by Gson.
 */
public class TsdkOnEvtSpeakerInd extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int handle;
        public TsdkConfSpeakerInfo confSpeakers;
    }
}
