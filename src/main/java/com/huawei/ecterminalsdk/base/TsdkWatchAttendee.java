package com.huawei.ecterminalsdk.base;

/**
 * Native command 3018: picks the attendees whose video is watched.
 */
public class TsdkWatchAttendee extends TsdkRequest {
    public TsdkWatchAttendee(int handle, TsdkWatchAttendeesInfo watchAttendeesInfo) {
        super(3018, "tsdk_watch_attendee", "handle", handle, "watchAttendeesInfo", watchAttendeesInfo);
    }
}
