/*
 * Read-only result of a conference operation: its type as a raw integer, plus a reason code.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkConfOperationResult {
    private int operationType;
    private int reasonCode;

    public int getOperationType() {
        return operationType;
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
