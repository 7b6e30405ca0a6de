package com.huawei.ecterminalsdk.base;

/**
 * Native command 3011: mutes (1) or unmutes (0) every attendee.
 */
public class TsdkMuteConference extends TsdkRequest {
    public TsdkMuteConference(int handle, int isMute) {
        super(3011, "tsdk_mute_conference", "handle", handle, "isMute", isMute);
    }
}
