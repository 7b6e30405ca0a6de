package com.huawei.ecterminalsdk.base;

/**
 * Native command 3023: starts or stops recording the conference.
 */
public class TsdkSetRecordBroadcast extends TsdkRequest {
    public TsdkSetRecordBroadcast(int handle, TsdkConfRecordStatus recordStatus) {
        super(3023, "tsdk_set_record_broadcast", "handle", handle, "recordStatus", recordStatus.getIndex());
    }
}
