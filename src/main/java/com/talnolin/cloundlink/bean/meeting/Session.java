package com.talnolin.cloundlink.bean.meeting;

import com.huawei.ecterminalsdk.models.call.TsdkCall;

/**
 * 呼叫会话, the SDK call CallMgr keeps for one call id.
 */
public class Session {
    private final TsdkCall tsdkCall;

    public Session(TsdkCall tsdkCall) {
        this.tsdkCall = tsdkCall;
    }

    public TsdkCall getTsdkCall() {
        return tsdkCall;
    }
}
