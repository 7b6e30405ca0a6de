/*
 * Connects the sponsor's meeting screen to the MeetingMgr, CallMgr and VideoMgr singletons. It
 * passes on user actions such as raising a hand, taking or releasing the chair role, turning the
 * camera on or off, switching camera, sharing the screen and dropping video, then turns the
 * integer results into toasts or view updates. Video surfaces that VideoMgr owns are moved into
 * whatever layout containers the view supplies. A proximity sensor listener and a screen-off wake
 * lock are created in registerSenor and removed in detachView, so registerSenor must run before
 * any sensor event arrives. Camera on/off state is shared through MeetingController and is synced
 * from the icon state given to setOpenVideo.
 */
package com.talnolin.cloundlink.module.meeting.presenter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.meeting.contract.SponsorMeetingContract;
import com.talnolin.cloundlink.module.meeting.manger.CallMgr;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;

public class SponsorMeetingPresenter extends BaseConfPresenter implements SponsorMeetingContract.SponsorPresenter, SensorEventListener {

    private static final String TAG = "SponsorMeetingPresenter";
    private SponsorMeetingContract.SponsorMeetingView meetingView;
    private int mCameraIndex = 1;
    private Context mContext;
    /**
     * Camera state as the view's icon shows it; set by setOpenVideo and copied into
     * MeetingController only when switchCamera runs.
     */
    private boolean isOpenVideo;



    public SponsorMeetingPresenter(SponsorMeetingContract.SponsorMeetingView meetingView, Context context) {
        super(meetingView, context);
        this.meetingView = meetingView;
        this.mContext = context;

    }



    /**
     * Does nothing when the current conference has no self member. A result of 0 shows a success
     * toast. When raising, 67109039 gets its own message resource. In both directions 67109018
     * shows nothing, and any other nonzero code shows the generic failure toast.
     */
    public void handUpSelf(boolean isUp) {
        Member self = MeetingMgr.getInstance().getCurrentConferenceSelf();
        if (self == null) {
            return;
        }

        int result = MeetingMgr.getInstance().handup(isUp, self);
        // Example: lowering the hand with result 67109039 shows the cancel-failure toast, because
        // that code is only special-cased when raising.
        if(isUp){
            if (result == 0) {
                meetingView.showCustomToast(R.string.cloudLink_meeting_handupSuccess);
            }else if (result == 67109039){
                meetingView.showCustomToast(R.string.cloudLink_meeting_notChainmanHandupFail);
            }else if (result != 67109018){
                meetingView.showCustomToast(R.string.cloudLink_meeting_handupFail);
            }
        }else {
            if (result == 0) {
                meetingView.showCustomToast(R.string.cloudLink_meeting_handDownSuccess);
            }else if (result != 67109018){
                meetingView.showCustomToast(R.string.cloudLink_meeting_cancelHandupFail);
            }
        }
    }




    /**
     * The listener is unregistered and a held lock is released before the base detach, so the
     * screen is not left blanked and sensor callbacks stop reaching a detached presenter; nulling
     * the lock lets a later registerSenor build a fresh one.
     */
    @Override
    public void detachView() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
        super.detachView();
    }

    /**
     * These three fields stay null until registerSenor fills them.
     */
    private  Sensor mSensor;

    private SensorManager sensorManager;

    private PowerManager.WakeLock wakeLock;

    @Override
    public void setVideoContainer(Context context, ViewGroup flVideoParent, ViewGroup split_layout1, ViewGroup split_layout2) {
        if (split_layout1 != null) {
            addSurfaceView(split_layout1, getRemoteVideoView());
        }
        if (flVideoParent != null) {
            addSurfaceView(flVideoParent, getLocalVideoView());
        }
        if (split_layout2 != null) {
            addSurfaceView(split_layout2, getHideVideoView());
        }


    }

    @Override
    public void setDataVideoContainer(Context context, ViewGroup split_layout0, ViewGroup split_layout1, ViewGroup split_layout2) {
        if (split_layout1 != null) {
            addSurfaceView(split_layout1, getHideVideoView());
        }

        if (split_layout0 != null) {
            addSurfaceView(split_layout0, getLocalVideoView());

        }

        if (split_layout2 != null) {
            addSurfaceView(split_layout2, getAuxDataVideoView());
        }
    }

    @Override
    public SurfaceView getHideVideoView() {
        return VideoMgr.getInstance().getLocalHideView();
    }

    @Override
    public SurfaceView getLocalVideoView() {
        return VideoMgr.getInstance().getLocalVideoView();
    }

    @Override
    public SurfaceView getRemoteVideoView() {
        return VideoMgr.getInstance().getRemoteVideoView();
    }

    @Override
    public SurfaceView getAuxDataVideoView() {
        return VideoMgr.getInstance().getAuxDataView();
    }

    /**
     * A null surface is ignored. An Android View can have only one parent, and addView throws
     * IllegalStateException otherwise, so an attached surface is first detached by clearing every
     * child of its old parent; any other views in that container are dropped too.
     */
    private void addSurfaceView(ViewGroup container, SurfaceView surfaceView) {
        if (surfaceView == null) {
            return;
        }
        if (surfaceView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
            viewGroup.removeAllViews();
        }

        container.addView(surfaceView);
    }


    @Override
    public void requestChairman(String pwd) {
        LogUtil.logMessage("requestChairman申请主席");

        int result = MeetingMgr.getInstance().requestChairman(pwd);
        if (result == 67109022) {
            meetingView.showCustomToast(R.string.cloudLink_meeting_requestChairmanFailed);
        }else if (result == 0){
            EncryptedSPTool.putString("meeting_chairman", pwd);
        }

    }

    @Override
    public void releaseChairman() {
        int result = MeetingMgr.getInstance().releaseChairman();
        if (result == 0) {
            mView.showCustomToast(mContext.getString(R.string.cloudLink_meeting_releaseChairmanSuccess));
            EncryptedSPTool.putString("meeting_chairman", "");
            if(MeetingController.getInstance().isSvcBigConf() && MeetingController.getInstance().isWatchMember()){
                LocalBroadcast.getInstance().sendBroadcast("sponsor_meeting_watch_member", null);
                MeetingController.getInstance().setWatchMember(false);
                MeetingController.getInstance().setWatchingMember(null);
            }
        }
    }

    @Override
    public void setAutoRotation(Object windows, boolean isOpen, int orientation) {
        VideoMgr.getInstance().setAutoRotation(windows, isOpen, orientation);
    }

    @Override
    public boolean closeOrOpenCamera(boolean isClose, int callId) {
        LogUtil.logObjects("closeOrOpenCamera2", isClose, LogUtil.getInstance().getSimpleExtraInfo());
        int id = MeetingMgr.getInstance().getCurrentConferenceCallID();
        if (id == 0) {
            return false;
        }
        try {
            if (isClose) {
                CallMgr.getInstance().closeCamera(id);
            } else {
                CallMgr.getInstance().openCamera(id, callId);
                //旋转
                VideoMgr.getInstance().setVideoOrient(id, callId);
            }

            // The view gets update code 22 with the close flag only when the camera call did not
            // throw.
            mView.updateView(22, isClose, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Unlike the overload, it takes the call ID directly and returns nothing. cameraIndex 0 gives
     * orientation 0 and any other value gives 1 (for example 2 gives 1). Only NullPointerException
     * is caught; other exceptions propagate.
     */
    public void closeOrOpenCamera(boolean isClose, int callID, int cameraIndex) {
        LogUtil.logObjects("closeOrOpenCamera1", isClose, LogUtil.getInstance().getSimpleExtraInfo());
        try {
            if (isClose) {
                CallMgr.getInstance().closeCamera(callID);
            } else {
                CallMgr.getInstance().openCamera(callID, cameraIndex);
                VideoMgr.getInstance().setVideoOrient(callID, cameraIndex == 0 ? 0 : 1);
            }
            mView.updateView(22, isClose, "");
        } catch (NullPointerException e) {
            android.util.Log.e("SponsorMeetingPresenter", "closeCallOrOpenLocalVideo: " + e.getMessage());
        }
    }


    @Override
    public boolean floatIsClose() {
        if(meetingView !=null){
            return meetingView.floatIsClose();
        }
        return false;
    }

    @Override
    public void registerSenor() {
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
        mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void reflushSensor() {
        if(sensorManager !=null){
            sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void closeOrOpenFloat(boolean isClose) {
        if(isClose){
            meetingView.openFloat();
        }else {
            meetingView.closeFloat();
        }
    }

    @Override
    public void locVideoToVoice() {
        //关闭视频切换到语音会议
        TsdkCall mTsdkCall = TsdkManager.getInstance().getCallManager().getCallByCallId(CallMgr.getInstance().getCallId());
        if (mTsdkCall == null) {
            return;
        }
        mTsdkCall.delVideo();
    }


    public void switchCamera() {
        // Covers both a conference call and a plain call.
        int confCallId = MeetingMgr.getInstance().getCurrentConferenceCallID();
        int callId = CallMgr.getInstance().getCallId();

        //以图标的显示状态为准同步摄像头开关状态
        if (isOpenVideo != MeetingController.getInstance().isVideoOpen) {
            MeetingController.getInstance().isVideoOpen = isOpenVideo;
        }
        //摄像头关闭的时候不应该执行切换摄像头
        if (!MeetingController.getInstance().isVideoOpen) {
            LogUtil.e(TAG, "摄像头关闭之后不让切换");
            return;
        }
        // The conference call ID takes priority. If both IDs are 0, nothing happens and
        // cameraIndex is not flipped, so the flag stays in step with the real camera. Example:
        // cameraIndex false flips to true and switchCamera is called with index 0.
        if (confCallId == 0) {
            if (callId != 0) {
                //                cameraIndex为true后置(后置出来的摄像头的相机索引为0)，cameraIndex为false前置(前置出来的摄像头的相机索引为1)
                MeetingController.getInstance().cameraIndex = !MeetingController.getInstance().cameraIndex;
                CallMgr.getInstance().switchCamera(callId, MeetingController.getInstance().cameraIndex ? 0 : 1);
            }
        } else {
            MeetingController.getInstance().cameraIndex = !MeetingController.getInstance().cameraIndex;
            CallMgr.getInstance().switchCamera(confCallId, MeetingController.getInstance().cameraIndex ? 0 : 1);
        }
    }


    /**
     * Joins with the access number and guest password, with the video flag set, on the logged-in
     * terminal; a nonzero result is only logged and the view gets no feedback.
     */
    public void joinConf(ConfBaseInfo confBaseInfo) {
        TsdkConfJoinParam tsdkConfJoinParam = new TsdkConfJoinParam();
        tsdkConfJoinParam.setAccessNumber(confBaseInfo.getAccessNumber());
        tsdkConfJoinParam.setConfPassword(confBaseInfo.getGuestPwd());
        //加入视频会议
        int result = MeetingMgr.getInstance().joinConf(tsdkConfJoinParam, true, LoginManger.getInstance().getTerminal());
        if (result != 0) {
            com.talnolin.cloundlink.utils.LogUtil.e(SponsorMeetingPresenter.class.getSimpleName(), "join meeting fail");
        }
    }

    public void videoToAudio(int callId) {
        CallMgr.getInstance().delVideo(callId);
    }


    /**
     * Returns -1 when no SDK call matches the conference call ID; otherwise it returns
     * startAuxData's result. Both failure paths show a toast.
     */
    public int sendAuxData() {
        Log.d(TAG, "sendAuxData: 发起屏幕共享");
        int mConfCallId = MeetingMgr.getInstance().getCurrentConferenceCallID();
        TsdkCall mDetailTsdkCall = TsdkManager.getInstance().getCallManager().getCallByCallId(mConfCallId);
        if (null == mDetailTsdkCall) {
            meetingView.showCustomToast(R.string.cloudLink_meeting_shareFailed);

            LogUtil.e("sendAuxData", "send aux data failed. tsdkCall = null");
            return -1;
        }
        int result = mDetailTsdkCall.startAuxData();
        if(result != 0){
            LogUtil.e("sendAuxData", "send aux data failed. result = " + result);
            meetingView.showCustomToast("共享状态异常");
        }
        return result;
    }


    public void showBitStream(boolean isAudioBitStream) {
        mView.showStreamDialog(isAudioBitStream);
    }


    /**
     * Passes true to showBitStream, asking for the audio stream dialog.
     */
    public void showAudioBitStream() {
        showBitStream(true);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        if (values == null) {
            return;
        }
        //值为0表示遮挡，值为5表示没有遮挡，但范围跟distance的maximumRange有关
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // The check is exact: any reading other than 0.0, however small, counts as uncovered
            // and releases the lock.
            if (values[0] == 0.0) {
                //贴近手机
                if (wakeLock.isHeld()) {
                    return;
                } else {
                    wakeLock.acquire();
                }
            } else {
                //离开手机
                if (!wakeLock.isHeld()) {
                    return;
                } else {
                    // Turning off reference counting before release means this single release
                    // frees the lock even if it had been acquired more than once.
                    wakeLock.setReferenceCounted(false);
                    wakeLock.release();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Only stored and logged here; it takes effect the next time switchCamera runs.
     */
    public void setOpenVideo(boolean openVideo) {
        isOpenVideo = openVideo;
        LogUtil.logObjects("根据图标的显示标记摄像头的打开/关闭状态 : ",openVideo);



    }

    public void recordConf(){
        MeetingController.getInstance().isChairman();

    }
}
