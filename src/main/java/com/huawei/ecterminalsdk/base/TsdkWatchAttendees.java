/*
 * Holds one attendee number, with a setter and no getter.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkWatchAttendees {
    private String number;

    public void setNumber(String number) {
        this.number = number;
    }
}
