/*
 * Lazily created singleton that holds at most one FloatNormalView floating window.
 * createNormalView builds the view only if none exists. removeNormalView detaches it through the
 * window manager and clears the reference, so the next create builds a fresh one. getFloatView and
 * getRootView need createNormalView to have run first. The refresh methods instead log a
 * NullPointerException when no view exists.
 */
package com.talnolin.cloundlink.view;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talnolin.cloundlink.utils.LogUtil;

/**
 * 悬浮窗管理类
 */

public class MyWindowManager {
    private static MyWindowManager instance;
    private FloatNormalView normalView;

    private MyWindowManager() {

    }

    /**
     * The instance is created on the first call and returned unchanged on every later call.
     */
    public static MyWindowManager getInstance() {
        if (instance == null) {
            instance = new MyWindowManager();
        }
        return instance;
    }

    /**
     * 创建普通悬浮框
     */
    public void createNormalView(Context mContext) {
        // Repeated calls keep the existing view, so the context passed on later calls is ignored.
        if (null == normalView) {
            normalView = new FloatNormalView(mContext);
        }
    }

    /**
     * 获取悬浮框的子布局
     */
    public FrameLayout getFloatView() {
        return normalView.getChiidView();
    }

    public FrameLayout getRootView() {
        return normalView.getRootView();
    }

    /**
     * 刷新普通悬浮框的位置
     */
    public void reflushFloatWindow(boolean isMn, boolean isVideo, int mType) {
        // Any NullPointerException, including one raised inside refreshFloatPos itself, is logged
        // and not rethrown.
        try {
            normalView.refreshFloatPos(isMn, isVideo, mType);
        } catch (NullPointerException e) {
            LogUtil.e("HWCloudLink","normalView is null"+e.getMessage());
        }
    }

    /**
     * Same guard as the immediate refresh, but this delegates to the view's postponed refresh.
     */
    public void postPoneRefreshFloatWindow(boolean isMn, boolean isVideo, int mType){
        try {
            normalView.postPoneRefreshFloatWindow(isMn,isVideo,mType);
        }catch (NullPointerException e){
            LogUtil.e("HWCloudLink", "normalView is null" + e.getMessage());
        }
    }

    /**
     * 移除普通悬浮框
     */
    public void removeNormalView(Context mContext) {
        // Clearing the field after removal lets createNormalView build a new view next time; with
        // no view present the call does nothing.
        if (null != normalView) {
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(normalView);
            normalView = null;
        }
    }

}
