package com.huawei.ecterminalsdk.base;

/**
 * Native command 3002: cancels a booked conference.
 */
public class TsdkCancelConference extends TsdkRequest {
    public TsdkCancelConference(String confId) {
        super(3002, "tsdk_cancel_conference", "confId", confId);
    }
}
