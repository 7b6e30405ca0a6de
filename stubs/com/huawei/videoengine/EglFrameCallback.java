package com.huawei.videoengine;

import android.opengl.EGLContext;

/**
 * Stand-in for the video engine's listener for the EGL context that captured frames live in.
 */
public interface EglFrameCallback {
    /**
     * @return 0 when the client can use the context
     */
    int onEglContextChanged(EGLContext context, boolean released);
}
