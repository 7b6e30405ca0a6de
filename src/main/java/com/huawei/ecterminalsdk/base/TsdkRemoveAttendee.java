/*
 * Builds command 3013 with the conference handle and the attendee number as named param entries,
 * in that order.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Native command 3013: removes an attendee.
 */
public class TsdkRemoveAttendee extends TsdkRequest {
    public TsdkRemoveAttendee(int handle, String attendeeNumber) {
        super(3013, "tsdk_remove_attendee", "handle", handle, "attendeeNumber", attendeeNumber);
    }
}
