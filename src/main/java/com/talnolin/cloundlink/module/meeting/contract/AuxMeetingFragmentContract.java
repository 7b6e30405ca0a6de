/*
 * Pairs an empty view interface with a presenter that is handed the layouts for the auxiliary
 * stream video and told how to rotate it.
 */
package com.talnolin.cloundlink.module.meeting.contract;

import android.content.Context;
import android.view.ViewGroup;

import com.talnolin.cloundlink.base.BaseContract;

public interface AuxMeetingFragmentContract {

  interface AuxMeetingFragmentView extends BaseContract.BaseView {

  }

  interface AuxMeetingFragmentPresenter extends BaseContract.BasePresenter {

    //设置辅流视频容器
    void setDataVideoContainer(Context context, ViewGroup lVideoLayout,
        ViewGroup bottomLayout, ViewGroup videoLayoutShare);

    /**
     * host is typed as Object, so the caller decides what owner object is passed.
     */
    void setAutoRotation(Object host, boolean isAdaptive, int maxHeight);

  }

}
