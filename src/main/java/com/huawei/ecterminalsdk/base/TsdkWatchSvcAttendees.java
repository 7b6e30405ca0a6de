/*
 * One attendee entry for the multi-stream watch command 3024, carried through
 * TsdkWatchSvcAttendeesInfo: a number plus a label id, width and height; the number has a setter
 * but no getter.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkWatchSvcAttendees {
    private String number;
    private int lableId;
    private int width;
    private int height;

    public void setNumber(String number) {
        this.number = number;
    }

    public int getLableId() {
        return lableId;
    }

    public void setLableId(int lableId) {
        this.lableId = lableId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
