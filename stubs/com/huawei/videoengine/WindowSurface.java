package com.huawei.videoengine;

import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * Stand-in for the video engine's EGL surface on an Android Surface (here an ImageReader's).
 */
public class WindowSurface {
    private final EglCore eglCore;
    private final EGLSurface eglSurface;
    private final Surface surface;
    private final boolean releaseSurface;

    /**
     * @param releaseSurface whether release() also releases the Android Surface
     */
    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        eglSurface = eglCore.createWindowSurface(surface);
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public void swapBuffers() {
        eglCore.swapBuffers(eglSurface);
    }

    public void release() {
        eglCore.releaseSurface(eglSurface);
        if (releaseSurface) {
            surface.release();
        }
    }
}
