/*
 * List of multi-stream watch entries sent by command 3024; the count is passed separately and is
 * not checked against the list size.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkWatchSvcAttendeesInfo {
    private int watchAttendeeNum;
    private List<TsdkWatchSvcAttendees> watchAttendeeList;

    public TsdkWatchSvcAttendeesInfo(int watchAttendeeNum, List<TsdkWatchSvcAttendees> watchAttendeeList) {
        this.watchAttendeeNum = watchAttendeeNum;
        this.watchAttendeeList = watchAttendeeList;
    }
}
