/*
 * Marker contract for the meeting content area; it adds nothing beyond the theme method of
 * IMeetingController.
 */
package com.talnolin.cloundlink.module.meeting.ui.meeting_controller;

public interface IMeetingContentController extends IMeetingController {

}
