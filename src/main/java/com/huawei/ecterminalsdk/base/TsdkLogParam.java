/*
 * Collects log settings through setters only. The level is kept as its int index rather than the
 * enum, so TSDK_E_LOG_DEBUG is stored as 3.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkLogParam {
    private int level;
    private String path;
    private int maxSizeKb;
    private int fileCount;

    public void setLevel(TsdkLogLevel level) {
        this.level = level.getIndex();
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMaxSizeKb(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }
}
