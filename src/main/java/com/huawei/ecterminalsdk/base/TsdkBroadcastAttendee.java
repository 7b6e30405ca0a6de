package com.huawei.ecterminalsdk.base;

/**
 * Native command 3019: broadcasts (1) an attendee to everyone or stops (0).
 */
public class TsdkBroadcastAttendee extends TsdkRequest {
    public TsdkBroadcastAttendee(int handle, String attendeeNumber, int isBroadcast) {
        super(3019, "tsdk_broadcast_attendee", "handle", handle, "attendeeNumber", attendeeNumber, "isBroadcast", isBroadcast);
    }
}
