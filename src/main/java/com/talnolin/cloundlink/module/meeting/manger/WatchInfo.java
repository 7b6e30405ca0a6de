/*
 * Plain holder tying an int sSrc to the SurfaceView that shows it, with a flag for whether that
 * view has been added to a window.
 */
package com.talnolin.cloundlink.module.meeting.manger;

import android.view.SurfaceView;

public class WatchInfo {

    private int sSrc;
    private SurfaceView view;
    /**
     * Defaults to false until setAddToWindow is called, so a new instance reads as not added.
     */
    private boolean isAddToWindow;

    public boolean isAddToWindow() {
        return isAddToWindow;
    }

    public void setAddToWindow(boolean addToWindow) {
        isAddToWindow = addToWindow;
    }

    public int getsSrc() {
        return sSrc;
    }

    public void setsSrc(int sSrc) {
        this.sSrc = sSrc;
    }

    public SurfaceView getView() {
        return view;
    }

    public void setView(SurfaceView view) {
        this.view = view;
    }
}
