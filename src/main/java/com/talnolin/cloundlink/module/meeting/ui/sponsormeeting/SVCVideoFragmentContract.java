/*
 * Declares the view and presenter contract for the multi-picture video screen. The view adds
 * nothing to the base view, while the presenter handles auto-rotation, attaching or cancelling
 * video containers, and adding surface views.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnolin.cloundlink.base.BaseContract;

/**
 * <pre>
 *
 *     desc   : 多画面显示页面的契约
 * </pre>
 */
public interface SVCVideoFragmentContract {

    interface SVCVideoFragmentView extends BaseContract.BaseView {

    }

    interface SVCVideoFragmentPresenter extends BaseContract.BasePresenter {

        void setAutoRotation(Object target, boolean value, int mOrientation);

        /**
         * Takes the main layout, four quadrant layouts and a picture-in-picture layout.
         */
        void setVideoContainer(ViewGroup mainFrameLayout, ViewGroup leftTopFrameLayout,
                               ViewGroup rightTopFrameLayout, ViewGroup leftBottomFrameLayout,
                               ViewGroup rightBottomFrameLayout, ViewGroup pipFrameLayout);

        /**
         * Cancelling takes only the main layout and three quadrant layouts, not the right-bottom
         * or picture-in-picture layouts.
         */
        void setVideoCancel(FrameLayout mainFrameLayout, FrameLayout leftTopFrameLayout,
                            FrameLayout rightTopFrameLayout, FrameLayout leftBottomFrameLayout);

        void addSurfaceView(ViewGroup surfaceViewFrameLayout, SurfaceView surfaceView);

        /**
         * Single-container overload of setVideoContainer.
         */
        void setVideoContainer(ViewGroup viewGroup);
    }
}
