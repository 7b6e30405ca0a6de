/*
 * Backs a conference detail screen: it turns one ConfBaseInfo into display rows, joins that
 * conference, and cancels it after a confirmation dialog. Join results come back as local
 * broadcasts, which the receiver posts through a Handler to the view. Cancellation reports through
 * a network callback instead. The receiver is registered in the constructor and stays active until
 * detachView unregisters it.
 */
package com.talnolin.cloundlink.module.meeting.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.ConfDetailInfo;
import com.talnolin.cloundlink.bean.meeting.MeetingDetail;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.meeting.contract.MeetingDetailContract;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.DateUtil;
import com.talnolin.cloundlink.utils.LocContext;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.api.CancelConfResultCallBack;
import com.talnolin.cloundlink.view.CloudLinkDialog;
import com.ixtanex.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingDetailPresenter implements MeetingDetailContract.MeetingDetailPresenter {

    private Context context;
    private MeetingDetailContract.MeetingDetailView mView;
    private Handler handler = new Handler();
    private ConfBaseInfo confBaseInfo;
    private ConfDetailInfo confDetailInfo;

    private String[] broadcastNames = new String[]{
            "com.huawei.join_meeting_overtime",
            "com.huawei.opensdk.conf.confcallconnected",
            "com.huawei.opensdk.call.end",
    };

    /**
     * Posting through the Handler runs these calls on the thread that built the presenter. A
     * timeout dismisses the joining state, an ended call hides loading, and a connected call
     * reports success. Only these three names are registered.
     */
    private LocalBroadcastReceiver receiver = (broadcastName, o) -> handler.post(new Runnable() {
        @Override
        public void run() {
            switch (broadcastName) {
                case "com.huawei.join_meeting_overtime":
                    mView.joinFailedLoadingDismiss();
                    break;
                case "com.huawei.opensdk.call.end":
                    mView.hideLoading();
                    break;
                case "com.huawei.opensdk.conf.confcallconnected":
                    mView.joinSucess();
            }
        }
    });

    public MeetingDetailPresenter(Context context, MeetingDetailContract.MeetingDetailView mView, ConfBaseInfo confBaseInfo) {
        this.context = context;
        this.mView = mView;
        this.confBaseInfo = confBaseInfo;
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);

    }


    /**
     * 设置界面数据
     *
     * @return 返回界面数据
     */
    @Override
    public List<MeetingDetail> getViewData() {
        // Rows come out in a fixed order: subject, time range, then the access number passed
        // through UIUtil.splitString.
        List<MeetingDetail> list = new ArrayList<>();
        list.add(new MeetingDetail(LocContext.getString(R.string.cloudLink_meeting_meetingTheme), confBaseInfo.getSubject()));
        String startTime = DateUtil.fromDetailTime(confBaseInfo.getStartTime());
        // An empty or null end time leaves the range open-ended, so it ends with the
        // continuing-meetings text instead.
        if (!TextUtils.isEmpty(confBaseInfo.getEndTime()) && confBaseInfo.getEndTime() != null) {
            String endTime = DateUtil.fromDetailTime(confBaseInfo.getEndTime());
            // Compares the two characters at indexes 8 and 9 of both formatted times. When they
            // match, the end contributes only its text from index 11 on; when they differ, "+1" is
            // appended as well. Both formatted strings must be at least 11 characters long, or
            // substring throws.
            if (startTime.substring(8, 10).equals(endTime.substring(8, 10))) {
                list.add(new MeetingDetail(LocContext.getString(R.string.cloudLink_meeting_meetingTime), startTime + "-" + endTime.substring(11)));
            } else {
                list.add(new MeetingDetail(LocContext.getString(R.string.cloudLink_meeting_meetingTime), startTime + "-" + endTime.substring(11) + "+1"));
            }
        } else {
            String continuingMeetings = LocContext.getString(R.string.cloudLink_continuingMeetings);
            list.add(new MeetingDetail(LocContext.getString(R.string.cloudLink_meeting_meetingTime), startTime + "-" + continuingMeetings));
        }
        list.add(new MeetingDetail(LocContext.getString(R.string.cloudLink_meeting_meetingId), UIUtil.splitString(confBaseInfo.getAccessNumber())));
        return list;
    }

    /**
     * 加入会议
     */
    @Override
    public void joinConf() {
        // Uses the conference's access number and guest password. A non-zero result hides loading
        // and shows the join error toast, while zero waits for the connected broadcast.
        TsdkConfJoinParam tsdkConfJoinParam = new TsdkConfJoinParam();
        tsdkConfJoinParam.setAccessNumber(confBaseInfo.getAccessNumber());
        tsdkConfJoinParam.setConfPassword(confBaseInfo.getGuestPwd());
        int result = MeetingMgr.getInstance().joinConf(tsdkConfJoinParam, true, LoginManger.getInstance().getTerminal());
        if (result != 0) {
            mView.hideLoading();
            ToastUtil.toast(LocContext.getString(R.string.cloudLink_joinconf_err_749));
        }
    }

    /**
     * 取消会议
     */
    @Override
    public void endConf() {
        // Nothing is cancelled until the user confirms; choosing cancel only dismisses the dialog.
        CloudLinkDialog cloudLinkDialog = new CloudLinkDialog(context);
        cloudLinkDialog.setStr_message(LocContext.getString(R.string.cloudLink_cancelMeetingSure), null);
        cloudLinkDialog.setYes(LocContext.getString(R.string.cloudLink_sure), null, new CloudLinkDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                mView.showLoading();
                // The cancel request uses the V3 conference id. Both callbacks hide loading before
                // reporting to the view, with 0 on success or the failing code.
                NetUtil.cancelConf(confBaseInfo.getConfIdV3(), new CancelConfResultCallBack() {
                    @Override
                    public void success() {
                        mView.hideLoading();
                        NetUtil.logSuccess("cancelConf");
                        mView.endConf(true, 0);
                    }

                    @Override
                    public void fail(int code, String failMsg) {
                        mView.hideLoading();
                        NetUtil.logFail("cancelConf", code, failMsg);
                        mView.endConf(false, code);
                    }
                });
                // The dialog closes as soon as the request is sent, without waiting for either
                // callback.
                cloudLinkDialog.dismiss();
            }
        });
        cloudLinkDialog.setNo(LocContext.getString(R.string.cloudLink_cancel), null, new CloudLinkDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                cloudLinkDialog.dismiss();
            }
        });
        cloudLinkDialog.show();
    }

    @Override
    public void detachView() {
        // Unregistering with the same name array stops further join broadcasts from reaching the
        // view.
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
    }
}
