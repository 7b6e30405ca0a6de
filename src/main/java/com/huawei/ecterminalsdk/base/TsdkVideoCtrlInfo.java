package com.huawei.ecterminalsdk.base;

/**
 * Video control order; VideoMgr opens the local camera with (0, 4, 6) and closes it with (0, 8, 6).
 */
public class TsdkVideoCtrlInfo {
    private int object;
    private int operation;
    private int module;

    public TsdkVideoCtrlInfo(int object, int operation, int module) {
        this.object = object;
        this.operation = operation;
        this.module = module;
    }
}
