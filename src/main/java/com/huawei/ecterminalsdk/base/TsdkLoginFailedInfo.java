/*
 * Failure details from event 1005: reason code and remaining retries. The fields have no setters
 * and are filled when the payload is parsed.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkLoginFailedInfo {
    private int reasonCode;
    private int residualRetryTimes;

    public int getReasonCode() {
        return reasonCode;
    }

    public int getResidualRetryTimes() {
        return residualRetryTimes;
    }
}
