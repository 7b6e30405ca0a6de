/*
 * Read-only integer reason for a forced logout, which is 0 until assigned.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkForceLogoutInfo {
    private int reason;

    public int getReason() {
        return reason;
    }
}
