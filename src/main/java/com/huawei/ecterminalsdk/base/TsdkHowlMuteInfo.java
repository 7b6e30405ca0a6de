package com.huawei.ecterminalsdk.base;

/**
 * Payload of event 2045, filled by Gson. howlAutoMuteSwitch 1 means howling muted the microphone.
 */
public class TsdkHowlMuteInfo extends TsdkNotifyBase {
    private Param param;

    public Param getParam() {
        return param;
    }

    public static class Param {
        private int howlAutoMuteSwitch;

        public int getHowlAutoMuteSwitch() {
            return howlAutoMuteSwitch;
        }
    }
}
