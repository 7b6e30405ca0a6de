/*
 * Pairs an attendee's identity with its live status; with no setters or constructor, both stay
 * null unless the private fields are filled reflectively.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkAttendee {
    private TsdkAttendeeBaseInfo baseInfo;
    private TsdkAttendeeStatusInfo statusInfo;

    public TsdkAttendeeBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public TsdkAttendeeStatusInfo getStatusInfo() {
        return statusInfo;
    }
}
