/*
 * Read-only pair of strings for the Android soft terminal; either stays null if never filled.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkSoftTerminalInfo {
    private String ucAndroidVersionNum;
    private String ucAndroidLink;

    public String getUcAndroidVersionNum() {
        return ucAndroidVersionNum;
    }

    public String getUcAndroidLink() {
        return ucAndroidLink;
    }
}
