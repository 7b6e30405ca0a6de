package com.huawei.videoengine;

import android.content.Context;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video engine's renderer factory. It makes the SurfaceViews the engine draws
 * video into and numbers them, so the native layer can address each view by its index.
 */
public class ViERenderer {
    private static final List<SurfaceView> SURFACES = new ArrayList<>();
    private static SurfaceView localRenderer;

    /**
     * A view for remote video, shared content or the local preview, registered under the next index.
     *
     * @param useOpenGLES2 whether the engine draws into it with OpenGL ES 2 (it always does here)
     */
    public static synchronized SurfaceView createRenderer(Context context, boolean useOpenGLES2) {
        SurfaceView view = new SurfaceView(context);
        SURFACES.add(view);
        return view;
    }

    /**
     * The hidden view the camera captures into.
     */
    public static synchronized SurfaceView createLocalRenderer(Context context) {
        localRenderer = new SurfaceView(context);
        return localRenderer;
    }

    public static synchronized void freeLocalRenderResource() {
        localRenderer = null;
    }

    /**
     * @return the view's index, or -1 when it is not (or no longer) registered
     */
    public static synchronized int getIndexOfSurface(SurfaceView view) {
        return view == null ? -1 : SURFACES.indexOf(view);
    }

    /**
     * Unregisters the view; the indexes of the other views stay as they are.
     */
    public static synchronized void setSurfaceNull(SurfaceView view) {
        int index = getIndexOfSurface(view);
        if (index >= 0) {
            SURFACES.set(index, null);
        }
    }
}
