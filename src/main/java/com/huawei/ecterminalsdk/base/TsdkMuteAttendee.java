package com.huawei.ecterminalsdk.base;

/**
 * Native command 3016: mutes (1) or unmutes (0) an attendee.
 */
public class TsdkMuteAttendee extends TsdkRequest {
    public TsdkMuteAttendee(int handle, String attendeeNumber, int isMute) {
        super(3016, "tsdk_mute_attendee", "handle", handle, "attendeeNumber", attendeeNumber, "isMute", isMute);
    }
}
