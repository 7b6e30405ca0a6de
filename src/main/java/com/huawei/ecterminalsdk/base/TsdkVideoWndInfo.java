/*
 * One window entry for tsdk_set_video_window, command 2016: the window type and display mode are
 * stored as enum indexes, and render as a raw integer the caller supplies.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkVideoWndInfo {
    private int videoWndType;
    private int render;
    private int displayMode;

    public void setVideoWndType(TsdkVideoWndType videoWndType) {
        this.videoWndType = videoWndType.getIndex();
    }

    public void setRender(int render) {
        this.render = render;
    }

    public void setDisplayMode(TsdkVideoWndDisplayMode displayMode) {
        this.displayMode = displayMode.getIndex();
    }
}
