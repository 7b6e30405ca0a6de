/*
 * One read-only time zone entry: id, name, description and an integer offset, all set outside the
 * class since it has no setters.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkTimeZoneInfo {
    private String timeZoneId;
    private String timeZoneName;
    private String timeZoneDesc;
    private int offset;

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public String getTimeZoneDesc() {
        return timeZoneDesc;
    }

    public int getOffset() {
        return offset;
    }
}
