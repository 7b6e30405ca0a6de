/*
 * Holds one watched attendee's number together with an int label id, and prints the number through
 * TsdkLogHelper's filter.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkWatchList {
    /**
     * 关注的与会者号码。
     */
    private String number;

    /**
     * 与会者编号。
     */
    private int lableId;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getLableId() {
        return lableId;
    }

    public void setLableId(int lableId) {
        this.lableId = lableId;
    }

    @Override
    public String toString() {
        // Only the number is filtered; lableId is printed as stored, and shows 0 if it was never
        // set.
        return "TsdkWatchList{number='" + (String) TsdkLogHelper.sensitiveInfoFilter(number).get() + '\'' + ", lableId="
            + lableId + '}';
    }
}
