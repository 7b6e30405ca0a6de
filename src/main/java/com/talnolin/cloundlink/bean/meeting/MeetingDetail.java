package com.talnolin.cloundlink.bean.meeting;

/**
 * One row of the meeting detail screen: a title and its content.
 */
public class MeetingDetail {
    private final String title;
    private final String content;

    public MeetingDetail(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
