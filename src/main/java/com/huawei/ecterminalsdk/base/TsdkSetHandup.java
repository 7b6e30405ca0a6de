package com.huawei.ecterminalsdk.base;

/**
 * Native command 3017: raises (1) or lowers (0) an attendee's hand.
 */
public class TsdkSetHandup extends TsdkRequest {
    public TsdkSetHandup(int handle, int isHandup, String attendeeNumber) {
        super(3017, "tsdk_set_handup", "handle", handle, "isHandup", isHandup, "attendeeNumber", attendeeNumber);
    }
}
