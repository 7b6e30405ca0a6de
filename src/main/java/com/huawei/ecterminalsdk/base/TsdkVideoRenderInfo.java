/*
 * Render settings for tsdk_set_video_render, command 2018; each setter stores its enum's index, so
 * Gson writes plain integers, and a null enum throws NullPointerException.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkVideoRenderInfo {
    private int renderType;
    private int displayType;
    private int mirrorType;

    public void setRenderType(TsdkVideoWndType renderType) {
        this.renderType = renderType.getIndex();
    }

    public void setDisplayType(TsdkVideoWndDisplayMode displayType) {
        this.displayType = displayType.getIndex();
    }

    public void setMirrorType(TsdkVideoWndMirrorType mirrorType) {
        this.mirrorType = mirrorType.getIndex();
    }
}
