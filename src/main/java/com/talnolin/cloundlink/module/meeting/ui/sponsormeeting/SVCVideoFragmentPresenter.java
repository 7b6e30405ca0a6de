/*
 * Places the local, hidden and remote SurfaceViews held by the VideoMgr singleton into containers
 * the caller passes in, and takes them out again. Views are attached through addSurfaceView or
 * addHideSurfaceView, which first empty the view's current parent, because an Android view can
 * have only one parent. Moving a view therefore also removes every other child of the container it
 * left. removeVideo and setVideoCancel undo the placement, the first by emptying the views'
 * parents and the second by emptying given FrameLayouts.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;

import java.util.ArrayList;

public class SVCVideoFragmentPresenter implements SVCVideoFragmentContract.SVCVideoFragmentPresenter {




    @Override
    public void setVideoContainer(ViewGroup localContainer, ViewGroup videoMgrLocalcontainer, ViewGroup videoMgrRemotecontainer, ViewGroup videoMgrRemotecontainer1, ViewGroup videoMgrRemotecontainer2, ViewGroup videoMgrhidecontainer) {
        // The remote list is read once. Entries 0, 1 and 2 go to the three remote containers in
        // that order, and any further entries stay where they are.
        ArrayList<SurfaceView> list = getSvcRemoteVideoView()  ;
        if(videoMgrLocalcontainer!=null){
            addSurfaceView(videoMgrLocalcontainer, VideoMgr.getInstance().getLocalVideoView());
        }
        if(list!=null && list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                switch (i){
                    case 0:
                        addSurfaceView(videoMgrRemotecontainer, list.get(i));
                        break;
                    case 1:
                        addSurfaceView(videoMgrRemotecontainer1, list.get(i));
                        break;
                    case 2:
                        addSurfaceView(videoMgrRemotecontainer2, list.get(i));
                        break;
                }
            }
        }

        // getLocalVideoView returns the same VideoMgr local view that was attached to
        // videoMgrLocalcontainer above. When both containers are non-null the view ends up here
        // and the earlier container is emptied, so call order decides where it lands.
        if(localContainer!=null){
            addSurfaceView(localContainer,getLocalVideoView());
        }

        if(videoMgrhidecontainer!=null){
            addHideSurfaceView(videoMgrhidecontainer,getHideVideoView());
        }



    }
    public void removeVideo(boolean state){
       ArrayList<SurfaceView> list = getSvcRemoteVideoView()  ;
       // With state false only the remote views are detached, and the local view stays in place.
       if(state){
           removeSurfaceView(VideoMgr.getInstance().getLocalVideoView());
       }
        if(list!=null && list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                removeSurfaceView(list.get(i));
            }
        }
    }
    public void setVideoContainer(ViewGroup localContainer, ViewGroup videoMgrLocalcontainer, ViewGroup videoMgrhidecontainer) {

        if(videoMgrLocalcontainer!=null){
            addSurfaceView(videoMgrLocalcontainer, VideoMgr.getInstance().getLocalVideoView());
        }

        if(localContainer!=null){
            addSurfaceView(localContainer,getLocalVideoView());
        }

        if(videoMgrhidecontainer!=null){
            addHideSurfaceView(videoMgrhidecontainer,getHideVideoView());
        }
    }

    @Override
    public void setVideoContainer(ViewGroup container) {
        if(container!=null){
            addSurfaceView(container,getLocalVideoView());
        }

    }

    /**
     * remote must index an existing entry of a non-null VideoMgr list; a null list or an index
     * outside 0..size-1 makes this throw.
     */
    public void setVideoContainer(ViewGroup container , int remote) {
        ArrayList<SurfaceView> list = getSvcRemoteVideoView() ;
        addSurfaceView(container, list.get(remote));

    }

    @Override
    public void setAutoRotation(Object videoMgrLocalcontainer,boolean isAuto, int rotation) {
        VideoMgr.getInstance().setAutoRotation(videoMgrLocalcontainer,isAuto,rotation);
    }

    @Override
    public void setVideoCancel(FrameLayout container , FrameLayout container1, FrameLayout container2, FrameLayout container3) {
        if (container!=null){
            container.removeAllViews();
        }if (container1!=null){
            container1.removeAllViews();
        }if (container2!=null){
            container2.removeAllViews();
        }if (container3!=null){
            container3.removeAllViews();
        }
    }

    public SurfaceView getHideVideoView(){
        return VideoMgr.getInstance().getLocalHideView();
    }

    public SurfaceView getLocalVideoView() {
        return VideoMgr.getInstance().getLocalVideoView();
    }

    public ArrayList<SurfaceView> getSvcRemoteVideoView() {
        return VideoMgr.getInstance().getSvcViewList();
    }

    @Override
    public void addSurfaceView(ViewGroup container, SurfaceView view) {
        if (view == null) {
            return;
        }

        else if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent == container){
                return;
            }
            // This clears every child of the old parent, not only view.
            parent.removeAllViews();


        }
        // The null check comes after detaching, so a null container still takes the view out of
        // its old parent.
        if (container == null) {
            return;
        }
        container.addView(view);
    }

    /**
     * Unlike addSurfaceView there is no same-parent check: if view already sits in container, that
     * container is emptied and view is added back on its own.
     */
    public void addHideSurfaceView(ViewGroup container, SurfaceView view) {
        if (view == null) {
            return;
        }
        else if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();

                parent.removeAllViews();


        }
        if (container == null) {
            return;
        }
        container.addView(view);
    }

    /**
     * Detaches view by emptying its parent; a null view, or one with no parent, is ignored.
     */
    public void removeSurfaceView(SurfaceView view){
        if (view == null) {
            return;
        }

        else if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeAllViews();
        }
    }
    @Override
    public void detachView() {

    }
}
