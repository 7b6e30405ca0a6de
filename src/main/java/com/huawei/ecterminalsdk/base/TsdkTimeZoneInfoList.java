/*
 * Read-only wrapper around a time zone list, null until filled.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkTimeZoneInfoList {
    private List<TsdkTimeZoneInfo> timeZoneInfoList;

    public List<TsdkTimeZoneInfo> getTimeZoneInfoList() {
        return timeZoneInfoList;
    }
}
