/*
 * Holds the attendee list for TsdkAddAttendee with a separate count; the constructor stores both
 * as given and does not check that they agree.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkAddAttendeesInfo {
    private int attendeeNum;
    private List<TsdkConfAttendeeInfo> attendeeList;

    public TsdkAddAttendeesInfo(int attendeeNum, List<TsdkConfAttendeeInfo> attendeeList) {
        this.attendeeNum = attendeeNum;
        this.attendeeList = attendeeList;
    }
}
