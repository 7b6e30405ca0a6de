/*
 * Pairs a count of watched attendees with the list of their entries, and prints both for logging
 * through TsdkLogHelper.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkWatchAttendeesInfo {
    /**
     * 关注与会者总数。
     */
    private int watchAttendeeNum;

    /**
     * 与会方关注列表
     */
    private List<TsdkWatchAttendees> watchAttendeeList;

    /**
     * Leaves watchAttendeeNum at 0 and watchAttendeeList null until the setters are called.
     */
    public TsdkWatchAttendeesInfo() {
    }

    /**
     * The count and the list are stored independently, so nothing keeps watchAttendeeNum equal to
     * the list's size. The list reference is kept, not copied, so later changes made by the caller
     * show through here.
     */
    public TsdkWatchAttendeesInfo(int watchAttendeeNum, List<TsdkWatchAttendees> watchAttendeeList) {
        this.watchAttendeeNum = watchAttendeeNum;
        this.watchAttendeeList = watchAttendeeList;
    }

    public int getWatchAttendeeNum() {
        return watchAttendeeNum;
    }

    public void setWatchAttendeeNum(int watchAttendeeNum) {
        this.watchAttendeeNum = watchAttendeeNum;
    }

    public List<TsdkWatchAttendees> getWatchAttendeeList() {
        return watchAttendeeList;
    }

    public void setWatchAttendeeList(List<TsdkWatchAttendees> watchAttendeeList) {
        this.watchAttendeeList = watchAttendeeList;
    }


    @Override
    public String toString() {
        // The int count is passed to sensitiveInfoFilter and the result of get() is cast to
        // String, so the filter must return a String even for an int. The list is rendered by
        // listMakeUp.
        return "TsdkWatchAttendeesInfo{watchAttendeeNum=" + (String) TsdkLogHelper.sensitiveInfoFilter(watchAttendeeNum).get()
            + ", watchAttendeeList=" + TsdkLogHelper.listMakeUp(watchAttendeeList) + '}';
    }
}
