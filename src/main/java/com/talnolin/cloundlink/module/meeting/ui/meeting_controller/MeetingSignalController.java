/*
 * Shows a dialog of live audio, video and auxiliary-stream statistics for the current call and
 * refreshes it about once a second. initView must run first to keep the context and create the
 * loop handler. showDialog then builds the dialog and starts the loop, whose LoopHandler calls
 * refreshAux and reposts itself. Each refresh asks CallMgr for the call's stream quality, flattens
 * it into a map keyed by dialog cell names, and passes it to the dialog with the listener's aux
 * flag. dismissDialog, the dialog's No action or a change of audio state ends the display.
 */
package com.talnolin.cloundlink.module.meeting.ui.meeting_controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkCallStreamInfo;
import com.huawei.ecterminalsdk.base.TsdkCallVideoStreamInfo;
import com.talnolin.cloundlink.module.meeting.manger.CallMgr;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.view.StreamInfoDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音视频数据流信息展示控制类
 */
public class MeetingSignalController implements IMeetingSignalController {
    /**
     * Weak so the controller does not keep the context alive; showDialog and onScreenRotation do
     * nothing once it has been cleared.
     */
    private WeakReference<Context> contextWeakReference;
    private Handler loopHandler;
    public static final int REFRESH_AUX_LOOP_WHAT = 0x10;
    /**
     * Delay in milliseconds between refreshes; it is read on every tick, so a change applies from
     * the next repost.
     */
    public int loopDelayed = 1000;
    private StreamInfoDialog dialog;
    /**
     * Audio flag the current dialog was built with, compared on every refresh.
     */
    private boolean lastAudioState;
    /**
     * Optional; while null, refreshAux treats the call as not audio, not aux and not SVC.
     */
    private IAuxChangeListener auxChangeListener;

    @Override
    public void initView(Context context) {
        contextWeakReference = new WeakReference<>(context);
        // A Handler made with no looper argument is bound to the looper of the thread calling
        // initView, so refreshes run on that thread.
        loopHandler = new LoopHandler(this);
    }


    @Override
    public void showDialog(boolean isAudio,boolean isSvc){
        if (null == contextWeakReference || contextWeakReference.get() == null){
            return;
        }
        // Any dialog already showing is closed first, so at most one is visible; that also removes
        // a queued refresh, which is restarted below.
        dismissDialog();
        dialog = new StreamInfoDialog(contextWeakReference.get(),isAudio,isSvc);
        // The No action clears every message on the handler, which stops the refresh loop.
        dialog.setNo(()->{
            dialog.dismiss();
            loopHandler.removeCallbacksAndMessages(null);
        });
        lastAudioState = isAudio;
        dialog.show();
        //开始周期调用
        if (loopHandler.hasMessages(REFRESH_AUX_LOOP_WHAT)){
            return;
        }
        // Skipped when a refresh is already queued, so repeated calls never start a second loop;
        // the first refresh runs right away and later ones after loopDelayed.
        loopHandler.sendEmptyMessage(REFRESH_AUX_LOOP_WHAT);
    }

    /**
     * 旋转时更新aux
     */
    @Override
    public void onScreenRotation(boolean isAudio,boolean isSvc) {
        if (null == contextWeakReference){
            return;
        }
        if (contextWeakReference.get() == null){
            return;
        }
        if (null == dialog){
            return;
        }
        if (!dialog.isShowing()){
            return;
        }
        // Only a dialog that is currently open is rebuilt, using the flags passed in and the
        // stored context.
        showDialog(isAudio,isSvc);
    }

    @Override
    public void theme(int theme) {

    }

    @Override
    public void dismissDialog() {
        if (null == dialog){
            return;
        }
        if (!dialog.isShowing()){
            return;
        }
        dialog.dismiss();
        // Only the loop message is removed here; nothing happens if the dialog is already hidden.
        loopHandler.removeMessages(REFRESH_AUX_LOOP_WHAT);
    }

    @Override
    public void refreshAux() {
        if (null == dialog){
            return;
        }
        if (!dialog.isShowing()){
            return;
        }
        //音频状态变化时关闭
        boolean isAudio = auxChangeListener != null && auxChangeListener.isAudio();
        // The dialog was built for the audio state given to showDialog, so a change closes it
        // instead of refreshing it; showDialog must be called again to reopen it.
        if (isAudio != lastAudioState){
            dismissDialog();
            return;
        }

        boolean isAux = false,isSvc =false;
        if (null != auxChangeListener) {
            isAux = auxChangeListener.isAux();
            isSvc = auxChangeListener.isSvc();
        }
        // A null quality result turns into an empty map, and the dialog is still refreshed with
        // it.
        TsdkCallStreamInfo streamInfo = getQosInfo();
        Map<String, Object> map = qosToMap(streamInfo,isSvc);
        dialog.refresh(map,isAux);
    }

    private Map<String, Object> qosToMap(TsdkCallStreamInfo qosInfo,boolean isSvc) {
        Map<String, Object> map = new HashMap<>();
        if (null == qosInfo){
            return map;
        }
        // Each group is added only when its protocol or name is non-blank, so cells for a missing
        // direction are left out of the map. Values are strings, except the video list under
        // text_0_1_2.
        if (!TextUtils.isEmpty(qosInfo.getAudioStreamInfo().getEncodeProtocol().trim())) {
            map.put("text_0_1","" + qosInfo.getAudioStreamInfo().getEncodeProtocol());
            map.put("text_1_1","" + qosInfo.getAudioStreamInfo().getSendBitRate());
            map.put("text_2_1","" + qosInfo.getAudioStreamInfo().getSendLossFraction());
            map.put("text_3_1","" + qosInfo.getAudioStreamInfo().getSendDelay());
            map.put("text_4_1","" + qosInfo.getAudioStreamInfo().getSendJitter());
        }

        if (!TextUtils.isEmpty(qosInfo.getAudioStreamInfo().getDecodeProtocol().trim())) {
            map.put("text_0_2","" + qosInfo.getAudioStreamInfo().getDecodeProtocol());
            map.put("text_1_2","" + qosInfo.getAudioStreamInfo().getRecvBitRate());
            map.put("text_2_2","" + qosInfo.getAudioStreamInfo().getRecvLossFraction());
            map.put("text_3_2", "" + qosInfo.getAudioStreamInfo().getRecvDelay());
            map.put("text_4_2","" + qosInfo.getAudioStreamInfo().getRecvJitter());
        }
        if (isSvc){
            List<TsdkCallVideoStreamInfo> allInfo = new ArrayList<>();
            // Index 0 holds the local send stream: the first SVC entry with an encoder size, or an
            // empty placeholder when none has one. Every entry with a decoder size follows.
            // Example: entries [A with encoder size, B and C with decoder sizes] give [A, B, C].
            for (TsdkCallVideoStreamInfo info : qosInfo.getSvcVideoStreamInfo()){
                if (!TextUtils.isEmpty(info.getEncoderSize())){
                    allInfo.add(info);
                    break;
                }
            }
            if (allInfo.size() == 0){
                allInfo.add(new TsdkCallVideoStreamInfo());
            }
            for (TsdkCallVideoStreamInfo info : qosInfo.getSvcVideoStreamInfo()){
                String decoderSize = info.getDecoderSize();
                if (!TextUtils.isEmpty(decoderSize)){
                    LogUtil.zzz("本地接收  decoderSize == "+decoderSize+" decodeName == "+info.getDecodeName());
                    allInfo.add(info);
                }
            }
            map.put("text_0_1_2",allInfo);
        }else {
            List<TsdkCallVideoStreamInfo> allInfo = new ArrayList<>();
            // Without SVC one stream object covers both directions and may be added twice, giving
            // a list of 0, 1 or 2 items. When only a decoder size is present, index 0 is the
            // receive entry.
            if (!TextUtils.isEmpty(qosInfo.getVideoStreamInfo().getEncoderSize())){
                allInfo.add(qosInfo.getVideoStreamInfo());
            }
            if (!TextUtils.isEmpty(qosInfo.getVideoStreamInfo().getDecoderSize())){
                allInfo.add(qosInfo.getVideoStreamInfo());
            }
            map.put("text_0_1_2",allInfo);
        }
        // Aux data stream cells follow the same send/receive split as audio.
        if (!TextUtils.isEmpty(qosInfo.getDataStreamInfo().getEncodeName().trim())) {
            map.put("text_0_1_2_0",""+qosInfo.getDataStreamInfo().getEncodeName());
            map.put("text_5_1_0",""+qosInfo.getDataStreamInfo().getSendBitRate());
            map.put("text_6_1_0",qosInfo.getDataStreamInfo().getEncoderSize());
            map.put("text_7_1_0", qosInfo.getDataStreamInfo().getSendLossFraction()+"");
            map.put("text_8_1_0",qosInfo.getDataStreamInfo().getSendDelay()+"");
            map.put("text_9_1_0",qosInfo.getDataStreamInfo().getSendJitter()+"");
            map.put("text_10_1_0",""+qosInfo.getDataStreamInfo().getSendFrameRate());
        }

        if (!TextUtils.isEmpty(qosInfo.getDataStreamInfo().getDecodeName().trim())) {
            map.put("text_0_2_2_0",qosInfo.getDataStreamInfo().getDecodeName()+"");
            map.put("text_5_2_0",""+qosInfo.getDataStreamInfo().getRecvBitRate());
            map.put("text_6_2_0",qosInfo.getDataStreamInfo().getDecoderSize());
            map.put("text_7_2_0",qosInfo.getDataStreamInfo().getRecvLossFraction()+"");
            map.put("text_8_2_0",qosInfo.getDataStreamInfo().getRecvDelay()+"");
            map.put("text_9_2_0",qosInfo.getDataStreamInfo().getRecvJitter()+"");
            map.put("text_10_2_0", ""+qosInfo.getDataStreamInfo().getRecvFrameRate());
        }
        return map;
    }

    /**
     * Static and holding the controller weakly, so queued messages do not keep it reachable; once
     * it is collected the loop stops reposting.
     */
    public static class LoopHandler extends Handler{
        private WeakReference<MeetingSignalController> reference;
        public LoopHandler(MeetingSignalController dialogBulider){
            reference = new WeakReference<>(dialogBulider);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reposts after every refresh, including when refreshAux returned early, so the loop
            // ends only when its messages are removed or the controller is gone.
            if (null != reference && null != reference.get()){
                reference.get().refreshAux();
                //循环调用
                sendEmptyMessageDelayed(REFRESH_AUX_LOOP_WHAT, reference.get().loopDelayed);
            }
        }
    }

    @Override
    public void setAuxChangeListener(IAuxChangeListener auxChangeListener){
        this.auxChangeListener = auxChangeListener;
    }

    private TsdkCallStreamInfo getQosInfo() {
        // The plain call ID from CallMgr is tried first; 0 means there is none, and the current
        // conference call ID is used instead. If both are 0, null is returned.
        int callId = CallMgr.getInstance().getCallId();
        TsdkCallStreamInfo streamInfo;
        if (callId == 0) {
            int conferenceCallId = MeetingMgr.getInstance().getCurrentConferenceCallID();
            if (conferenceCallId == 0) {
                LogUtil.e("streamInfo","CallId is null");
                return null;
            }else {
                return CallMgr.getInstance().getCallQuality(conferenceCallId);
            }
        }else {
            streamInfo = CallMgr.getInstance().getCallQuality(callId);
            // A nonzero call ID with no quality data also falls back to the conference call ID.
            if (null == streamInfo) {
                int conferenceCallId = MeetingMgr.getInstance().getCurrentConferenceCallID();
                streamInfo = CallMgr.getInstance().getCallQuality(conferenceCallId);
                if (null == streamInfo) {
                    LogUtil.i("streamInfo","mQosInfo is null");
                    return null;
                }
            }
        }
        return streamInfo;
    }
}
