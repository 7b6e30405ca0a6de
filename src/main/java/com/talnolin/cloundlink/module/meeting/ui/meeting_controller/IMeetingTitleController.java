/*
 * Contract for the meeting title bar. It inflates into a given ViewGroup, shows the meeting id,
 * name, count and network quality, controls the minimise button, the exit text and visibility, and
 * runs a timer whose hours, minutes and seconds can be read back as strings. User actions leave
 * through TitleClickListener, and timerCall passes the hour, minute and second.
 */
package com.talnolin.cloundlink.module.meeting.ui.meeting_controller;

import android.view.ViewGroup;

public interface IMeetingTitleController extends IMeetingController{

    void showMinBtn();

    void hideMinBtn();

    void setExitText(String s);

    void setEnabledMinBtn(boolean enable);

    void startTimer();

    void updateTime();

    void setTimer(String s);

    String getHours();
    String getMinutes();
    String getSeconds();

    void setTitleVisibility(int visibility);

    int getTitleVisibility();

    void setTitleInfoVisibility(int visibility);


    void setTitleClickListener(TitleClickListener listener);

    void displayMeetingId(String id);

    void displayMeetingName(String s);

    String getMeetingName();

    void displayMeetingCount(String s);

    void updateNetworkQuality(int code, boolean isMobile);

    void hideEncryptedImage();

    void onDestroy();

    /**
     * getOldTime and setOldTime let a caller read the stored long time value and restore it later.
     */
    long getOldTime();

    void setOldTime(long time);

    public interface  TitleClickListener{
        void minimizeClick();
        void exit();
        void titleInfoClick();
        void timerCall(int hour, int minute, int second);
    }

    void inflaterRoot(ViewGroup group);

    String getMeetingId();

}
