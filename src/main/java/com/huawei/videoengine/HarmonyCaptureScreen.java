/*
 * Captures the device screen through a MediaProjection and hands each frame to native code, either
 * as an OpenGL texture or as RGBA pixels read back through an ImageReader. init starts a private
 * looper thread whose Handler owns the EGL context, and every GL or projection step is posted to
 * it; startProjection and stopProjection post their work there and block on mHandlerWait until the
 * posted task signals. A virtual display renders into one of two SurfaceTextures, one
 * portrait-shaped and one landscape-shaped, and their frame listeners blit into a framebuffer or
 * window surface before calling the native provide methods. While a projection runs, a polling
 * thread and an orientation listener rebuild the virtual display when the display rotation
 * changes. setProjectionResult and init must both run before startProjection, and release comes
 * last.
 */
package com.huawei.videoengine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HarmonyCaptureScreen {
    private static final String TAG = "ScreenCap";
    /**
     * Result code and data from the screen-capture consent, kept static so one consent serves
     * every instance; -1 and null mean no consent has been recorded, and startProjection refuses
     * to start while the data is null.
     */
    private static int mResultCode = -1;

    private static Intent mResultData = null;
    private static final int VIRTUAL_DISPLAY_FLAGS = DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY
            | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;
    /**
     * Handler on the looper thread created in init. It is the only thread that binds the EGL
     * context, so GL objects are created, drawn and released through tasks posted here. It is null
     * before init finishes and after release.
     */
    private Handler handler;

    private OrientationChangeCallback mOrientationChangeCallback;
    private MediaProjectionManager mProjectionManager;
    private Context mContext = null;
    private Display mDisplay = null;
    private int mDensityDpi = 0;

    // OpenGL ES 2.0 ----------begin
    private EglCore mEglCore = null;
    /**
     * Window surfaces over the two ImageReader surfaces, built only when mDeliverTexture is false;
     * the vertical one is portrait-sized (mWidth by mHeight) and the horizontal one
     * landscape-sized.
     */
    private WindowSurface mWindowSurfaceVertical = null;
    private WindowSurface mWindowSurfaceHorizontal = null;
    /**
     * Draws an external texture as a full quad; it also creates and deletes the two texture ids
     * below, so it must outlive them.
     */
    private FullFrameRect mFullFrameBlit = null;
    // OpenGL ES 2.0 --------- end

    private MediaProjection mMediaProjection = null;
    private VirtualDisplay mVirtualDisplay = null;
    /**
     * Texture and SurfaceTexture fed by the virtual display while the display rotation is 0 or 180
     * degrees; its buffers are mWidth by mHeight.
     */
    private int mTextureIdVertical = 0;
    private Surface mGlSurfaceVertical = null;
    private SurfaceTexture mTextureVertical = null;

    /**
     * Counterpart used while the display is rotated by 90 or 270 degrees; its buffers are mHeight
     * by mWidth.
     */
    private int mTextureIdHorizontal = 0;
    private Surface mGlSurfaceHorizontal = null;
    private SurfaceTexture mTextureHorizontal = null;
    /**
     * Scratch MVP matrix rebuilt by getMVP before each draw; nulled in release.
     */
    private float[] mDisplayProjectionMatrix = new float[16];
    private ImageReader mImageReaderVertical = null;
    private ImageReader mImageReaderHorizontal = null;

    private MediaProjectionStopCallback mProjectionStopCallback = new MediaProjectionStopCallback();

    /**
     * Last Display rotation seen, as a Surface.ROTATION_* value 0..3; odd values mean landscape.
     */
    private int mRotation = 0;
    /**
     * Capture size in natural orientation; startProjection swaps them so mWidth is the shorter
     * side, e.g. 2340 by 1080 becomes 1080 by 2340.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * mStarted is true only while a projection is running; the two flags below tell the frame
     * listeners which SurfaceTexture is currently fed, so the other one skips drawing.
     */
    private boolean mStarted = false;
    private boolean mStartedVertical = false;
    private boolean mStartedHorizontal = false;

    /**
     * mStopSucceed reports the outcome of the posted stop task; mOnStopCalled is false between
     * calling MediaProjection.stop and the onStop callback, and startProjection refuses to run in
     * that window.
     */
    private boolean mStopSucceed = false;
    private boolean mOnStopCalled = true;
    /**
     * Monitor shared by the start and stop handshakes; each handshake uses its own flag below.
     */
    private final Object mHandlerWait = new Object();
    private boolean mHandlerWaitNotified = false;
    private boolean mHandlerWaitSecNotified = false;
    /**
     * Native handle passed to every provide call; zeroed in release.
     */
    private long mNativeObj;
    /**
     * True delivers GL textures through provideTextureFrame; false reads pixels through
     * ImageReaders and provideScreenFrame. eglProjectionInit reads it when a projection starts to
     * decide which objects to build.
     */
    private boolean mDeliverTexture = true;
    private EglFrameBuffer mFrameBuffer = null;
    private OffscreenSurface mOffScreenSurface = null;
    /**
     * When true, landscape frames are rotated 90 degrees into the portrait-sized targets, so
     * delivered frames stay portrait-shaped.
     */
    private boolean mOnlyPortrait = false;
    /**
     * Polls rotation and the idle-frame timer while a projection runs; startProjection makes a new
     * instance for each start.
     */
    private RotationThread rotationThread = new RotationThread();
    /**
     * Time of the last ImageReader frame, 0 until one arrives. intervals is both the poll period
     * and the idle time in ms after which sendLastFrame fires; stopWaitTime is the pause in ms
     * before MediaProjection.stop.
     */
    private long lastTime = 0l;
    private int intervals = 200;
    private int stopWaitTime = 100;
    /**
     * Only stores the native handle and context; nothing is usable until init succeeds.
     */
    public HarmonyCaptureScreen(long obj, Context context) {
        Log.i(TAG, "Enter HarmonyCaptureScreen");
        mNativeObj = obj;
        mContext = context;
    }

    /**
     * Runs on the handler thread: builds the EGL core and makes a small 180 by 180 offscreen
     * surface current, so a context is bound before any texture or framebuffer is created.
     */
    private void eglContextInit() {
        Log.i(TAG, "Enter eglContextInit");
        //Create offscreen surface
        mEglCore = new EglCore(null, 1);
        mOffScreenSurface = new OffscreenSurface(mEglCore, 180, 180);
        mOffScreenSurface.makeCurrent();
    }

    /**
     * Releases the offscreen surface before the EGL core it was created from.
     */
    private void eglContextUninit() {
        Log.i(TAG, "Enter eglContextUninit");

        if(mOffScreenSurface != null) {
            mOffScreenSurface.release();
            mOffScreenSurface = null;
        }

        if(mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    /**
     * Runs on the handler thread with the EGL context current. Builds either the texture
     * framebuffer or the two ImageReader outputs, then two SurfaceTextures with frame listeners
     * and the Surfaces the virtual display will draw into. mWidth and mHeight must already hold
     * the portrait size.
     */
    private void eglProjectionInit()
    {
        Log.i(TAG, "eglProjectionInit");
        if (mDeliverTexture == true) {
            mFrameBuffer = new EglFrameBuffer(mWidth, mHeight, false);
        } else {
            // Each reader holds at most two images; onImageAvailable takes the latest and closes
            // it so the queue does not fill. The horizontal reader uses the swapped size for
            // landscape frames.
            mImageReaderVertical = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
            mImageReaderVertical.setOnImageAvailableListener(new ImageAvailableListener(), handler);
            mImageReaderHorizontal = ImageReader.newInstance(mHeight, mWidth, PixelFormat.RGBA_8888, 2);
            mImageReaderHorizontal.setOnImageAvailableListener(new ImageAvailableListener(), handler);
            mWindowSurfaceVertical = new WindowSurface(mEglCore, mImageReaderVertical.getSurface(), false);
            mWindowSurfaceHorizontal = new WindowSurface(mEglCore, mImageReaderHorizontal.getSurface(), false);
        }
        //create projection surfaces
        mFullFrameBlit = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        mTextureIdVertical = mFullFrameBlit.createTextureObject();
        mTextureVertical = new SurfaceTexture(mTextureIdVertical);
        mTextureVertical.setDefaultBufferSize(mWidth, mHeight);
        mTextureVertical.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                try {
                    try {
                        // The image is latched even when this orientation is inactive, so the
                        // queue keeps draining; a failed latch is logged and drawing continues
                        // with the old texture contents.
                        surfaceTexture.updateTexImage();
                    } catch (RuntimeException re) {
                        Log.i(TAG, "updateTexImage error");
                        re.printStackTrace();
                    }
                    if (!mStartedVertical) {
                        return;
                    }
                    // The MVP is built here, but the texture path below draws with identity
                    // matrices; only the ImageReader path uses it.
                    getMVP(mDisplayProjectionMatrix, mWidth, mHeight);
                    if (mDeliverTexture == true) {
                        Log.i(TAG, "devlier Texture ver");
                        // Resized to the portrait size because the horizontal listener may have
                        // left the buffer landscape-sized.
                        mFrameBuffer.resize(mWidth, mHeight);
                        mFrameBuffer.bind();
                        GLES20.glViewport(0, 0, mWidth, mHeight);
                        mFullFrameBlit.drawFrame(mTextureIdVertical, GlUtil.getIDENTITY_MATRIX(), GlUtil.getIDENTITY_MATRIX());
                        mFrameBuffer.unbind();
                        // Hands the framebuffer's texture id to native code with rotation 0.
                        provideTextureFrame(mFrameBuffer.getTextureId(), mWidth, mHeight, 0, mNativeObj);
                        Log.i(TAG, "onFrameAvailable: ------"+mFrameBuffer.toString());
                    } else {
                        Log.i(TAG, "Devlier yuv ver");
                        GLES20.glViewport(0, 0, mWidth, mHeight);
                        // The MVP flips the image vertically for the ImageReader output;
                        // swapBuffers queues the frame to the vertical reader, which then fires
                        // onImageAvailable.
                        mFullFrameBlit.drawFrame(mTextureIdVertical, mDisplayProjectionMatrix, GlUtil.getIDENTITY_MATRIX());
                        mWindowSurfaceVertical.swapBuffers();
                        GlUtil.checkGlError("draw done");
                    }
                } catch (Exception e){
                    Log.e(TAG, Log.getStackTraceString(e));
                    Log.e(TAG, "onFrameAvailable : failed message =" +  e.getMessage());
                }
            }
        });
        mGlSurfaceVertical = new Surface(mTextureVertical);
        mTextureIdHorizontal = mFullFrameBlit.createTextureObject();
        mTextureHorizontal = new SurfaceTexture(mTextureIdHorizontal);
        mTextureHorizontal.setDefaultBufferSize(mHeight, mWidth);
        mTextureHorizontal.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener(){
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                try {
                    try {
                        surfaceTexture.updateTexImage();
                    } catch (RuntimeException re) {
                        Log.i(TAG, "updateTexImage error");
                        re.printStackTrace();
                    }
                    if (!mStartedHorizontal) {
                        return;
                    }
                    // Portrait-only mode rotates the landscape frame 90 degrees into the
                    // portrait-sized target; otherwise the target is landscape-sized, mHeight by
                    // mWidth.
                    if (mOnlyPortrait) {
                        getMVP(mDisplayProjectionMatrix, 90, mWidth, mHeight);
                    } else {
                        getMVP(mDisplayProjectionMatrix, 0, mHeight, mWidth);
                    }
                    if (mDeliverTexture == true) {
                        Log.i(TAG, "Deliver texture hor");
                        if (mOnlyPortrait) {
                            mFrameBuffer.resize(mWidth, mHeight);
                        } else {
                            mFrameBuffer.resize(mHeight, mWidth);
                        }
                        mFrameBuffer.bind();
                        if (mOnlyPortrait) {
                            GLES20.glViewport(0, 0, mWidth, mHeight);
                        } else {
                            GLES20.glViewport(0, 0, mHeight, mWidth);
                        }
                        mFullFrameBlit.drawFrame(mTextureIdHorizontal, mDisplayProjectionMatrix, GlUtil.getIDENTITY_MATRIX());
                        mFrameBuffer.unbind();
                        if (mOnlyPortrait) {
                            provideTextureFrame(mFrameBuffer.getTextureId(), mWidth, mHeight, 0, mNativeObj);
                        } else {
                            // Landscape frames go out with the swapped size and a rotation value
                            // of 180.
                            provideTextureFrame(mFrameBuffer.getTextureId(), mHeight, mWidth, 180, mNativeObj);
                        }
                    } else {
                        Log.i(TAG, "Deliver yuv hor");
                        if (mOnlyPortrait) {
                            GLES20.glViewport(0, 0, mWidth, mHeight);
                        } else {
                            GLES20.glViewport(0, 0, mHeight, mWidth);
                        }
                        mFullFrameBlit.drawFrame(mTextureIdHorizontal, mDisplayProjectionMatrix, GlUtil.getIDENTITY_MATRIX());
                        if (mOnlyPortrait) {
                            // In portrait-only mode the rotated frame goes to the portrait reader,
                            // which startProjection and checkRotation make current in that mode.
                            mWindowSurfaceVertical.swapBuffers();
                        } else {
                            mWindowSurfaceHorizontal.swapBuffers();
                        }

                        GlUtil.checkGlError("draw done");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onFrameAvailable : failed message =" +  e.getMessage());
                }
            }
        });
        mGlSurfaceHorizontal = new Surface(mTextureHorizontal);
    }

    /**
     * Tears down what eglProjectionInit built, on the handler thread. Surfaces go before their
     * SurfaceTextures, and texture ids are deleted through mFullFrameBlit before it is released;
     * ids are only nonzero after the blit exists. Each field is nulled, so a second call does
     * nothing. The ImageReaders are closed by the callers.
     */
    private void eglProjectionUninit()
    {
        Log.i(TAG, "eglProjectionUninit");

        if (mGlSurfaceVertical != null) {
            mGlSurfaceVertical.release();
            mGlSurfaceVertical = null;
        }
        if (mGlSurfaceHorizontal != null) {
            mGlSurfaceHorizontal.release();
            mGlSurfaceHorizontal = null;
        }
        if (mTextureVertical != null) {
            mTextureVertical.release();
            mTextureVertical =  null;
        }
        if (mTextureHorizontal != null) {
            mTextureHorizontal.release();
            mTextureHorizontal = null;
        }

        if (mTextureIdVertical > 0)
        {
            mFullFrameBlit.deleteTextureObject(mTextureIdVertical);
            mTextureIdVertical = 0;
        }

        if (mTextureIdHorizontal > 0)
        {
            mFullFrameBlit.deleteTextureObject(mTextureIdHorizontal);
            mTextureIdHorizontal = 0;
        }

        if (mFrameBuffer != null) {
            mFrameBuffer.destroy();
            mFrameBuffer = null;
        }

        if (mFullFrameBlit != null) {
            mFullFrameBlit.release(true);
            mFullFrameBlit = null;
        }

        if (mWindowSurfaceVertical != null) {
            mWindowSurfaceVertical.release();
            mWindowSurfaceVertical = null;
        }
        if (mWindowSurfaceHorizontal != null) {
            mWindowSurfaceHorizontal.release();
            mWindowSurfaceHorizontal = null;
        }
    }

    /**
     * Builds an MVP that first maps model x from -1..1 to 0..w and y from -1..1 to h..0, then
     * projects 0..w by 0..h orthographically, which flips the image vertically. Example with
     * w=1080 and h=2340: point (-1,-1) becomes (0, 2340), the top-left of the viewport.
     */
    private void getMVP(float[] mvp, int w, int h)
    {
        float[] proj = new float[16];
        float[] mode = new float[16];
        Matrix.orthoM(proj, 0, 0f, w, 0, h, -1, 1);
        Matrix.setIdentityM(mode, 0);
        Matrix.translateM(mode, 0, w / 2f, h / 2f, 0.f);
        Matrix.scaleM(mode, 0, w / 2f, h / -2f, 1f);
        Matrix.multiplyMM(mvp, 0, proj, 0, mode, 0);
    }

    /**
     * Same mapping with a rotation of rotate degrees about the centre; the scale is applied first,
     * then the rotation, then the translation. In portrait-only mode the scale axes are swapped,
     * so with rotate 90, w=1080 and h=2340, x spans ±1170 and y ±540, which after the turn fill
     * the 1080 by 2340 viewport.
     */
    private void getMVP(float[] mvp, int rotate, int w, int h)
    {
        float[] proj = new float[16];
        float[] mode = new float[16];
        Matrix.orthoM(proj, 0, 0f, w, 0, h, -1, 1);
        Matrix.setIdentityM(mode, 0);
        Matrix.translateM(mode, 0, w / 2f, h / 2f, 0.f);
        Matrix.rotateM(mode, 0, rotate, 0.f, 0.f, 1.f);
        if (mOnlyPortrait) {
            Matrix.scaleM(mode, 0, h / 2f, w / -2f, 1f);
        } else {
            Matrix.scaleM(mode, 0, w / 2f, h / -2f, 1f);
        }
        Matrix.multiplyMM(mvp, 0, proj, 0, mode, 0);
    }

    /**
     * Records consent for all instances; a null Intent is ignored and the previous result kept.
     * The extras are read only for logging.
     */
    public static void setProjectionResult(int resultCode, Intent resultData)
    {
        if (resultData == null)
        {
            Log.e(TAG, "setProjectionResult resultData is null ...");
            return;
        }
        Log.i(TAG, "Enter.setProjectionResult  resultCode " + resultCode);
        mResultCode = resultCode;
        mResultData = resultData;
        Bundle bundle = resultData.getExtras();
        if (bundle != null) {
            Log.i("CapTrace", "Enter.setProjectionResult  projection " + bundle.get("android.media.projection.extra.EXTRA_MEDIA_PROJECTION"));
        }
    }

    /**
     * Looks up the projection service, reads the display size, creates the orientation listener
     * and starts the looper thread. Returns 0 once the handler exists and eglContextInit is
     * queued, before the EGL context is actually built; later posts run after it because the
     * looper handles them in order. Returns -1 on any failure.
     */
    public int init()
    {
        Log.i(TAG, "Enter init");
        mProjectionManager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mProjectionManager == null)
        {
            Log.e(TAG, "mProjectionManager is null");
            return -1;
        }

        if (!setImageParams())
            return -1;

        mOrientationChangeCallback = new OrientationChangeCallback(mContext);

        new Thread()
        {
            @Override
            public void run()
            {
                // Looper.prepare must precede creating the Handler, which binds to this thread's
                // looper; loop blocks until release quits it.
                Looper.prepare();
                handler = new Handler();
                Looper.loop();
            }
        }.start();

        int i = 0;

        // Polls every 10 ms, at most 100 times, so init waits about one second for the thread to
        // publish the handler.
        while(i<100 && handler == null)
        {
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                Log.e(TAG, "sleep message =" + e.getMessage());
            }
            i++;
        }

        if (handler == null)
        {
            Log.e(TAG, "handler is null");
            return -1;
        }

        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                eglContextInit();
            }
        });
        return 0;
    }

    /**
     * Reads density and the current display size, then swaps width and height when the rotation is
     * 90 or 270 degrees so that they describe the natural orientation. Example: a 2340 by 1080
     * size at rotation 1 gives mWidth 1080 and mHeight 2340. Returns false only when no
     * WindowManager is available.
     */
    private boolean setImageParams()
    {
        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager != null)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            mDisplay = mWindowManager.getDefaultDisplay();
            mDisplay.getMetrics(metrics);
            mDensityDpi = metrics.densityDpi;
            Point size = new Point();
            mDisplay.getSize(size);

            if (mDisplay.getRotation() % 2 != 0) {
                mWidth = size.y;
                mHeight = size.x;
            } else {
                mWidth = size.x;
                mHeight = size.y;
            }
            Log.e(TAG, "setImageParams width is " + mWidth + " height is " + mHeight);
        }
        else
        {
            Log.e(TAG, "mWindowManager is null");
            return false;
        }
        return true;
    }

    /**
     * Queues eglContextUninit and then quits the looper; quitSafely still runs messages that are
     * already due, so the queued teardown happens before the thread ends. Clearing handler makes
     * later start, stop and rotation calls return early. Projection objects are not released here;
     * stopProjection does that.
     */
    public void release()
    {
        Log.i(TAG, "Enter.release");
        if (handler == null)
        {
            Log.i(TAG, "handler is null");
            return;
        }

        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                eglContextUninit();
            }
        });

        mNativeObj = 0l;
        handler.getLooper().quitSafely();
        handler = null;
        mOrientationChangeCallback = null;
        mProjectionStopCallback = null;
        mDisplayProjectionMatrix = null;
    }

    /**
     * Creates the GL targets, the MediaProjection and a virtual display on the handler thread,
     * then waits for that task. The width and height arguments are only logged; the capture uses
     * the size from setImageParams with the short side as mWidth. Returns -1 when no consent is
     * recorded, a previous stop has not seen onStop, the handler is gone, or the task did not set
     * mStarted; on success it starts a fresh RotationThread.
     */
    public int startProjection(int width, int height)
    {
        Log.i(TAG, "Enter.startProjection  width " + width + " height " + height);
        if (mWidth > mHeight) {
            Log.i("TAG", " mWidth is bigger than mHeight," + mWidth +"mHeight " + mHeight );
            int temp = mWidth;
            mWidth = mHeight;
            mHeight = temp;
        }
        Log.i("CapTrace", "Enter.startProjection  ====mWidth " + mWidth + "mHeight " + mHeight );
        if (mResultData == null)
        {
            Log.e(TAG, "Not start projection yet...");
            return -1;
        }

        if (!mOnStopCalled)
        {
            Log.e(TAG, "OnStop not called yet, internal state error");
            return -1;
        }

        // Reset before posting so the check after the wait sees only this task's outcome.
        mStarted = false;
        synchronized (mHandlerWait)
        {
            mHandlerWaitNotified = false;
        }

        if (handler == null)
        {
            Log.e(TAG, "the handler is null");
            return -1;
        }

        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    eglProjectionInit();

                    // Turns the stored consent into a projection; on null, everything built by
                    // eglProjectionInit is released again and mStarted stays false.
                    mMediaProjection = mProjectionManager.getMediaProjection(mResultCode, mResultData);
                    if (mMediaProjection == null)
                    {
                        Log.e(TAG, "mMediaProjection is null");
                        eglProjectionUninit();
                        if (mImageReaderVertical != null) {
                            mImageReaderVertical.close();
                            mImageReaderVertical = null;
                        }
                        if (mImageReaderHorizontal != null) {
                            mImageReaderHorizontal.close();
                            mImageReaderHorizontal = null;
                        }
                        return;
                    }
                    Bundle bundle = mResultData.getExtras();
                    if (bundle != null) {
                        Log.i("CapTrace", "Enter.setProjectionResult  projection " + bundle.get("android.media.projection.extra.EXTRA_MEDIA_PROJECTION"));
                    }
                    // The initial rotation picks which SurfaceTexture the virtual display feeds
                    // and which listener flag is on; odd rotations get a landscape display of
                    // mHeight by mWidth, even ones a portrait display.
                    mRotation = mDisplay.getRotation();
                    Log.i(TAG, "init mRotation " + mRotation);
                    if (mRotation % 2 != 0)
                    {
                        mStartedHorizontal = true;
                        mStartedVertical = false;
                        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapHorizontal",
                                mHeight, mWidth, mDensityDpi, VIRTUAL_DISPLAY_FLAGS, mGlSurfaceHorizontal, null, handler);
                        if (mOnlyPortrait) {
                            if (mWindowSurfaceVertical != null) {
                                // makeCurrent binds the window surface that the active listener
                                // will call swapBuffers on; in texture mode no window surfaces
                                // exist and the context stays on the offscreen surface.
                                mWindowSurfaceVertical.makeCurrent();
                            }
                        } else {
                            if (mWindowSurfaceHorizontal != null) {
                                mWindowSurfaceHorizontal.makeCurrent();
                            }
                        }
                    }
                    else
                    {
                        mStartedHorizontal = false;
                        mStartedVertical = true;
                        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapVertical",
                                mWidth, mHeight, mDensityDpi, VIRTUAL_DISPLAY_FLAGS, mGlSurfaceVertical, null, handler);
                        if (mWindowSurfaceVertical != null) {
                            mWindowSurfaceVertical.makeCurrent();
                        }
                    }

                    // The stop callback and orientation listener are armed only after the display
                    // exists; mStarted is set last, so it stays false on any failure above.
                    mMediaProjection.registerCallback(mProjectionStopCallback, handler);
                    if (mOrientationChangeCallback.canDetectOrientation())
                    {
                        mOrientationChangeCallback.enable();
                    }
                    mStarted = true;
                } catch (IllegalStateException e) {
                    Log.e("CapTrace", Log.getStackTraceString(e));
                    Log.e("CapTrace", e.getMessage());
                    if (mMediaProjection != null) {
                        mMediaProjection.stop();
                        eglProjectionUninit();
                        if (mImageReaderVertical != null) {
                            mImageReaderVertical.setOnImageAvailableListener(null, null);
                            mImageReaderVertical.close();
                            mImageReaderVertical = null;
                        }
                        if (mImageReaderHorizontal != null) {
                            mImageReaderHorizontal.setOnImageAvailableListener(null, null);
                            mImageReaderHorizontal.close();
                            mImageReaderHorizontal = null;
                        }
                        e.printStackTrace();
                    }
                } finally
                {
                    // Signals the waiting caller after success and after failure alike, so it does
                    // not wait out its timeout.
                    synchronized (mHandlerWait)
                    {
                        mHandlerWaitNotified = true;
                        mHandlerWait.notifyAll();
                    }
                }
            }
        });

        try
        {
            synchronized (mHandlerWait)
            {
                // The flag is forced true after one wait, so the caller blocks for at most about
                // one second; if the task is still running by then, mStarted is still false and -1
                // is returned.
                while (!mHandlerWaitNotified)
                {
                    mHandlerWait.wait(1000);
                    mHandlerWaitNotified = true;
                }
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        if (!mStarted) {
            Log.e(TAG, "startProjection timeout or failed");
            return -1;
        }

        // a thread can only be started once, so each projection gets its own
        rotationThread = new RotationThread();
        rotationThread.start();

        return 0;
    }

    /**
     * Clears the started flags first, so frame listeners, the orientation listener and
     * RotationThread stop acting. It then stops the projection and releases the GL objects and
     * ImageReaders on the handler thread, and waits for that task with the same bounded wait as
     * startProjection. Returns 0 only if the task finished without an exception within the wait.
     */
    public int stopProjection()
    {
        Log.i(TAG, "Enter.stopProjection");
        if (!mStarted)
        {
            Log.e(TAG, "not started yet");
            return -1;
        }

        mStarted = false;
        mStartedVertical = false;
        mStartedHorizontal = false;

        try {
            // Interrupting wakes the thread from its sleep, which ends its loop; the loop would
            // also end on its next pass because mStarted is now false.
            rotationThread.interrupt();
        } catch (SecurityException e) {
            Log.e(TAG, "rotationThread interrupt error ");
            e.printStackTrace();
        }

        if (mOrientationChangeCallback != null) {
            mOrientationChangeCallback.disable();
        }

        mStopSucceed = false;
        synchronized (mHandlerWait)
        {
            mHandlerWaitSecNotified = false;
        }

        if (handler == null)
        {
            Log.e(TAG, "handler is null");
            return -1;
        }

        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if (mMediaProjection != null) {
                        Log.i(TAG, "call stop");
                        // Pauses stopWaitTime ms on the handler thread before stop; mOnStopCalled
                        // is cleared first, so startProjection is refused until onStop runs and
                        // drops the projection.
                        Thread.sleep(stopWaitTime);
                        mOnStopCalled = false;
                        mMediaProjection.stop();
                    }
                    eglProjectionUninit();

                    if (mImageReaderVertical != null)
                    {
                        // Listeners are detached before close so no callback reaches a closed
                        // reader.
                        mImageReaderVertical.setOnImageAvailableListener(null, null);
                        mImageReaderVertical.close();
                        mImageReaderVertical = null;
                    }

                    if (mImageReaderHorizontal != null)
                    {
                        mImageReaderHorizontal.setOnImageAvailableListener(null, null);
                        mImageReaderHorizontal.close();
                        mImageReaderHorizontal = null;
                    }

                    mStopSucceed = true;
                }
                catch (Exception e)
                {
                    Log.e(TAG, "stopProjection failed");
                    e.printStackTrace();
                }finally
                {
                    synchronized (mHandlerWait)
                    {
                        mHandlerWaitSecNotified = true;
                        mHandlerWait.notifyAll();
                    }
                }
            }
        });

        try {
            synchronized (mHandlerWait) {
                // Same one-wait bound as in startProjection, using the stop handshake's own flag.
                while (!mHandlerWaitSecNotified) {
                    mHandlerWait.wait(1000);
                    mHandlerWaitSecNotified = true;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (!mStopSucceed)
        {
            Log.e(TAG, "stopProjection timeout or failed");
            return -1;
        }

        return 0;
    }

    /**
     * Called from RotationThread and from the orientation listener, so it may run on either
     * thread. It compares the live display rotation with mRotation and, while started, posts a
     * rebuild of the virtual display; only that posted rebuild touches the projection, and it runs
     * on the handler thread.
     */
    private void checkRotation()
    {
        int rotation = mDisplay.getRotation();

        if (rotation != mRotation && mStarted)
        {
            Log.i(TAG, "change from " + mRotation + " to " + rotation);
            mRotation = rotation;

            if (handler == null)
            {
                Log.i(TAG, "handler is null or handler has been released");
                return;
            }

            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // The old virtual display is released before a new one is made; if the
                    // projection has already stopped, nothing is recreated and the listener flags
                    // keep their old values.
                    if (mVirtualDisplay != null)
                    {
                        mVirtualDisplay.release();
                        mVirtualDisplay = null;
                    }
                    if (mMediaProjection == null)
                    {
                        Log.i(TAG, "mMediaProjection is null or mMediaProjection has been stop");
                        return;
                    }
                    mMediaProjection.unregisterCallback(mProjectionStopCallback);
                    // Same choice as in startProjection: odd rotations use the landscape
                    // SurfaceTexture at mHeight by mWidth, even ones the portrait one.
                    if (mRotation % 2 != 0)
                    {
                        mStartedHorizontal = true;
                        mStartedVertical = false;
                        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapHorizontal",
                                mHeight, mWidth, mDensityDpi, VIRTUAL_DISPLAY_FLAGS, mGlSurfaceHorizontal, null, handler);
                        if (mOnlyPortrait) {
                            if (mWindowSurfaceVertical != null) {
                                mWindowSurfaceVertical.makeCurrent();
                            }
                        } else {
                            if (mWindowSurfaceHorizontal != null) {
                                mWindowSurfaceHorizontal.makeCurrent();
                            }
                        }
                    }
                    else
                    {
                        mStartedHorizontal = false;
                        mStartedVertical = true;
                        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapVertical",
                                mWidth, mHeight, mDensityDpi, VIRTUAL_DISPLAY_FLAGS, mGlSurfaceVertical, null, handler);
                        if (mWindowSurfaceVertical != null) {
                            mWindowSurfaceVertical.makeCurrent();
                        }
                    }
                    mMediaProjection.registerCallback(mProjectionStopCallback, handler);
                }
            });
        }
    }

    /**
     * Sends RGBA plane 0 of the newest image to native code with a rotation in degrees, then
     * closes the image so the two-image queue keeps moving. lastTime is stamped here, and
     * sendLastFrame measures against it.
     */
    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener
    {
        @Override
        public void onImageAvailable(ImageReader reader)
        {
            if (!mStarted)
                return;

            Image image = reader.acquireLatestImage();
            if (image == null)
                return;

            Image.Plane[] planes = image.getPlanes();
            // Rotation in degrees from the ROTATION_* value, e.g. 3 gives 270. In portrait-only
            // mode, rotations 2 and 3 gain 90 more: 2 gives 270, and 3 gives 360 % 360 = 0.
            int oriate = mRotation * 90;
            if (mOnlyPortrait) {
                if (mRotation / 2 != 0) {
                    oriate = (mRotation * 90 + 90) % 360;
                }
            }
            Image.Plane plane = planes[0];
            Log.i(TAG, "scap: mRotation:"+mRotation+",oriate:" + oriate);
            provideScreenFrame(image.getWidth(), image.getHeight(),plane.getBuffer(),plane.getPixelStride(), plane.getRowStride(), mNativeObj, oriate);
            lastTime = System.currentTimeMillis();
            image.close();
        }
    }

    /**
     * Runs on the handler thread when the projection ends, whether it was stopped here or by the
     * system. It releases the virtual display, drops the projection and sets mOnStopCalled so that
     * a new start is allowed.
     */
    private class MediaProjectionStopCallback extends MediaProjection.Callback
    {
        @Override
        public void onStop()
        {
            Log.i(TAG, "Enter.Call callback onStop");
            if (mVirtualDisplay != null)
            {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }
            mMediaProjection.unregisterCallback(this);
            mMediaProjection = null;
            mOnStopCalled = true;
        }
    }

    /**
     * Forwards sensor orientation events to checkRotation while started; enabled in
     * startProjection and disabled in stopProjection.
     */
    private class OrientationChangeCallback extends OrientationEventListener
    {
        private OrientationChangeCallback(Context context)
        {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation)
        {
            if (mStarted)
            {
                checkRotation();
            }
        }
    }

    /**
     * Hands the shared EGL context to the client and returns the client's result, or -1000 for a
     * null client. eglContextInit must already have run on the handler thread, because mEglCore is
     * read directly.
     */
    public int regEglClient(EglFrameCallback client)
    {
        Log.i(TAG, "Enter regEglClient");
        Log.i(TAG, "regEglClient: client==="+client);
        if(client != null) {
            return client.onEglContextChanged(mEglCore.getContext(), false);
        } else {
            return -1000;
        }
    }

    /**
     * Takes effect only at the next startProjection, where eglProjectionInit builds either the
     * framebuffer or the ImageReaders.
     */
    public void setDeliverFrameType(boolean isTexture) {
        mDeliverTexture = isTexture;
    }

    /**
     * Reads width by height RGBA pixels from the framebuffer bound on the calling thread into a
     * Bitmap, so it must run on a thread with a current GL context. The buffer takes
     * width*height*4 bytes, e.g. 1080*2340*4 = 10,108,800.
     */
    public void saveBitmapFile(int width, int height)
    {
        Log.i("CapTrace", "saveBitmapFile: ===width"+width + ",height:" + height);
        ByteBuffer imgBuf = ByteBuffer.allocateDirect(width*height*4);
        imgBuf.order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, imgBuf);
        imgBuf.rewind();
        Bitmap bmpScr = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmpScr.copyPixelsFromBuffer(imgBuf);
        long time = System.currentTimeMillis();
    }

    /**
     * When at least intervals ms have passed since the last ImageReader frame, calls native code
     * with a null buffer and the capture size. lastTime is not updated here, so the call repeats
     * on every poll while frames stay idle. Because lastTime only changes in the ImageReader path,
     * it stays 0 in texture mode and nothing is sent. Example: last frame at 1000 ms and now 1250
     * ms gives 250 ≥ 200, so the call is made.
     */
    private void sendLastFrame() {
        long now = System.currentTimeMillis();
        long temp = now - lastTime;
        if(lastTime != 0 && temp >= intervals ) {
            Log.e(TAG, "send Last Frame the intervals time is " + temp);
            provideScreenFrame(mWidth,mHeight,null,mWidth,mHeight, mNativeObj, 0);
        }
    }

    /**
     * Native entry points; the instance and mNative_handle arguments carry mNativeObj.
     */
    public native void provideScreenFrame(int width, int height,ByteBuffer pixelBuffer,int pixelStride,
                                          int rowStride,long instance,int rotation);
    public native void provideTextureFrame(int texId, int width, int height, int rotation, long mNative_handle);

    /**
     * Each pass checks rotation and the idle-frame timer, then sleeps intervals ms. The loop ends
     * when mStarted turns false or the thread is interrupted; any other exception is logged and
     * the loop continues.
     */
    private class RotationThread extends Thread {
        @Override
        public void run() {
            while (mStarted) {
                try {
                    checkRotation();
                    sendLastFrame();
                    Thread.sleep(intervals);
                } catch (InterruptedException e) {
                    String message = e.getMessage();
                    Log.e(TAG,"rotation thread has been interrupted ,the error message is " + message);
                    break;
                } catch (Exception e) {
                    Log.e(TAG,"checkRotation error message is " + e.getMessage());
                    e.printStackTrace();
                }
            }

        }
    }
}
