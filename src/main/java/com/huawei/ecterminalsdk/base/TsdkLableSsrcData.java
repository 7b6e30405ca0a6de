/*
 * Read-only holder of one integer, lableSsrcData, which defaults to 0.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkLableSsrcData {
    private int lableSsrcData;

    public int getLableSsrcData() {
        return lableSsrcData;
    }
}
