package com.huawei.ecterminalsdk.base;

/**
 * Top level of every event payload: {"notify":id,"description":text,"param":{...}}.
 */
public class TsdkNotifyBase {
    private int notify;

    private String description;

    public int getNotify() {
        return notify;
    }

    public String getDescription() {
        return description;
    }
}
