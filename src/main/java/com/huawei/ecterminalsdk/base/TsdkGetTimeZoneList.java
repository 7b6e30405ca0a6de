package com.huawei.ecterminalsdk.base;

/**
 * Native command 3006: asks for the time zones the server offers.
 */
public class TsdkGetTimeZoneList extends TsdkRequest {
    public TsdkGetTimeZoneList(int langueType) {
        super(3006, "tsdk_get_time_zone_list", "langueType", langueType);
    }
}
