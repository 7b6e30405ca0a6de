package com.huawei.ecterminalsdk.base;

/**
 * Native command 3015: calls a hung-up attendee again.
 */
public class TsdkRedialAttendee extends TsdkRequest {
    public TsdkRedialAttendee(int handle, String attendeeNumber) {
        super(3015, "tsdk_redial_attendee", "handle", handle, "attendeeNumber", attendeeNumber);
    }
}
