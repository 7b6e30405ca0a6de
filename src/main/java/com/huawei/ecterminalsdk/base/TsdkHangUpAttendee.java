package com.huawei.ecterminalsdk.base;

/**
 * Native command 3014: hangs up an attendee, who stays in the list.
 */
public class TsdkHangUpAttendee extends TsdkRequest {
    public TsdkHangUpAttendee(int handle, String attendeeNumber) {
        super(3014, "tsdk_hang_up_attendee", "handle", handle, "attendeeNumber", attendeeNumber);
    }
}
