package com.huawei.ecterminalsdk.models.call;

import com.huawei.ecterminalsdk.TsdkCommonResponse;
import com.huawei.ecterminalsdk.base.TsdkAllSvcWndInfoBean;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkCallStreamInfo;
import com.huawei.ecterminalsdk.base.TsdkRequest;
import com.huawei.ecterminalsdk.base.TsdkVideoCtrlInfo;
import com.huawei.ecterminalsdk.base.TsdkVideoOrient;
import com.huawei.ecterminalsdk.base.TsdkVideoRenderInfo;
import com.huawei.ecterminalsdk.base.TsdkVideoWndInfo;
import com.huawei.ecterminalsdk.base.TsdkVideoWndType;
import com.huawei.ecterminalsdk.models.AdaptJsonInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * One call (point-to-point, or the media leg of a conference). Every operation is a native command
 * for this call's id and returns 0 when accepted; its outcome arrives as events.
 */
public class TsdkCall {
    private final AdaptJsonInterface jsonIf = AdaptJsonInterface.getIns();
    private TsdkCallInfo callInfo;

    public TsdkCall(TsdkCallInfo callInfo) {
        this.callInfo = callInfo;
    }

    /**
     * May be null.
     */
    public TsdkCallInfo getCallInfo() {
        return callInfo;
    }

    public void setCallInfo(TsdkCallInfo callInfo) {
        this.callInfo = callInfo;
    }

    /**
     * Sends a command for this call: its id goes first in the arguments.
     */
    private TsdkCommonResponse send(int cmd, String description, Object... keyValues) {
        Object[] args = new Object[keyValues.length + 2];
        args[0] = "callId";
        args[1] = callInfo == null ? 0 : callInfo.getCallId();
        System.arraycopy(keyValues, 0, args, 2, keyValues.length);
        return jsonIf.send(new TsdkRequest(cmd, description, args));
    }

    /**
     * Answers an incoming call or conference invitation; 2006 connected follows.
     */
    public int answerCall(boolean isVideo) {
        return send(2002, "tsdk_answer_call", "isVideo", isVideo ? 1 : 0).getResult();
    }

    /**
     * Hangs up, or rejects an incoming call; 2007 ended and 2008 destroy follow.
     */
    public int endCall() {
        return send(2003, "tsdk_end_call").getResult();
    }

    /**
     * Asks the peer to turn this voice call into a video call (2012 accepted, 2010 refused).
     */
    public int addVideo() {
        return send(2004, "tsdk_add_video").getResult();
    }

    /**
     * Turns this video call into a voice call.
     */
    public int delVideo() {
        return send(2005, "tsdk_del_video").getResult();
    }

    /**
     * Answers the peer's request (2009) to add video.
     */
    public int replyAddVideo(boolean accept) {
        return send(2006, "tsdk_reply_add_video", "isAccept", accept ? 1 : 0).getResult();
    }

    /**
     * Starts sharing the screen (2029 sending, or 2030 failed).
     */
    public int startAuxData() {
        return send(2007, "tsdk_start_aux_data").getResult();
    }

    /**
     * Stops sharing the screen (2032 stopped).
     */
    public int stopAuxData() {
        return send(2008, "tsdk_stop_aux_data").getResult();
    }

    public int muteMic(boolean mute) {
        return send(2009, "tsdk_mute_mic", "isMute", mute ? 1 : 0).getResult();
    }

    public int muteSpeaker(boolean mute) {
        return send(2010, "tsdk_mute_speaker", "isMute", mute ? 1 : 0).getResult();
    }

    /**
     * @return the call's current audio, video and shared-content stream figures, or null when the
     * call is unknown
     */
    public TsdkCallStreamInfo getCallStatisticInfo() {
        TsdkCommonResponse ret = send(2011, "tsdk_get_call_statistic_info");
        if (ret.getResult() != 0) {
            return null;
        }
        return jsonIf.getIfGson().fromJson(ret.getParam(), TsdkCallStreamInfo.class);
    }

    public int setVideoWindow(List<TsdkVideoWndInfo> videoWndInfos) {
        return send(2016, "tsdk_set_video_window", "videoWndInfo", videoWndInfos).getResult();
    }

    public int setAllSvcVideoWindow(ArrayList<TsdkAllSvcWndInfoBean> svcWndInfos) {
        return send(2017, "tsdk_set_all_svc_video_window", "svcWndInfo", svcWndInfos).getResult();
    }

    public int setVideoRender(TsdkVideoRenderInfo videoRenderInfo) {
        return send(2018, "tsdk_set_video_render", "renderInfo", videoRenderInfo).getResult();
    }

    /**
     * Opens, closes or pauses the camera or the remote video.
     */
    public int videoControl(TsdkVideoCtrlInfo videoCtrlInfo) {
        return send(2019, "tsdk_video_control", "videoCtrlInfo", videoCtrlInfo).getResult();
    }

    public int setCaptureRotation(int cameraIndex, int rotation) {
        return send(2020, "tsdk_set_capture_rotation", "cameraIndex", cameraIndex,
                "rotation", rotation).getResult();
    }

    public int setDisplayRotation(TsdkVideoWndType videoWndType, int rotation) {
        return send(2021, "tsdk_set_display_rotation", "videoWndType", videoWndType.getIndex(),
                "rotation", rotation).getResult();
    }

    public int setVideoOrient(int cameraIndex, TsdkVideoOrient videoOrient) {
        return send(2022, "tsdk_set_video_orient", "cameraIndex", cameraIndex,
                "videoOrient", videoOrient).getResult();
    }

    /**
     * Sends a key press (0-9, * or #) to the peer as a DTMF tone.
     */
    public int sendDtmf(String tone) {
        return send(2024, "tsdk_send_dtmf", "tone", tone).getResult();
    }

    /**
     * Sends the picture in this file (BMP) instead of the camera's image.
     */
    public int setCameraPicture(String picturePath) {
        return send(2023, "tsdk_set_camera_picture", "picturePath", picturePath).getResult();
    }
}
