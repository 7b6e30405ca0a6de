package com.huawei.ecterminalsdk.base;

/**
 * Native command 3022: extends a conference by the given time.
 */
public class TsdkPostponeConference extends TsdkRequest {
    public TsdkPostponeConference(int handle, int time) {
        super(3022, "tsdk_postpone_conference", "handle", handle, "time", time);
    }
}
