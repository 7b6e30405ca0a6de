/*
 * Contract for the meeting list screen. The presenter queries the list with an int argument, sorts
 * a ConfBaseInfo list with a Context, joins either a known conference or one given by id, password
 * and display name, and registers for broadcasts. The view receives sectioned lists, raw
 * conference lists, VMR info, toasts by result code and a list-error-and-logout callback.
 */
package com.talnolin.cloundlink.module.meeting.contract;

import android.content.Context;

import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.talnolin.cloundlink.base.BaseContract;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.MeetingSection;

import java.util.List;

public interface MeetingFragmentContract {


  interface MeetingListView extends BaseContract.BaseView {

    void updateMeetingList(List<MeetingSection> mList);

    void getConfListErrorAndLogout();

    void queryOrRefreshConfList(List<ConfBaseInfo> confList);

    void mVMRInfo(TsdkVmrInfo tsdkVmrInfo);

    void showToast(int resultCode);

    @Override
    void showLoading(String buffer);
  }

  interface MeetingFragmentPresenter extends BaseContract.BasePresenter {


    void sortMeetingList(List<ConfBaseInfo> mData, Context context);

    void joinConf(ConfBaseInfo confBaseInfo);

    void joinReserveConf(String conferenceId, String mEdtPassword
        , String displayName);

    void queryMeetingList(int confs);

    void registerBroadcast();

  }
}
