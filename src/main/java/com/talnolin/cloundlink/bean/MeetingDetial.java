package com.talnolin.cloundlink.bean;

/**
 * One row of a meeting detail list: a title and its content.
 */
public class MeetingDetial {
    private final String title;
    private final String content;

    public MeetingDetial(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
