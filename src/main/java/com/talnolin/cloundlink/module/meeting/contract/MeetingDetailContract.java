/*
 * The presenter supplies the detail rows, joins the conference and ends it. The view is told of
 * join success or failure, has a separate hook to dismiss loading when joining fails, and gets the
 * end result with an error code.
 */
package com.talnolin.cloundlink.module.meeting.contract;

import com.talnolin.cloundlink.base.BaseContract;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.MeetingDetail;

import java.util.List;

public interface MeetingDetailContract {

    interface MeetingDetailView extends BaseContract.BaseView
    {

        void joinFailed(CallInfo state);

        void joinFailedLoadingDismiss();

        void joinSucess();

        void endConf(boolean success,int errorCode);

    }

    interface MeetingDetailPresenter extends BaseContract.BasePresenter
    {

        List<MeetingDetail> getViewData();

        void joinConf();

        void endConf();
    }
}
