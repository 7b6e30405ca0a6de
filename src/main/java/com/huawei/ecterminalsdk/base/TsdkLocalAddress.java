/*
 * Holds one IP address string, set at construction and read through getIpAddress.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkLocalAddress {
    private String ipAddress;

    public TsdkLocalAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
