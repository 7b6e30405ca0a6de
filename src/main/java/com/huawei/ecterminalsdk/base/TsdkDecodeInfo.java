/*
 * Read-only holder of one integer media type, which defaults to 0.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkDecodeInfo {
    private int mediatype;

    public int getMediatype() {
        return mediatype;
    }
}
