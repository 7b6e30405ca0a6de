package com.huawei.videoengine;

import android.opengl.GLES20;

/**
 * Stand-in for the video engine's frame buffer: a texture that frames are drawn into and then
 * handed to the encoder by texture id.
 */
public class EglFrameBuffer {
    private final boolean withDepth;
    private int width;
    private int height;
    private final int[] texture = new int[1];
    private final int[] frameBuffer = new int[1];
    private final int[] depthBuffer = new int[1];

    /**
     * @param withDepth whether a depth buffer is attached as well
     */
    public EglFrameBuffer(int width, int height, boolean withDepth) {
        this.withDepth = withDepth;
        create(width, height);
    }

    private void create(int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
            texture[0], 0);
        if (withDepth) {
            GLES20.glGenRenderbuffers(1, depthBuffer, 0);
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthBuffer[0]);
            GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
            GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT,
                GLES20.GL_RENDERBUFFER, depthBuffer[0]);
        }
        GlUtil.checkGlError("create frame buffer");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Rebuilds the buffer at the new size; the texture id changes.
     */
    public void resize(int width, int height) {
        if (width != this.width || height != this.height) {
            destroy();
            create(width, height);
        }
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glViewport(0, 0, width, height);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int getTextureId() {
        return texture[0];
    }

    public void destroy() {
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
        GLES20.glDeleteTextures(1, texture, 0);
        if (withDepth) {
            GLES20.glDeleteRenderbuffers(1, depthBuffer, 0);
        }
    }

    @Override
    public String toString() {
        return "EglFrameBuffer{texture=" + texture[0] + ", frameBuffer=" + frameBuffer[0] + ", size=" + width + "x"
            + height + '}';
    }
}
