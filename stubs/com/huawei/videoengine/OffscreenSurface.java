package com.huawei.videoengine;

import android.opengl.EGLSurface;

/**
 * Stand-in for the video engine's off-screen (pbuffer) EGL surface, which keeps a context current
 * when nothing is on screen.
 */
public class OffscreenSurface {
    private final EglCore eglCore;
    private final EGLSurface eglSurface;

    public OffscreenSurface(EglCore eglCore, int width, int height) {
        this.eglCore = eglCore;
        eglSurface = eglCore.createOffscreenSurface(width, height);
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public void release() {
        eglCore.releaseSurface(eglSurface);
    }
}
