/*
 * Voice-only counterpart of the sponsor presenter. It passes chair requests, chair release and
 * hand raising to MeetingMgr and maps their integer results to toasts through the base view. The
 * Activity given to the constructor is kept for string lookups.
 */
package com.talnolin.cloundlink.module.meeting.presenter;

import android.app.Activity;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.contract.BaseConfContract;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.utils.EncryptedSPTool;

public class VoiceConfPresenter extends BaseConfPresenter  {

    Activity context;
    public VoiceConfPresenter(BaseConfContract.BaseConfView mView, Activity c) {
        super(mView, c);
        this.mView = mView;
        context=c;
    }

    @Override
    public void detachView() {
        super.detachView();
    }
    //显示质量监控的弹框
    public void showBitStream() {
        mView.showStreamDialog(true);
    }
    //申请主席
    public void requestChairman(String pwd) {
        int result = MeetingMgr.getInstance().requestChairman(pwd);
        if (result == 67109022) {
            mView.showCustomToast(R.string.cloudLink_meeting_requestChairmanFailed);
        }
    }

    //释放主席权限
    public void releaseChairman() {
        int result = MeetingMgr.getInstance().releaseChairman();
        if (result == 0) {
            mView.showCustomToast(context.getString(R.string.cloudLink_meeting_releaseChairmanSuccess));
            EncryptedSPTool.putString("meeting_chairman", "");
        }
    }


    /**
     * Same result mapping as the sponsor version: 0 shows success, 67109039 has its own message
     * only when raising, 67109018 is silent, and any other code shows a failure toast.
     */
    public void handUpSelf(boolean isUp) {
        Member self = MeetingMgr.getInstance().getCurrentConferenceSelf();
        if (self == null) {
            return;
        }
        int result = MeetingMgr.getInstance().handup(isUp, self);
        if (isUp) {
            if (result == 0) {
                mView.showCustomToast(R.string.cloudLink_meeting_handupSuccess);
            }else if (result == 67109039){
                mView.showCustomToast(R.string.cloudLink_meeting_notChainmanHandupFail);
            }else if (result != 67109018){
                mView.showCustomToast(R.string.cloudLink_meeting_handupFail);
            }
        } else {
            if (result == 0) {
                mView.showCustomToast(R.string.cloudLink_meeting_handDownSuccess);
            }else if (result != 67109018){
                mView.showCustomToast(R.string.cloudLink_meeting_cancelHandupFail);
            }
        }
    }
}
