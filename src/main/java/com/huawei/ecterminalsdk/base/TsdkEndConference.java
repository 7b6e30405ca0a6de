package com.huawei.ecterminalsdk.base;

/**
 * Native command 3010: ends a conference for everyone.
 */
public class TsdkEndConference extends TsdkRequest {
    public TsdkEndConference(int handle) {
        super(3010, "tsdk_end_conference", "handle", handle);
    }
}
