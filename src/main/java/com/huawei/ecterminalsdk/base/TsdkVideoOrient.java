package com.huawei.ecterminalsdk.base;

/**
 * Capture rotations for a portrait, landscape and seascape screen, and which of them applies
 * (choice: 1 portrait, 2 landscape).
 */
public class TsdkVideoOrient {
    private int portrait;
    private int landscape;
    private int seascape;
    private int choice;

    public TsdkVideoOrient(int portrait, int landscape, int seascape, int choice) {
        this.portrait = portrait;
        this.landscape = landscape;
        this.seascape = seascape;
        this.choice = choice;
    }
}
