/*
 * Presents the meeting list screen. It asks MeetingMgr to query the user's conferences and to join
 * them, and passes SDK broadcasts on to the MeetingListView. The receiver reposts every broadcast
 * through a Handler, so all of its view calls run on the thread that built the presenter.
 * registerBroadcast and detachView must be called as a pair, since both use the same receiver and
 * name array. sortMeetingList orders conferences by start time and groups them into sections, each
 * a date header followed by its items, for the view.
 */
package com.talnolin.cloundlink.module.meeting.presenter;

import android.content.Context;
import android.os.Handler;

import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.MeetingSection;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.meeting.contract.MeetingFragmentContract;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.DateUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.TimeUtils;
import com.talnolin.cloundlink.utils.constant.ConfConstant;
import com.talnolin.cloundlink.utils.map.LinkedMultiValueMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeetingFragmentPresenter implements MeetingFragmentContract.MeetingFragmentPresenter {
    private MeetingFragmentContract.MeetingListView mView;
    /**
     * Names the receiver subscribes to. Register and unregister both pass this same array, so the
     * two calls always match; each name has a case in the receiver's switch.
     */
    private String[] broadcastNames = new String[]{"com.huawei.opensdk.call.end",
            "com.huawei.join_meeting_overtime",
            "com.huawei.opensdk.conf.getconflistresult",
            "com.huawei.opensdk.conf.get_conf_list_failed",
            "com.huawei.opensdk.conf.get_conf_list_null",
            "com.huawei.opensdk.conf.conf_call_failed",
            "com.huawei.opensdk.conf.getvmrlistresult"};
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread constructing the
     * presenter; constructing on a thread with no Looper throws.
     */
    private Handler handler = new Handler();
    /**
     * Each broadcast is posted to handler instead of being handled inline, so view methods run on
     * the handler's thread whichever thread delivered the broadcast.
     */
    private LocalBroadcastReceiver receiver = (broadcastName, obj) -> handler.post(new Runnable() {
        @Override
        public void run() {
            switch (broadcastName) {
                case "com.huawei.opensdk.conf.getconflistresult":
                    // A null list payload is ignored entirely, including hideLoading. A non-null
                    // list is kept in confBaseInfoList and also handed to the view.
                    if (obj != null) {
                        confBaseInfoList = (List<ConfBaseInfo>) obj;
                        mView.queryOrRefreshConfList(confBaseInfoList);
                        mView.hideLoading();
                    }
                    break;
                // A failed conference call and a join timeout both end in the same join-failure
                // toast.
                case "com.huawei.opensdk.conf.conf_call_failed":
                case "com.huawei.join_meeting_overtime":
                    mView.showToast(R.string.cloudLink_meeting_joinMeetingFail);
                    mView.hideLoading();
                    break;
                case "com.huawei.opensdk.conf.get_conf_list_failed":
                    // A failed list query reaches the view as an error that leads to logout, not
                    // as an empty list.
                    mView.getConfListErrorAndLogout();
                    mView.hideLoading();
                    break;
                case "com.huawei.opensdk.conf.get_conf_list_null":
                    // An empty result is sent as null, so queryOrRefreshConfList must accept a
                    // null list.
                    mView.queryOrRefreshConfList(null);//无会议
                    mView.hideLoading();
                    break;
                case "com.huawei.opensdk.conf.getvmrlistresult":
                    // Only a non-null VMR payload is forwarded, and the loading state is left as
                    // it is.
                    if (obj != null) {
                        TsdkVmrInfo tsdkVmrInfo = (TsdkVmrInfo)obj;
                        mView.mVMRInfo(tsdkVmrInfo);
                    }
                    break;
                case "com.huawei.opensdk.call.end":
                    mView.hideLoading();
                    break;
                default:
                    break;
            }
        }
    });
    /**
     * Last conference list received from the list-result broadcast; null until one arrives.
     */
    private List<ConfBaseInfo> confBaseInfoList;

    public MeetingFragmentPresenter(MeetingFragmentContract.MeetingListView view) {
        mView = view;
    }

    @Override
    public void registerBroadcast() {
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }

    @Override
    public void detachView() {
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
    }

    @Override
    public void queryMeetingList(int offset) {
        // Asks for conferences the user created or joined, starting at offset. The return value is
        // only the request status; in this class the list reaches the view only through the
        // receiver.
        int i = MeetingMgr.getInstance().queryMyConfList(ConfConstant.ConfRight.MY_CREATE_AND_JOIN, offset);
        // Any non-zero status is shown as a network error; zero only logs.
        if (i != 0) {
            LogUtil.e("HWCloudLink", "queryMyConfList filed i = " + i);
            mView.showNetworkError();
        } else {
            LogUtil.e("HWCloudLink", "queryMyConfList succes i = "+i);
        }
    }

    @Override
    public void joinReserveConf(String confId, String confNumber, String password) {

        // Joins by access number and the given password; the code returned by joinConf is not
        // inspected here.
        TsdkConfJoinParam tsdkConfJoinParam = new TsdkConfJoinParam();
        tsdkConfJoinParam.setAccessNumber(confNumber);
        tsdkConfJoinParam.setConfPassword(password);
        MeetingMgr.getInstance().joinConf(tsdkConfJoinParam, true, LoginManger.getInstance().getTerminal());
    }

    @Override
    public void joinConf(ConfBaseInfo confBaseInfo) {
        ConfBaseInfo confInfo = confBaseInfo;
        TsdkConfJoinParam tsdkConfJoinParam = new TsdkConfJoinParam();
        // Joins with the list entry's access number and its guest password.
        tsdkConfJoinParam.setAccessNumber(confInfo.getAccessNumber());
        tsdkConfJoinParam.setConfPassword(confInfo.getGuestPwd());
        int i = MeetingMgr.getInstance().joinConf(tsdkConfJoinParam, true, LoginManger.getInstance().getTerminal());
        // A non-zero code hides loading at once and picks a toast. The two codes in the first test
        // share the not-found message and two other codes have their own messages. Any other
        // non-zero code falls back to the conference-ended message.
        if (i != 0) {
            LogUtil.e(SponsorMeetingPresenter.class.getSimpleName(), "join meeting fail");
            mView.hideLoading();
            if (i == 50331750 ||
                    i == 50331648) {
                mView.showToast(R.string.cloudLink_meeting_confInfoNotFound);
            } else if (i == 50331776) {
                mView.showToast(R.string.cloudLink_joinconf_err_776);
            } else if (i == 50331749) {
                mView.showToast(R.string.cloudLink_joinconf_err_749);
            }else {
                mView.showToast(R.string.cloudLink_meeting_confEnd);
            }
        }
    }

    @Override
    public void sortMeetingList(List<ConfBaseInfo> sourceList, Context context) {

        // Sorts the caller's list in place, newest first, because the comparator compares o2
        // against o1. Start times are parsed as UTC strings in yyyy-MM-dd HH:mm form; for example
        // 09:00 and 10:00 on the same day sort as [10:00, 09:00].
        Collections.sort(sourceList, (o1, o2) -> {
            DateUtil dateUtil = DateUtil.getInstance();
            Long pre = dateUtil.parseDateStr(o1.getStartTime(), "UTC", "yyyy-MM-dd HH:mm").getTime();
            dateUtil = DateUtil.getInstance();
            Long after = dateUtil.parseDateStr(o2.getStartTime(), "UTC", "yyyy-MM-dd HH:mm").getTime();
            return after.compareTo(pre);
        });
        // convertSection reverses the list again, so after this method the caller's list is in
        // oldest-first order.
        List<MeetingSection> meetingSections = convertSection(sourceList, context);
        mView.updateMeetingList(meetingSections);
    }

    /**
     * section排序
     *
     * @param sortedData
     */
    private List<MeetingSection> convertSection(List<ConfBaseInfo> sortedData, Context context) {
        // Reverses the descending sort in place, so the [10:00, 09:00] example becomes [09:00,
        // 10:00] and the sections read earliest first.
        Collections.reverse(sortedData);
        List<MeetingSection> meetingSectionList = new ArrayList<>();
        // Keyed by the date string from TimeUtils.String2DateConf; each key collects every
        // conference whose start time maps to that string.
        LinkedMultiValueMap<String, ConfBaseInfo> stringConfBaseInfoLinkedHashMap = new LinkedMultiValueMap<>();
        for (ConfBaseInfo confBaseInfo : sortedData) {
            stringConfBaseInfoLinkedHashMap.add(TimeUtils.String2DateConf(confBaseInfo.getStartTime()), confBaseInfo);
        }

        // For each date key, a header section is added first, then one item section per conference
        // under it. The header shows the localized today or tomorrow label when the date matches,
        // and the raw date string otherwise.
        for (String date : stringConfBaseInfoLinkedHashMap.keySet()) {
            if (TimeUtils.isToday(date)) {
                meetingSectionList.add(new MeetingSection(true, context.getString(R.string.cloudLink_today)));
                for (ConfBaseInfo entry : stringConfBaseInfoLinkedHashMap.getValues(date)) {
                    meetingSectionList.add(new MeetingSection(entry));
                }
            } else if (TimeUtils.IsTomorrowday(date)) {
                meetingSectionList.add(new MeetingSection(true, context.getString(R.string.cloudLink_tomorrow)));
                for (ConfBaseInfo entry : stringConfBaseInfoLinkedHashMap.getValues(date)) {
                    meetingSectionList.add(new MeetingSection(entry));
                }
            } else {
                meetingSectionList.add(new MeetingSection(true, date));

                for (ConfBaseInfo entry : stringConfBaseInfoLinkedHashMap.getValues(date)) {
                    meetingSectionList.add(new MeetingSection(entry));
                }
            }

        }

        return meetingSectionList;
    }


}
