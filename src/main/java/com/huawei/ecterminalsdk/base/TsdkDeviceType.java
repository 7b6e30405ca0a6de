/*
 * One device type, the camera, whose getIndex returns 0.
 */
package com.huawei.ecterminalsdk.base;

public enum TsdkDeviceType {
    TSDK_E_DEVICE_CAMERA(0);

    private final int index;

    TsdkDeviceType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
