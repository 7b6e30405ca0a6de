package com.huawei.ecterminalsdk.base;

/**
 * Native command 3009: leaves a conference.
 */
public class TsdkLeaveConference extends TsdkRequest {
    public TsdkLeaveConference(int handle) {
        super(3009, "tsdk_leave_conference", "handle", handle);
    }
}
