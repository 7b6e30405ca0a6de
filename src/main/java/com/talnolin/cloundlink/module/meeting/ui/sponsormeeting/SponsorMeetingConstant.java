/*
 * Declares four string constants; as interface fields they are implicitly public, static and
 * final.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

public interface SponsorMeetingConstant {
    String CONF_ID = "SponsorMeetingConfID";
    String VOICE_DISPLAY_NAME = "voice_display_name";
    String VOICE_NUMBER = "voice_number";
    String IS_VOICE_TO_VIDEO_FORM_MINIMIZE = "is_voice_to_video_form_minimize";
}
