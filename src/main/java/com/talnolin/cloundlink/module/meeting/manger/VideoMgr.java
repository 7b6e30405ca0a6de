/*
 * Keeps the video state of the current call for the whole app as a lazily built singleton. It
 * creates the renderer SurfaceViews, gives their render indices to the Tsdk call as local, remote,
 * auxiliary-data or SVC windows, and releases them again. initVideoWindow must run first for a
 * call, because it caches the call id that the SVC window methods and the inner
 * OrientationDetector later look up. Opening, closing and switching the camera go through the
 * call's capture-rotation and orient APIs and record the active camera in currentCameraIndex,
 * which the rotation code reads to choose angles and mirroring. OrientationDetector turns raw
 * sensor degrees into portrait, landscape or reverse landscape and pushes capture and display
 * rotations to the call when that bucket changes or an update is forced.
 */
package com.talnolin.cloundlink.module.meeting.manger;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.huawei.ecterminalsdk.base.TsdkAllSvcWndInfoBean;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkDeviceInfo;
import com.huawei.ecterminalsdk.base.TsdkDeviceType;
import com.huawei.ecterminalsdk.base.TsdkSvcWatchInfo;
import com.huawei.ecterminalsdk.base.TsdkVideoCtrlInfo;
import com.huawei.ecterminalsdk.base.TsdkVideoOrient;
import com.huawei.ecterminalsdk.base.TsdkVideoRenderInfo;
import com.huawei.ecterminalsdk.base.TsdkVideoWndDisplayMode;
import com.huawei.ecterminalsdk.base.TsdkVideoWndInfo;
import com.huawei.ecterminalsdk.base.TsdkVideoWndMirrorType;
import com.huawei.ecterminalsdk.base.TsdkVideoWndType;
import com.huawei.ecterminalsdk.base.TsdkWatchList;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.call.TsdkCallManager;
import com.huawei.videoengine.ViERenderer;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.SVCWatchStatus;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频管理
 *
 */
public class VideoMgr {
    private static final String TAG = VideoMgr.class.getSimpleName();
    /**
     * Built lazily by setAutoRotation. The detector's own destroyOrientationListener sets this
     * back to null, so a later setAutoRotation builds a fresh one.
     */
    private OrientationDetector orientationDetector;

    /**
     * Values passed as layoutDirect to setAutoRotation. isLayoutPortrait tests only for
     * LAYOUT_PORTRAIT, so any other value counts as a landscape layout.
     */
    public static final int LAYOUT_PORTRAIT = 1;// 竖屏

    public static final int LAYOUT_LANDSCAPE = 2;// 横屏

    /**
     * 本地视频的view
     */
    private SurfaceView localVideoView;
    /**
     * 窗口复用:本地隐藏的view
     */
    private SurfaceView localHideView;
    /**
     * AVC会议:远端视频的view
     */
    private SurfaceView remoteVideoView;
    /**
     * SVC会议：大窗口的AVC/BFCP的view
     */
    private SurfaceView auxDataView;
    /**
     * SVC会议：大窗口的view
     */
    private SurfaceView svcBigView;
    /**
     * SVC会议:小窗口的view
     */
    private ArrayList<SurfaceView> svcViewList;
    /**
     * Written only after an SDK call returns 0, except when closing, which sets -1 whatever the
     * result.
     */
    private int currentCameraIndex = 1; // -1 none ; 1 前置摄像头 ; 0 后置摄像头
    /**
     * Set by createVideoRenderer and cleared by clearCallVideo, so the local and aux renderers are
     * rebuilt once after each clear.
     */
    private boolean isInitVideoRenderer;// 是否初始化变量
    private boolean isAvcInitVideo;// AVC会议是否初始化
    /**
     * Only initSvcVideoView sets this, and clearCallVideo leaves it set. The SVC big and small
     * views are therefore built once and reused by later SVC calls.
     */
    private boolean isSvcInitVideo;// SVC会议是否初始化

    private WatchInfo svcBigWatchInfo;
    private Map<Integer, WatchInfo> svcIsAddList;

    /**
     * Id of the call whose windows initVideoWindow last set up. SVC window updates and every
     * OrientationDetector call find the call through this id, so they do nothing until it names a
     * live call.
     */
    private int currentCallId;

    private Context context;
    private Handler handler;
    /**
     * Screen orientation passed in through changeRotation, and -1 until then. getOrientation
     * compares it with portrait.
     */
    private int tendorientation = -1;
    /**
     * Camera devices, read once at construction. The list stays null if the call manager was not
     * ready then, and isSupportVideo then returns false.
     */
    List<TsdkDeviceInfo> cameraList;

    private TsdkCallManager callManager;


    /**
     * Holder idiom: the JVM runs the VideoMgr constructor once, during class initialization on the
     * first getInstance call.
     */
    private static class ClassHolder {
        private static final VideoMgr instance = new VideoMgr();
    }

    /**
     * 获取videoMgr的单例
     *
     * @return VideoMgr实例
     */
    public static VideoMgr getInstance() {
        return ClassHolder.instance;
    }

    /**
     * Throws NullPointerException when App has no context yet. Because the constructor runs in
     * ClassHolder's static initializer, that failure also makes later getInstance calls fail. The
     * handler targets the main looper, so every Runnable posted by initVideoWindow and
     * clearCallVideo runs on the UI thread.
     */
    private VideoMgr() {
        context = App.getContext();
        if (context == null) {
            throw new NullPointerException("BaseApp not initialized.");
        }
        handler = new Handler(context.getMainLooper());
        // Both checks cover an SDK manager that is not built yet; getCallManager then fetches the
        // call manager later.
        if (null != TsdkManager.getInstance() && null != TsdkManager.getInstance().getCallManager()) {
            callManager = TsdkManager.getInstance().getCallManager();
            cameraList = callManager.getDevices(TsdkDeviceType.TSDK_E_DEVICE_CAMERA);
        }
    }

    /**
     * Retries the lookup on each call until a non-null manager is cached, so the result can still
     * be null while the SDK is not ready.
     */
    private TsdkCallManager getCallManager() {
        if (callManager == null && null != TsdkManager.getInstance()) {
            callManager = TsdkManager.getInstance().getCallManager();
        }
        return callManager;
    }

    /**
     * 创建及给渲染加载图像
     */
    private void createVideoRenderer(TsdkCallInfo tsdkCallInfo) {

        LogUtil.i(TAG, "createVideoRenderer() enter");

        // The hidden local renderer stays beneath other surfaces. The local and aux views are
        // media overlays, so they draw over the full-size remote and SVC views, which are created
        // with the overlay flag off.
        localHideView = ViERenderer.createLocalRenderer(context);
        localHideView.setZOrderOnTop(false);

        localVideoView = ViERenderer.createRenderer(context, true);
        localVideoView.setZOrderMediaOverlay(true);

        auxDataView = ViERenderer.createRenderer(context, true);
        auxDataView.setZOrderMediaOverlay(true);

        // Tells the SDK which renderer index carries auxiliary (BFCP) data. initVideoWindow later
        // registers the same index as the AUX_DATA window.
        int index = ViERenderer.getIndexOfSurface(auxDataView);
        TsdkManager.getInstance().getCallManager().setBfcpCallIndex(index);


        isInitVideoRenderer = true;
    }

    /**
     * 切换摄像头.
     *
     * @param call
     */
    public int switchCamera(TsdkCall call, int type) {
        // type is the camera to use, 0 for rear or 1 for front. Any other value makes
        // setVideoOrient return -1 without touching the call.
        return setVideoOrient(call.getCallInfo().getCallId(), type);
    }

    /**
     * 打开摄像头.
     */
    public int openCamera(TsdkCall call, int cameraIndex) {
        LogUtil.logTagged("openCamera", "打开摄像头操作");
        // cameraIndex is stored as the current camera only if the capture-rotation call returns 0.
        return controlLocalCameraMode1(call, true, cameraIndex);
    }

    /**
     * 关闭摄像头.
     */
    public int closeCamera(TsdkCall call) {
        LogUtil.logTagged("closeCamera", "关闭摄像头操作");
        // The 0 passed here is not used by the close branch, which records -1 as the current
        // camera.
        return controlLocalCameraMode1(call, false, 0);
    }

    /**
     * 重新打开远端视频流
     *
     * @param callId
     */
    public void reOpenRomteCameraStream(int callId){
        // Does nothing when no call has this id. The control info values are passed to
        // videoControl unchanged, and its result is discarded.
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(callId);
        if(call!=null){
            call.videoControl(new TsdkVideoCtrlInfo(4, 4, 1));
        }
    }
    /**
     * 控制本侧摄像头
     *
     * @param call
     * @param isOpenCame 是否打开摄像头
     */
    private int controlLocalCameraMode1(TsdkCall call, boolean isOpenCame, int type) {
        // Returns the SDK code from setCaptureRotation when opening, or from setCameraPicture when
        // closing; 0 means success.
        int result = -1;
        if (isOpenCame) {
            /**
             * 先切换摄像头
             */
            result = call.setCaptureRotation(type, 3);
            LogUtil.logResult("setCaptureRotation", "重新设置摄像头采集角度", result);
            if (0 != result) {
                LogUtil.e(TAG, "setCaptureRotation is failed, result -->" + result);
            } else {

                if (MeetingController.getInstance().isMinimize()) {
                    // When the meeting is minimized, the calling thread blocks for 200 ms after a
                    // successful rotation before the camera index is recorded. A caller on the
                    // main thread stalls for that time.
                    SystemClock.sleep(200);
                }
                setCurrentCameraIndex(type);
            }
        } else {
            // Closing does not call a stop on capture here. It points the call at the picture file
            // CameraBlack.BMP in the external storage root.
            result = call.setCameraPicture(Environment.getExternalStorageDirectory() + File.separator + BMP_FILE);
            LogUtil.logResult("setCameraPicture", "采用发送默认图版本方式", result);
            if (0 != result) {
                LogUtil.e(TAG, "setVideoCaptureFile is failed, result -->" + result);
            }
            // The camera is marked as none even when setCameraPicture fails.
            // OrientationDetector.setRotation then skips capture and local display updates.
            setCurrentCameraIndex(-1);
        }
        LogUtil.logResult("setCaptureRotation", "是否打开摄像头:" + isOpenCame, result);
        return result;
    }

    public static final String BMP_FILE = "CameraBlack.BMP";

    /**
     * 控制本侧摄像头
     *
     * @param call
     * @param isOpenCame 是否打开摄像头
     */
    private int controlLocalCameraMode2(TsdkCall call, boolean isOpenCame) {
        // Camera control through videoControl, with each SDK step returning on its first non-zero
        // code. Closing also resets the orientation to the front camera (type 1), which records
        // index 1 on success.
        int result;
        if (isOpenCame) {
            TsdkVideoCtrlInfo openCamControlInfo = new TsdkVideoCtrlInfo(0, 4, 6);

            /**
             * 调用此接口，打开摄像头
             */
            result = call.videoControl(openCamControlInfo);
            if (0 != result) {
                LogUtil.e(TAG, "videoControl is failed, result --> " + result);
                return result;
            }


        } else {
            TsdkVideoCtrlInfo closeCamControlInfo = new TsdkVideoCtrlInfo(0, 8, 6);

            /**
             * 调用此接口，关闭摄像头
             */
            result = call.videoControl(closeCamControlInfo);
            if (0 != result) {
                LogUtil.e(TAG, "videoControl is failed, result --> " + result);
                return result;
            }
            result = setVideoOrient(call.getCallInfo().getCallId(), 1);
            if (0 != result) {
                LogUtil.e(TAG, "setVideoOrient is failed, result --> " + result);
                return result;
            }
        }
        return result;
    }

    /**
     * 屏幕旋转动作
     *
     * @param type 此参数可设置为0：后置摄像头；1：前置摄像头
     */
    public int setVideoOrient(int callId, int type) {
        // Maps the camera type to a capture rotation: front (1) gives 3 and rear (0) gives 1. Any
        // other type returns -1 before any SDK call.
        int cameraRotate;
        if (type == 1) {
            cameraRotate = 3;
        } else if (type == 0) {
            cameraRotate = 1;
        } else {
            return -1;
        }

        int screenOrientation;
        // A portrait configuration is sent as 1, and every other configuration as 2.
        if (App.AppContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenOrientation = 1;
        } else {
            screenOrientation = 2;
        }
        // 配置结构体
        TsdkVideoOrient videoOrient =
                new TsdkVideoOrient(cameraRotate, 2, 0, screenOrientation);

        // If no call has this id, the method returns 0 without reaching the SDK, but the detector
        // still refreshes rotation.
        int result = 0;
        TsdkCall call = getCallManager().getCallByCallId(callId);
        if (call != null) {

            result = call.setVideoOrient(type, videoOrient);
            LogUtil.logTagged("setVideoOrient","切换摄像头:result="+result);
            if (0 != result) {
                LogUtil.e(TAG, "set video orient is failed. result --> " + result);
            } else {
                // Only a successful orient change records the camera, so on failure
                // currentCameraIndex keeps the previous camera.
                setCurrentCameraIndex(type);
            }
        }

        if (orientationDetector != null) {
            // A forced update sends capture and display rotation again for the newly recorded
            // camera, for example switching to horizontal mirroring after a switch to the front
            // camera.
            orientationDetector.updateRotation(true);
        }
        return result;
    }


    private void initSvcVideoView() {
        // Reached from initVideoWindow only while isSvcInitVideo is false. It builds one big view
        // plus the small views.
        svcIsAddList = new HashMap<Integer, WatchInfo>();
        svcBigWatchInfo = new WatchInfo();
        svcBigView = ViERenderer.createRenderer(context, true);
        svcBigView.setZOrderMediaOverlay(false);

        // 初始化小窗口
        svcViewList = new ArrayList<>();

        // Exactly three small windows. setSvcWatchIndUpdateSetAll places watch entry i on small
        // view i, so in that mode it expects at most three entries.
        for (int i = 0; i < 3; i++) {
            SurfaceView subSurfaceView = ViERenderer.createRenderer(context, true);
            subSurfaceView.setZOrderMediaOverlay(false);
            svcViewList.add(subSurfaceView);
        }
        isSvcInitVideo = true;
    }

    /**
     * AVC扩地址会议窗口初始化
     */
    private void initAvcVideoView() {
        // A full-size view that is not an overlay, so the local overlay stays visible above it.
        remoteVideoView = ViERenderer.createRenderer(context, true);
        remoteVideoView.setZOrderMediaOverlay(false);

        isAvcInitVideo = true;
    }

    /**
     * 窗口初始化
     *
     * @param callId
     */
    public void initVideoWindow(final int callId) {
        // All work is posted to the main thread, so the windows are set after this method returns.
        // If the call is unknown by then, nothing is created or sent.
        LogUtil.i(TAG, "initVideoWindow() enter" + callId);
        handler.post(new Runnable() {
            @Override
            public void run() {

                List<TsdkVideoWndInfo> videoWndInfos = new ArrayList<TsdkVideoWndInfo>();
                TsdkCall call = getCallManager().getCallByCallId(callId);
                if (call != null) {
                    TsdkCallInfo tsdkCallInfo = call.getCallInfo();
                    if (!isInitVideoRenderer) {
                        createVideoRenderer(tsdkCallInfo);
                    }

                    if (localVideoView != null) {

                        // Detaches the local view from its previous container so the UI can add it
                        // again. This removes every child of that parent, not only the local view.
                        ViewGroup parent = (ViewGroup) localVideoView.getParent();
                        if (null != parent) {
                            parent.removeAllViews();
                        }
                    }
                    // isSvcCall 0 means AVC, which needs one remote view; otherwise the SVC big
                    // and small views are built.
                    if (tsdkCallInfo.getIsSvcCall() == 0) {

                        if (!isAvcInitVideo) {
                            initAvcVideoView();
                        }

                    } else {
                        if (!isSvcInitVideo) {

                            initSvcVideoView();
                        }
                    }
                    // Must come before removeAllSvcVideoWindow, which finds the call through the
                    // cached id.
                    setCurrentCallId(callId);//缓存设置回调的callId

                    // Clears SVC windows left from an earlier watch before the new window list is
                    // set. For AVC calls it returns at once.
                    removeAllSvcVideoWindow();
                    /**
                     * 添加本地视频
                     */
                    TsdkVideoWndInfo localVideoWndInfo = new TsdkVideoWndInfo();
                    localVideoWndInfo.setVideoWndType(TsdkVideoWndType.TSDK_E_VIDEO_WND_LOCAL);
                    // The SDK refers to windows by ViERenderer surface index, not by the view
                    // object.
                    localVideoWndInfo.setRender(ViERenderer.getIndexOfSurface(localVideoView));
                    localVideoWndInfo.setDisplayMode(TsdkVideoWndDisplayMode.TSDK_E_VIDEO_WND_DISPLAY_FULL);
                    videoWndInfos.add(localVideoWndInfo);

                    // SVC remote video is not listed here. setSvcWatchIndUpdateSetAll attaches it
                    // later, one window per watched participant.
                    if (tsdkCallInfo.getIsSvcCall() == 0) {
                        /**
                         * AVC扩地址会议添加远端视频
                         */
                        TsdkVideoWndInfo remoteVideoWndInfo = new TsdkVideoWndInfo();
                        remoteVideoWndInfo.setVideoWndType(TsdkVideoWndType.TSDK_E_VIDEO_WND_REMOTE);
                        remoteVideoWndInfo.setRender(ViERenderer.getIndexOfSurface(remoteVideoView));
                        remoteVideoWndInfo.setDisplayMode(TsdkVideoWndDisplayMode.TSDK_E_VIDEO_WND_DISPLAY_CUT);
                        videoWndInfos.add(remoteVideoWndInfo);
                    }
                    /**
                     * 添加RDP窗口
                     */
                    TsdkVideoWndInfo auxDateInfo = new TsdkVideoWndInfo();
                    // The aux-data window is registered for both call kinds, so the list holds
                    // three windows for AVC and two for SVC.
                    auxDateInfo.setVideoWndType(TsdkVideoWndType.TSDK_E_VIDEO_WND_AUX_DATA);
                    auxDateInfo.setRender(ViERenderer.getIndexOfSurface(auxDataView));
                    auxDateInfo.setDisplayMode(TsdkVideoWndDisplayMode.TSDK_E_VIDEO_WND_DISPLAY_CUT);
                    videoWndInfos.add(auxDateInfo);
                }
                if (call != null) {
                    call.setVideoWindow(videoWndInfos);
                }
            }
        });
    }


    /**
     * 释放渲染对象。
     */
    public void clearCallVideo() {
        // Posted to the main thread, so it runs after any initVideoWindow task already queued. The
        // local, remote and aux views are detached from their surfaces and dropped, and
        // isInitVideoRenderer is reset so the next initVideoWindow recreates them. The SVC views
        // and isSvcInitVideo are left as they are.
        LogUtil.i(TAG, "clearCallVideo() enter");
        handler.post(new Runnable() {
            @Override
            public void run() {
                ViERenderer.freeLocalRenderResource();

                if (localVideoView != null) {
                    ViERenderer.setSurfaceNull(localVideoView);
                    localVideoView = null;
                }

                if (remoteVideoView != null) {
                    ViERenderer.setSurfaceNull(remoteVideoView);
                    remoteVideoView = null;
                    // The AVC flag is reset only when a remote view existed, so the next AVC call
                    // builds a new remote view.
                    isAvcInitVideo = false;
                }

                if (auxDataView != null) {
                    ViERenderer.setSurfaceNull(auxDataView);
                    auxDataView = null;
                }

                // The hidden local view is only dropped, without setSurfaceNull, after
                // freeLocalRenderResource has run above.
                if (localHideView != null) {
                    localHideView = null;
                }

                isInitVideoRenderer = false;
            }
        });
    }


    /**
     * SVC选看回调后设置所有SVC视频窗口
     *
     * @param infoBeans 选看信息
     */

    public void setSvcWatchIndUpdateSetAll(TsdkSvcWatchInfo infoBeans) {
        // Works on the call cached by initVideoWindow, not on an id from the watch info. Non-SVC
        // calls and unknown ids are ignored.
        int callId = getCurrentCallId();
        TsdkCall call = getCallManager().getCallByCallId(callId);
        if (call == null || call.getCallInfo().getIsSvcCall() == 0) {

            return;
        }
        // A total count of zero sends nothing, including the refresh broadcast.
        if (infoBeans.getTotalCount() > 0) {
            ArrayList<TsdkAllSvcWndInfoBean> videoWndInfos = new ArrayList<>();

            /**
             * 画中画,最小化时全屏显示第一个窗口
             */

            if (MeetingController.getInstance().getWatchStatus() == SVCWatchStatus.PIP_WATCH
                    || MeetingController.getInstance().getWatchStatus() == SVCWatchStatus.MINI_WATCH) {
                // In picture-in-picture or minimized mode only the first watch entry is shown, on
                // the big view. Its size is still chosen from the total count.
                TsdkAllSvcWndInfoBean tsdkAllSvcWndInfoBean = svcVideoWindowInfo(infoBeans.getWatchList().get(0).getLableId(), svcBigView, infoBeans.getTotalCount());
                videoWndInfos.add(tsdkAllSvcWndInfoBean);
            } else {
                // Entry i is bound to small view i. The watch list must hold at least totalCount
                // entries, and the small view list must already be built.
                for (int i = 0; i < (infoBeans.getTotalCount()); i++) {

                    TsdkAllSvcWndInfoBean tsdkAllSvcWndInfoBean = svcVideoWindowInfo(infoBeans.getWatchList().get(i).getLableId(), getSvcViewList().get(i), infoBeans.getTotalCount());
                    videoWndInfos.add(tsdkAllSvcWndInfoBean);
                }
            }
            // The return code is only logged.
            int value = call.setAllSvcVideoWindow(videoWndInfos);

            // Member names are updated, and the SVC views are told to refresh, only after the
            // windows are set.
            MeetingMgr.getInstance().diffMemberName(infoBeans.getWatchList());
            LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.refreshsvcview", null);

            // Numbers in the logged object pass through LogUtil.commonDisplay before logging. The
            // null checks cover getNewObject returning nothing.
            TsdkSvcWatchInfo copyInfo = LogUtil.getNewObject(infoBeans, TsdkSvcWatchInfo.class);
            if (copyInfo != null && copyInfo.getWatchList() != null) {
                for (TsdkWatchList watchList : copyInfo.getWatchList()) {
                    watchList.setNumber(LogUtil.commonDisplay(watchList.getNumber()));
                }
            }
            LogUtil.logMessage("SVC 选看回调 " + LogUtil.toJson(copyInfo) + "setAllSvcVideoWindow result == " + value);
        }
    }

    /**
     * 移除所有SVC视频窗口
     */
    public void removeAllSvcVideoWindow() {
        // Sends a single default-constructed bean as the whole SVC window set. Exceptions from the
        // SDK are caught and printed, so initVideoWindow goes on to set the new windows.
        int callId = getCurrentCallId();
        TsdkCall call = getCallManager().getCallByCallId(callId);
        if (call == null) {
            return;
        }
        if (call.getCallInfo().getIsSvcCall() == 0) {
            return;
        }
        ArrayList<TsdkAllSvcWndInfoBean> videoWndInfos = new ArrayList<>();
        TsdkAllSvcWndInfoBean tsdkAllSvcWndInfoBean = new TsdkAllSvcWndInfoBean();
        videoWndInfos.add(tsdkAllSvcWndInfoBean);
        try {
            int value = call.setAllSvcVideoWindow(videoWndInfos);
            LogUtil.logMessage("removeAllSvcVideoWindow: result = " + value);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one SVC window bean from the watched label, the renderer index of the target view and
     * sharpness flag 1. MeetingController.getVideoSize(totalCount) gives width at index 0, height
     * at 1 and bandwidth at 2, so the array needs at least three entries. A bandwidth of 0 or less
     * leaves the bean's max bandwidth unset.
     */
    private TsdkAllSvcWndInfoBean svcVideoWindowInfo(int lable, SurfaceView svcView, int totalCount) {
        TsdkAllSvcWndInfoBean infoBean = new TsdkAllSvcWndInfoBean();
        infoBean.setLable(lable);
        infoBean.setRender(ViERenderer.getIndexOfSurface(svcView));
        infoBean.setIsSharpness(1);
        int value[] = MeetingController.getInstance().getVideoSize(totalCount);
        infoBean.setWidth(value[0]);
        infoBean.setHeight(value[1]);
        if (value[2] > 0) {
            infoBean.setMaxBandwidth(value[2]);
        }
        return infoBean;
    }

    /**
     * Null until initVideoWindow has set up an SVC call.
     */
    public ArrayList<SurfaceView> getSvcViewList() {

        return svcViewList;
    }

    public SurfaceView getLocalHideView() {
        return localHideView;
    }

    /**
     * These views are null before initVideoWindow's posted task runs and again after
     * clearCallVideo.
     */
    public SurfaceView getLocalVideoView() {
        return localVideoView;
    }

    public SurfaceView getAuxDataView() {
        return auxDataView;
    }

    public SurfaceView getSvcBigView() {
        return svcBigView;
    }

    public SurfaceView getRemoteVideoView() {
        return remoteVideoView;
    }


    public int getCurrentCameraIndex() {
        return currentCameraIndex;
    }

    /**
     * Written by the camera methods. OrientationDetector reads this value to choose the capture
     * rotation and the mirroring.
     */
    public void setCurrentCameraIndex(int currentCameraIndex) {
        this.currentCameraIndex = currentCameraIndex;
    }

    public int getCurrentCallId() {
        return currentCallId;
    }

    public void setCurrentCallId(int currentCallId) {
        this.currentCallId = currentCallId;
    }


    /**
     * 是否支持视频
     */
    public boolean isSupportVideo() {
        // Reflects the camera list read at construction; the list is not refreshed later.
        return cameraList != null && cameraList.size() > 0;
    }

    /**
     * Creates the detector on first use. enable true registers xListener and forces a rotation
     * update; false unregisters it and stops the sensor once no listener is left. layoutDirect
     * replaces the layout for all listeners.
     */
    public void setAutoRotation(Object xListener, boolean enable, int layoutDirect) {
        if (orientationDetector == null) {
            orientationDetector = new OrientationDetector();
        }
        orientationDetector.setLayoutDirect(layoutDirect);
        orientationDetector.autoOrientationAdjust(xListener, enable);
    }

    public void changeRotation(int tendorientation) {
        // Stored for getOrientation, which compares it with portrait.
        this.tendorientation = tendorientation;
    }

    public void cleanOrientationListener() {
        // Clearing the list first lets destroyOrientationListener also drop the detector, so a
        // later setAutoRotation starts with no listeners.
        if (orientationDetector != null) {
            orientationDetector.orientationEventListenerList.clear();
            orientationDetector.destroyOrientationListener();
        }
    }

    /**
     * 用来代替Android 的onConfigurationChanged方法来判断横竖屏切换
     */
    private class OrientationDetector {

        /**
         * Last computed rotations: the setOrientation methods fill them and setRotation sends
         * them. The AVC focus portrait branch changes only the capture value, so the display value
         * from the previous orientation is kept.
         */
        private int cameraCaptureRotation;
        private int windowsDisplayRotation;
        /**
         * Set through setLayoutDirect; only portrait versus anything else matters.
         */
        private int layoutDirect = LAYOUT_PORTRAIT;

        /**
         * Latest raw sensor angle in degrees, or -1 when the sensor reports unknown, and 0 before
         * the first event.
         */
        private int curOriginalOrientation;
        private OrientationEventListener orientationEventListener;

        /**
         * Last orientation bucket applied. -1 makes the next sensor event apply even if its bucket
         * is unchanged.
         */
        private int lastOrientation = -1;

        /**
         * Objects that asked for auto rotation. The sensor listener exists only while this list is
         * non-empty.
         */
        private final List<Object> orientationEventListenerList = new ArrayList<Object>();

        private int temp = 1;

        public void setLayoutDirect(int layoutDirect) {
            this.layoutDirect = layoutDirect;
        }

        /**
         * Duplicate registrations are ignored, so one disable removes a listener however often it
         * was enabled.
         */
        public void autoOrientationAdjust(Object xListener, boolean enable) {
            if (enable) {
                if (orientationEventListenerList.size() == 0) {
                    createOrientationListener();
                }
                if (!orientationEventListenerList.contains(xListener)) {
                    orientationEventListenerList.add(xListener);
                }
                updateRotation(true);
            } else {
                // Reset so that, once a listener enables again, the first sensor event is applied.
                lastOrientation = -1;
                orientationEventListenerList.remove(xListener);

                if (orientationEventListenerList.size() == 0) {
                    destroyOrientationListener();
                }
            }
        }

        /**
         * manual true sends rotation again even when the bucket is unchanged; sensor callbacks
         * pass false and act only on a change. Example: raw angles 10 and then 15 both map to
         * portrait, so the second event does nothing.
         */
        public void updateRotation(boolean manual) {
            final int orientationEvent = getOrientation(curOriginalOrientation);
            // Angles in the blind zones, and -1, reset lastOrientation so the next valid angle is
            // applied even if it equals the old one.
            if (orientationEvent == OrientationEventListener.ORIENTATION_UNKNOWN) {
                lastOrientation = -1;
                return;
            }

            if (manual || (orientationEvent != lastOrientation)) {
                updateRotation(orientationEvent);
                // setRotation runs even when updateRotation found no call. The send methods then
                // find no call and return false.
                setRotation(cameraCaptureRotation, windowsDisplayRotation);
            }
        }

        private void createOrientationListener() {
            orientationEventListener = new OrientationEventListener(App.AppContext) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // The raw angle is stored even with no registered listener, so a later manual
                    // update uses the latest reading.
                    curOriginalOrientation = orientation;
                    if (orientationEventListenerList.isEmpty()) {
                        return;
                    }
                    updateRotation(false);
                }
            };
            // enable starts sensor delivery; destroyOrientationListener disables it.
            orientationEventListener.enable();
        }

        private void destroyOrientationListener() {
            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }
            orientationEventListener = null;
            // Also clears the outer reference, so VideoMgr forgets this detector.
            orientationDetector = null;
        }

        /**
         * Degrees cut from each side of the 45, 135, 225 and 315 boundaries, so the orientation
         * does not flicker near a corner.
         */
        public int blindSize = 25;

        /**
         * With blindSize 25: 0 to 20 and 340 to 360 map to portrait, 71 to 109 to reverse
         * landscape, 160 to 200 also to portrait, and 251 to 289 to landscape. Anything else,
         * including -1 from the sensor, is unknown. Example: 90 gives reverse landscape and 50
         * gives unknown.
         */
        private int getOrientation(int orientation) {
            if ((orientation >= 0 && orientation <= 45 - blindSize) || (orientation >= 315 + blindSize && orientation <= 360)) {
                if (tendorientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    temp = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (orientation > 45 + blindSize && orientation < 135 - blindSize) {
                if (tendorientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    temp = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (orientation >= 135 + blindSize && orientation <= 225 - blindSize) {
                if (tendorientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    temp = 1;
                }
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (orientation > 225 + blindSize && orientation < 315 - blindSize) {
                if (tendorientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    temp = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            return OrientationEventListener.ORIENTATION_UNKNOWN;
        }

        /**
         * Runs against the call cached in currentCallId. With no such call it returns before
         * lastOrientation is set, so the next sensor event tries again.
         */
        private void updateRotation(int orientation) {
            currentCallId = VideoMgr.getInstance().getCurrentCallId();
            TsdkCall call = getCallManager().getCallByCallId(currentCallId);
            if (call == null) {
                return;
            }
            int isSvcCall = call.getCallInfo().getIsSvcCall();//0 AVC  1 SVC
            int isFocus = call.getCallInfo().getIsFocus();///< 是否为焦点端点：0-非焦点端，1-焦点端
            switch (orientation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    setOrientationLandscapeLeft();
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    setOrientationLandscapeRight();
                    break;

                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:

                    // For an AVC call that is the focus endpoint, portrait only sets the capture
                    // rotation from the camera (front 3, rear 1, unchanged when none) and keeps
                    // the previous display rotation.
                    if (isFocus == 1 && isSvcCall == 0) {
                        if (currentCameraIndex == 1) {
                            cameraCaptureRotation = 3;
                        } else if (currentCameraIndex == 0) {
                            cameraCaptureRotation = 1;
                        }
                        LogUtil.logTagged(TAG,"设备竖向，摄像头在上时的旋转角度设置 ， AVC会议 不旋转: " + orientation);
                    } else {
                        setOrientationPortraitUp();
                    }
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:

                    if (isFocus == 1 && isSvcCall == 0) {
                        LogUtil.logTagged(TAG,"设备反向竖向，摄像头在下时的旋转角度设置 ， AVC会议 不旋转: " + orientation);
                    } else {
                        setOrientationPortraitDown();
                    }
                    break;
            }
            lastOrientation = orientation;
        }

        /**
         * Capture 0 and display 0 in both layouts.
         */
        private void setOrientationLandscapeLeft() {

            if (isLayoutPortrait()) {
                cameraCaptureRotation = 0;
                windowsDisplayRotation = 0;
            } else {
                cameraCaptureRotation = 0;
                windowsDisplayRotation = 0;
            }
        }

        /**
         * Capture 2 and display 0 in both layouts.
         */
        private void setOrientationLandscapeRight() {
            if (isLayoutPortrait()) {
                cameraCaptureRotation = 2;
                windowsDisplayRotation = 0;
            } else {
                cameraCaptureRotation = 2;
                windowsDisplayRotation = 0;
            }
        }

        private void setOrientationPortraitUp() {
            //屏幕正立
            if (isLayoutPortrait()) {
                // The front camera captures at 3 and the rear at 1, with display 0, in both
                // layouts.
                if (VideoMgr.getInstance().getCurrentCameraIndex() == 1) {
                    cameraCaptureRotation = 3;
                    windowsDisplayRotation = 0;
                } else {
                    cameraCaptureRotation = 1;
                    windowsDisplayRotation = 0;
                }
            } else {
                if (VideoMgr.getInstance().getCurrentCameraIndex() == 1) {
                    cameraCaptureRotation = 3;
                    windowsDisplayRotation = 0;
                } else {
                    cameraCaptureRotation = 1;
                    windowsDisplayRotation = 0;
                }
            }
        }

        /**
         * Display rotation is 2 in both layouts. Capture is 3 for front and 1 for rear in a
         * portrait layout, and 0 otherwise.
         */
        private void setOrientationPortraitDown() {
            System.out.println("isLayoutPortrait" + isLayoutPortrait());
            if (isLayoutPortrait()) {
                if (VideoMgr.getInstance().getCurrentCameraIndex() == 1) {
                    cameraCaptureRotation = 3;
                    windowsDisplayRotation = 2;
                } else {
                    cameraCaptureRotation = 1;
                    windowsDisplayRotation = 2;
                }
            } else {
                if (VideoMgr.getInstance().getCurrentCameraIndex() == 1) {
                    cameraCaptureRotation = 0;
                    windowsDisplayRotation = 2;
                } else {
                    cameraCaptureRotation = 0;
                    windowsDisplayRotation = 2;
                }
            }
        }

        private boolean isLayoutPortrait() {
            return layoutDirect == LAYOUT_PORTRAIT;
        }

        /**
         * cameraIndex
         * 1 前置摄像头打开
         * 0 后摄像头打开
         */
        private void setRotation(int cameraCaptureRotation, int windowsDisplayRotation) {

            // With camera index -1 (closed), neither capture nor local display is updated, but the
            // remote display rotation still is.
            currentCallId = VideoMgr.getInstance().getCurrentCallId();
            if (VideoMgr.getInstance().getCurrentCameraIndex() == 1) {
                // Capture rotation is sent only while MeetingController reports video open. The
                // local display update does not depend on it.
                if (MeetingController.getInstance().isVideoOpen) {
                    LogUtil.logTagged("HWCloudLink","isAux"+MeetingController.getInstance().isAux());
                    setCaptureRotation(1, cameraCaptureRotation);
                }
                setLocalVideoDisplayRotation(1, windowsDisplayRotation);
            } else if (VideoMgr.getInstance().getCurrentCameraIndex() == 0) {
                if (MeetingController.getInstance().isVideoOpen) {
                    LogUtil.logTagged("HWCloudLink","isAux"+MeetingController.getInstance().isAux());
                    setCaptureRotation(0, cameraCaptureRotation);
                }
                setLocalVideoDisplayRotation(0, windowsDisplayRotation);
            }
            setRemoteVideoDisplayRotation(windowsDisplayRotation);
        }

        /**
         * 设置摄像头采集角度
         *
         * @param cameraIndex     前/后置
         * @param captureRotation 采集角度
         */
        public boolean setCaptureRotation(int cameraIndex, int captureRotation) {
            // The SDK result is ignored, so true only means a call was found.
            TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(VideoMgr.this.currentCallId);
            if (call == null) {
                return false;
            }
            LogUtil.logTagged("HWCloudLink","setCaptureRotation");
            call.setCaptureRotation(cameraIndex, captureRotation);
            return true;
        }

        /**
         * 设置本地视频窗口显示角度
         *
         * @param cameraIndex     前/后置
         * @param displayRotation 显示角度
         */
        public boolean setLocalVideoDisplayRotation(int cameraIndex, int displayRotation) {
            TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(VideoMgr.this.currentCallId);
            if (call == null) {
                return false;
            }
            // The front camera preview is mirrored horizontally and the rear uses default
            // mirroring; both fill the window.
            if (1 == cameraIndex) {
                // 前置摄像头水平镜像
                TsdkVideoRenderInfo tsdkVideoRenderInfo = new TsdkVideoRenderInfo();
                tsdkVideoRenderInfo.setRenderType(TsdkVideoWndType.TSDK_E_VIDEO_WND_LOCAL);
                tsdkVideoRenderInfo.setMirrorType(TsdkVideoWndMirrorType.TSDK_E_VIDEO_WND_MIRROR_HORIZONTAL);
                tsdkVideoRenderInfo.setDisplayType(TsdkVideoWndDisplayMode.TSDK_E_VIDEO_WND_DISPLAY_FULL);

                call.setVideoRender(tsdkVideoRenderInfo);
            } else {

                TsdkVideoRenderInfo tsdkVideoRenderInfo = new TsdkVideoRenderInfo();
                tsdkVideoRenderInfo.setRenderType(TsdkVideoWndType.TSDK_E_VIDEO_WND_LOCAL);
                tsdkVideoRenderInfo.setMirrorType(TsdkVideoWndMirrorType.TSDK_E_VIDEO_WND_MIRROR_DEFAULE);
                tsdkVideoRenderInfo.setDisplayType(TsdkVideoWndDisplayMode.TSDK_E_VIDEO_WND_DISPLAY_FULL);
                call.setVideoRender(tsdkVideoRenderInfo);
            }
            call.setDisplayRotation(TsdkVideoWndType.TSDK_E_VIDEO_WND_LOCAL, displayRotation);

            return true;
        }

        /**
         * 设置远端视频窗口显示角度
         *
         * @param displayRotation 显示角度
         */
        public boolean setRemoteVideoDisplayRotation(int displayRotation) {
            TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(VideoMgr.this.currentCallId);
            if (call == null) {
                return false;
            }

            TsdkVideoRenderInfo tsdkVideoRenderInfo = new TsdkVideoRenderInfo();
            // Both layouts use cut display for remote video.
            if (isLayoutPortrait()) {

                tsdkVideoRenderInfo.setDisplayType(TsdkVideoWndDisplayMode.TSDK_E_VIDEO_WND_DISPLAY_CUT);
            } else {
                tsdkVideoRenderInfo.setDisplayType(TsdkVideoWndDisplayMode.TSDK_E_VIDEO_WND_DISPLAY_CUT);
            }
            tsdkVideoRenderInfo.setRenderType(TsdkVideoWndType.TSDK_E_VIDEO_WND_REMOTE);
            tsdkVideoRenderInfo.setMirrorType(TsdkVideoWndMirrorType.TSDK_E_VIDEO_WND_MIRROR_DEFAULE);
            call.setVideoRender(tsdkVideoRenderInfo);
            call.setDisplayRotation(TsdkVideoWndType.TSDK_E_VIDEO_WND_REMOTE, displayRotation);
            return true;
        }


    }
}
