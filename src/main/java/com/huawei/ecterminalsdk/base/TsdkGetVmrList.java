package com.huawei.ecterminalsdk.base;

/**
 * Native command 3004: asks for the user's virtual meeting room.
 */
public class TsdkGetVmrList extends TsdkRequest {
    public TsdkGetVmrList() {
        super(3004, "tsdk_get_vmr_list");
    }
}
