/*
 * Base contract for the meeting controllers: every implementer must accept a theme id.
 */
package com.talnolin.cloundlink.module.meeting.ui.meeting_controller;

public interface IMeetingController {
    public void theme(int id);
}
