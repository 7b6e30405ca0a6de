/*
 * Contract for the meeting signal controller. It is set up from a Context, asks an
 * IAuxChangeListener whether the call is SVC, audio or aux, and shows, dismisses or refreshes its
 * dialog and responds to screen rotation.
 */
package com.talnolin.cloundlink.module.meeting.ui.meeting_controller;

import android.content.Context;

public interface IMeetingSignalController extends IMeetingController {

    public void initView(Context context);

    public interface  IAuxChangeListener {
        public boolean isSvc();
        public boolean isAudio();
        public boolean isAux();
    }

    void setAuxChangeListener(IAuxChangeListener l);

    void showDialog(boolean display, boolean isSwitchAux);

    void onScreenRotation(boolean orientationPortrait, boolean fullScreen);

    void dismissDialog();

    void refreshAux();
}
