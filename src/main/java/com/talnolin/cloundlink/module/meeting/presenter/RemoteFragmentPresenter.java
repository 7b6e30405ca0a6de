/*
 * Places the video SurfaceViews that VideoMgr supplies into the containers a remote-video fragment
 * provides, and detaches them again. The AVC layout puts the remote view, the local view and a
 * hidden local view into three containers; the SVC layout uses VideoMgr's SVC big view as the
 * remote picture. Before placing a view, each helper detaches it from its current parent by
 * clearing that parent, which also removes any other children there.
 */
package com.talnolin.cloundlink.module.meeting.presenter;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.talnolin.cloundlink.module.meeting.contract.RemoteFragmentContract;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;

/**
 *  远端视频画面的Presenter
 */
public class RemoteFragmentPresenter implements RemoteFragmentContract.RemoteFragmentPresenter {
    /**
     * Set once the AVC remote view has been added. For the rest of this presenter's life, later
     * AVC calls skip the remote container even when a different one is passed.
     */
    private boolean isFirstInit = false;

    @Override
    public void detachView() {

    }


    @Override
    public void setAVCVideoContainer(ViewGroup remoteContainer, ViewGroup localContainer, ViewGroup hideContainer) {
        // The remote view is placed only while remoteContainer is non-null and isFirstInit is
        // still false.
        if(!(remoteContainer == null || isFirstInit)) {
            // 添加远端窗口
            addSurfaceView(remoteContainer, getRemoteVideoView());
            isFirstInit = true;
        }

        if(!(localContainer == null)) {
            // 添加本地窗口
            addSurfaceView(localContainer, getLocalVideoView());
        }

        if(!(hideContainer == null)) {
            // 添加隐藏本地窗口
            addHideSurfaceView(hideContainer, getHideVideoView());
        }
    }

    @Override
    public void setSVCVideoContainer(ViewGroup remoteContainer, ViewGroup localContainer, ViewGroup hideContainer) {

        if(!(localContainer == null)) {
            // 添加本地窗口
            addSurfaceView(localContainer, getLocalVideoView());
        }

        if(!(hideContainer == null)) {
            // 添加隐藏本地窗口
            addHideSurfaceView(hideContainer, getHideVideoView());
        }

        // SVC places the remote view last, after the local and hidden views, and has no first-time
        // guard, so every call re-places the SVC big view.
        if(!(remoteContainer == null)) {
            // 添加SVC多流窗口
            addSurfaceView(remoteContainer, VideoMgr.getInstance().getSvcBigView());
        }
    }

    /**
     * Variant without a remote container; the SVC big view stays wherever it is.
     */
    public void setSVCVideoContainer(ViewGroup localContainer, ViewGroup hideContainer) {

        if(!(localContainer == null)) {
            // 添加本地窗口
            addSurfaceView(localContainer, getLocalVideoView());
        }

        if(!(hideContainer == null)) {
            // 添加隐藏本地窗口
            addHideSurfaceView(hideContainer, getHideVideoView());
        }
    }

    public void removeSvcVideo() {
        // Detaches the SVC big view by clearing its parent, which removes that parent's other
        // children as well.
        removeSurfaceView(VideoMgr.getInstance().getSvcBigView());
    }

    @Override
    public void setAutoRotation(Object surfaceView, boolean isManual, int callid) {
        VideoMgr.getInstance().setAutoRotation(surfaceView, isManual, callid);
    }


    /**
     * 获取本地窗口
     */
    public SurfaceView getLocalVideoView() {
        SurfaceView surfaceView = VideoMgr.getInstance().getLocalVideoView();
        return surfaceView;
    }

    /**
     * 获取远端窗口
     */
    public SurfaceView getRemoteVideoView() {
        SurfaceView surfaceView = VideoMgr.getInstance().getRemoteVideoView();
        return surfaceView;
    }

    /**
     * 获取隐藏本地窗口
     */
    public SurfaceView getHideVideoView() {
        SurfaceView surfaceView = VideoMgr.getInstance().getLocalHideView();
        return surfaceView;
    }

    /**
     * 添加视频流窗口
     *
     * @param parent      布局
     * @param surfaceView 窗口
     */
    private void addSurfaceView(ViewGroup parent, SurfaceView surfaceView) {

        // 如果本身为空，直接返回 就是不用显示了
        if (surfaceView == null) {
            return;
        }
        // 判断本身的窗口是否已经被添加 如果被添加了，那么强制脱离布局——-添加的时候是要求无parent的
        if (surfaceView.getParent() != null) {
            // removeAllViews clears every child of the old parent, not only this view, before the
            // view is added elsewhere.
            ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
            // 判断一下所在的父布局是否是想要添加的布局
            if (parent == viewGroup) {
                //若已经被添加到提供的布局 则无需再处理
                return;
            }
            viewGroup.removeAllViews();
        }

        // With a null parent the view has still been detached from its old parent; it just is not
        // re-added anywhere.
        if(parent == null){
            return;
        }
        parent.addView(surfaceView); //添加窗口到容器
    }

    /**
     * 添加隐藏的视频流窗口
     *
     * @param parent      布局
     * @param surfaceView 窗口
     */
    private void addHideSurfaceView(ViewGroup parent, SurfaceView surfaceView) {
        // 如果本身为空，直接返回 就是不用显示了
        if (surfaceView == null) {
            return;
        }
        // 判断本身的窗口是否已经被添加 如果被添加了，那么强制脱离布局——-添加的时候是要求无parent的
        if (surfaceView.getParent() != null) {
            // Unlike addSurfaceView there is no same-parent check, so passing the current parent
            // clears all its children and re-adds only this view.
            ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
            viewGroup.removeAllViews();
        }

        if(parent == null){
            return;
        }
        parent.addView(surfaceView); //添加窗口到容器
    }

    /**
     * 移除视频流窗口
     */
    public void removeSurfaceView(SurfaceView surfaceView) {
        if (surfaceView == null) {
            return;
        }

        if (surfaceView.getParent() != null) {
            // Clearing the whole parent removes any siblings of the view as well.
            ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
            viewGroup.removeAllViews();
        }
    }
}
