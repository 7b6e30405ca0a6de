/*
 * Holds two file paths that can be written but not read; each setter stores its string unchanged,
 * null included, and no getter reads them back.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkAppFilePathInfo {
    private String deptFilePath;
    private String iconFilePath;

    public void setDeptFilePath(String deptFilePath) {
        this.deptFilePath = deptFilePath;
    }

    public void setIconFilePath(String iconFilePath) {
        this.iconFilePath = iconFilePath;
    }
}
