package com.huawei.ecterminalsdk.base;

/**
 * Native command 3020: asks for the chairman role, with its password (may be empty).
 */
public class TsdkRequestChairman extends TsdkRequest {
    public TsdkRequestChairman(int handle, String password) {
        super(3020, "tsdk_request_chairman", "handle", handle, "password", password);
    }
}
