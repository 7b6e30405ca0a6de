/*
 * Builds the invite request, passing the conference handle and the attendee bundle to TsdkRequest
 * as alternating names and values.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Native command 3012: invites attendees.
 */
public class TsdkAddAttendee extends TsdkRequest {
    public TsdkAddAttendee(int handle, TsdkAddAttendeesInfo addAttendeesInfo) {
        super(3012, "tsdk_add_attendee", "handle", handle, "addAttendeesInfo", addAttendeesInfo);
    }
}
