/*
 * Joins a conference by access number and password through MeetingMgr and shows the outcome in the
 * view. The join call returns an immediate result code. Later results arrive as local broadcasts
 * that the receiver handles; it is registered in the constructor and removed in detachView, which
 * the view must call to stop them. A connected call hides loading and finishes the view.
 */
package com.talnolin.cloundlink.module.meeting.presenter;

import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.meeting.contract.JoinMeetingContract;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.LogUtil;

public class JoinMeetingPresenter implements JoinMeetingContract.Presenter {
    private JoinMeetingContract.View mView;
    private String[] broadcastNames = new String[]{
            "com.huawei.join_meeting_overtime",
            "com.huawei.opensdk.conf.conf_call_failed",
            "com.huawei.opensdk.conf.confcallconnected",
            "com.huawei.opensdk.call.end"
    };

    private LocalBroadcastReceiver receiver = new LocalBroadcastReceiver() {
        @Override
        public void onReceive(String broadcastName, Object obj) {
            // No Handler is used here, so these view calls run on the thread that LocalBroadcast
            // delivers on. On a failed call, two specific Integer codes each select their own
            // toast, and a null or other payload gets the generic join-failure toast. A non-null
            // payload that is not an Integer makes the cast throw.
            switch (broadcastName) {
                case "com.huawei.join_meeting_overtime":
                    mView.hideLoading();
                    mView.showToast(R.string.cloudLink_meeting_joinMeetingFail);
                    break;
                case "com.huawei.opensdk.conf.conf_call_failed":
                    mView.hideLoading();
                    if (obj != null && (Integer)obj == 67108876) {
                        mView.showToast(R.string.cloudLink_login_auth_Fail);
                    } else if (obj != null && (Integer)obj == 50331678){
                        mView.showToast(R.string.cloudLink_contacts_networkError);
                    } else{
                        mView.showToast(R.string.cloudLink_meeting_joinMeetingFail);
                    }
                    break;
                case "com.huawei.opensdk.conf.confcallconnected":
                    mView.hideLoading();
                    mView.finish();
                    break;
                case "com.huawei.opensdk.call.end":
                    mView.hideLoading();
                    break;
            }
        }
    };

    public JoinMeetingPresenter(JoinMeetingContract.View mView) {
        this.mView = mView;
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }

    @Override
    public void joinReserveConf(String confId, String accessNumber, String password) {
        // Loading is shown before joining and hidden right away only on a non-zero result. On
        // success it stays until a connected, ended or timed-out broadcast hides it.
        mView.showLoading();
        TsdkConfJoinParam tsdkConfJoinParam = new TsdkConfJoinParam();
        tsdkConfJoinParam.setAccessNumber(accessNumber);
        tsdkConfJoinParam.setConfPassword(password);
        if (MeetingMgr.getInstance().joinConf(tsdkConfJoinParam, true, LoginManger.getInstance().getTerminal()) != 0) {
            mView.hideLoading();
        }
    }

    /**
     * 加入会议
     */
    @Override
    public void joinConf(ConfBaseInfo confBaseInfo) {
        // Unlike joinReserveConf, this method does not show loading itself but still hides it on
        // failure, so any loading indicator must be shown by the caller. The access number and
        // guest password come from the selected conference.
        TsdkConfJoinParam tsdkConfJoinParam = new TsdkConfJoinParam();
        tsdkConfJoinParam.setAccessNumber(confBaseInfo.getAccessNumber());
        tsdkConfJoinParam.setConfPassword(confBaseInfo.getGuestPwd());
        int ret = MeetingMgr.getInstance().joinConf(tsdkConfJoinParam, true, LoginManger.getInstance().getTerminal());
        LogUtil.logTagged("加入会议", "加入会议结果：" + ret);

        // This checks first for the same code that the receiver maps to the network-error toast.
        // Every other non-zero result gets the generic failure toast, and zero leaves the outcome
        // to the broadcasts.
        if (ret == 50331678) {
            LogUtil.e(SponsorMeetingPresenter.class.getSimpleName(), "network join meeting fail");
            mView.showToast(R.string.cloudLink_contacts_networkError);
            mView.hideLoading();
        } else if (ret != 0) {
            LogUtil.e(SponsorMeetingPresenter.class.getSimpleName(), "join meeting fail");
            mView.showToast(R.string.cloudLink_meeting_joinMeetingFail);
            mView.hideLoading();
        }
    }

    @Override
    public void detachView() {
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
    }
}
