package com.huawei.ecterminalsdk.base;

/**
 * Native command 3024: picks the attendees shown in the multi-stream windows.
 */
public class TsdkWatchSvcAttendee extends TsdkRequest {
    public TsdkWatchSvcAttendee(int handle, TsdkWatchSvcAttendeesInfo watchSvcAttendeesInfo) {
        super(3024, "tsdk_watch_svc_attendee", "handle", handle, "watchSvcAttendeesInfo", watchSvcAttendeesInfo);
    }
}
