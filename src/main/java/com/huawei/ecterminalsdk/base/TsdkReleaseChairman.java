package com.huawei.ecterminalsdk.base;

/**
 * Native command 3021: gives the chairman role back.
 */
public class TsdkReleaseChairman extends TsdkRequest {
    public TsdkReleaseChairman(int handle) {
        super(3021, "tsdk_release_chairman", "handle", handle);
    }
}
