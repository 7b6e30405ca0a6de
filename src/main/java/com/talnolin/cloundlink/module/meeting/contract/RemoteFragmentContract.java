/*
 * The presenter for the remote video screen takes separate container sets for SVC and AVC video,
 * each including a clone view, plus rotation settings. The view adds nothing to the base view.
 */
package com.talnolin.cloundlink.module.meeting.contract;

import android.view.ViewGroup;

import com.talnolin.cloundlink.base.BaseContract;

public interface RemoteFragmentContract {
    interface RemoteFragmentView extends BaseContract.BaseView {

    }

  interface RemoteFragmentPresenter extends BaseContract.BasePresenter {

    void setSVCVideoContainer(ViewGroup sVideoView, ViewGroup fVideoView,
        ViewGroup fVideoCloneView);

    void setAVCVideoContainer(ViewGroup sAVCRemoteVideoView, ViewGroup AVCAnonymousCallView, ViewGroup fVideoCloneView);

    void setAutoRotation(Object host, boolean isAdaptive, int maxHeight);

  }
}
