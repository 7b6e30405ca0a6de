package com.huawei.ecterminalsdk.base;

/**
 * Native command 3005: changes the passwords of the user's virtual meeting room.
 */
public class TsdkUpdateVmrInfo extends TsdkRequest {
    public TsdkUpdateVmrInfo(TsdkVmrInfo vmrInfo) {
        super(3005, "tsdk_update_vmr_info", "vmrInfo", vmrInfo);
    }
}
