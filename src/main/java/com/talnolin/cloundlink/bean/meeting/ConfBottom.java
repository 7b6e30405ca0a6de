/*
 * Holds one text value, set in the constructor and read back through getContent; no setter exists.
 */
package com.talnolin.cloundlink.bean.meeting;

/**
 * 会议起止日期标识
 */
public class ConfBottom {
    String content;

    public ConfBottom(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
