/*
 * Places the three video SurfaceViews held by the VideoMgr singleton (hidden local, local camera
 * and auxiliary data) into caller-supplied containers and passes rotation settings to that same
 * singleton. Any null container is skipped. The three add helpers differ only in how they treat a
 * view that already has a parent.
 */
package com.talnolin.cloundlink.module.meeting.presenter;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.talnolin.cloundlink.module.meeting.contract.AuxMeetingFragmentContract;
import com.talnolin.cloundlink.module.meeting.contract.BaseConfContract;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;

public class AuxMeetingFragmentPresenter extends BaseConfPresenter implements AuxMeetingFragmentContract.AuxMeetingFragmentPresenter {
    AuxMeetingFragmentContract.AuxMeetingFragmentView mView;
    public AuxMeetingFragmentPresenter(BaseConfContract.BaseConfView view, Context mContext) {
        super(view, mContext);

    }

    @Override
    public void detachView() {
        super.detachView();
    }


    @Override
    public void setDataVideoContainer(Context mContext, ViewGroup layoutCameraContainer, ViewGroup layoutHideContainer, ViewGroup layoutDataContainer) {
        if (layoutHideContainer != null) {
            addHideViewSurfaceView(layoutHideContainer, getHideVideoView());
        }
        if (layoutCameraContainer != null) {
            addCameraSurfaceView(layoutCameraContainer, getLocalVideoView());
        }
        if (layoutDataContainer != null) {
            addSurfaceView(layoutDataContainer, getAuxDataVideoView());
        }
    }
    /**
     * A view that already has a parent is detached by clearing all of that parent's children, so
     * any sibling views there go too. This happens even when the old parent is this same
     * container, so the view is removed and then added back.
     */
    private void addHideViewSurfaceView(ViewGroup mVideoContainer, SurfaceView surfaceView) {
        if (surfaceView == null)
            return;
        // Detach from any previous container before re-adding
        if (surfaceView.getParent() != null) {
            ((ViewGroup)surfaceView.getParent()).removeAllViews();
        }
        mVideoContainer.addView(surfaceView);
    }

    @Override
    public void setAutoRotation(Object objTag, boolean bAutoRotation, int nStartAngle) {
        // Passes the arguments straight to VideoMgr without checking them.
        VideoMgr.getInstance().setAutoRotation(objTag,bAutoRotation,nStartAngle);
    }

    public SurfaceView getHideVideoView() {
        SurfaceView surfaceView = VideoMgr.getInstance().getLocalHideView();

        return surfaceView;
    }

    public SurfaceView getLocalVideoView() {
        SurfaceView surfaceView = VideoMgr.getInstance().getLocalVideoView();

        return surfaceView;
    }

    public SurfaceView getAuxDataVideoView() {
        SurfaceView surfaceView = VideoMgr.getInstance().getAuxDataView();

        return surfaceView;
    }
    /**
     * A camera view that already has a parent stays where it is, even in a different container, so
     * this path never moves it.
     */
    private void addCameraSurfaceView(ViewGroup mVideoContainer, SurfaceView surfaceView){
        if(surfaceView == null)
            return;
        if(surfaceView.getParent() != null)
        {
            return;
        }
        mVideoContainer.addView(surfaceView);
    }
    /**
     * Does nothing if the view is already in this container; otherwise it clears the old parent as
     * the hidden-view helper does.
     */
    private void addSurfaceView(ViewGroup mVideoContainer, SurfaceView surfaceView){
        if(surfaceView == null)
            return;
        if(surfaceView.getParent() != null)
        {
            if(mVideoContainer == surfaceView.getParent())
                return;
            else
                ((ViewGroup)surfaceView.getParent()).removeAllViews();
        }
        mVideoContainer.addView(surfaceView);
    }
}
