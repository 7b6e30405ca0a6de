package com.huawei.videoengine;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Stand-in for the video engine's full-frame blitter: draws a texture over the whole viewport
 * with a Texture2dProgram.
 */
public class FullFrameRect {
    private static final FloatBuffer VERTICES = buffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    private static final FloatBuffer TEX_COORDS = buffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);

    private final Texture2dProgram program;

    public FullFrameRect(Texture2dProgram program) {
        this.program = program;
    }

    private static FloatBuffer buffer(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * A texture of the kind the program draws, for a SurfaceTexture to fill.
     */
    public int createTextureObject() {
        return program.createTextureObject();
    }

    public void deleteTextureObject(int textureId) {
        GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
    }

    public void drawFrame(int textureId, float[] mvpMatrix, float[] texMatrix) {
        program.draw(mvpMatrix, VERTICES, TEX_COORDS, textureId, texMatrix);
    }

    /**
     * @param doEglCleanup whether the GL program is deleted too (the context must be current)
     */
    public void release(boolean doEglCleanup) {
        if (doEglCleanup) {
            program.release();
        }
    }
}
