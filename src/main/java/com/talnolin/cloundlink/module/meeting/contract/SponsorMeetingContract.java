/*
 * Contract for a conference screen with local, remote, hidden and auxiliary video. The presenter
 * is given containers for the main and data video, hands back the SurfaceView for each stream, and
 * handles the camera, floating window, chairman request and release, and a sensor. The view
 * extends the shared conference view with float-window control and a switch from video to voice.
 */
package com.talnolin.cloundlink.module.meeting.contract;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.talnolin.cloundlink.base.BaseContract;
import com.talnolin.cloundlink.utils.Constant;

public interface SponsorMeetingContract {

  interface SponsorMeetingView extends BaseConfContract.BaseConfView {

    @Override
    void handleChairmanResult(Constant.ParticipantEvent event, String confId, int result);

    void locVideoToVoice();

    void openFloat();

    void closeFloat();

    boolean floatIsClose();

  }

  interface SponsorPresenter extends BaseContract.BasePresenter {

    boolean closeOrOpenCamera(boolean index, int isAuxVideoStatus);

    void requestChairman(String mConfId);

    void setVideoContainer(Context mContext, ViewGroup mWfMoreWatchLayoutVideo,
        ViewGroup mWfLocalVideoView, ViewGroup mWfHideVideoView);

    void setDataVideoContainer(Context mContext, ViewGroup confDatavideoLayout,
        ViewGroup mWfMoreWatchLayout, ViewGroup confDataVideoFloatLayout);

    void setAutoRotation(Object host, boolean isAdaptive, int maxHeight);

    void closeOrOpenFloat(boolean bool);

    SurfaceView getAuxDataVideoView();

    SurfaceView getRemoteVideoView();

    SurfaceView getLocalVideoView();

    SurfaceView getHideVideoView();

    void releaseChairman();

    /**
     * floatIsClose and locVideoToVoice are declared on both the presenter and the view, so keep
     * the two sides in step when changing either.
     */
    boolean floatIsClose();

    void registerSenor();

    void reflushSensor();

    void locVideoToVoice();

  }

}
