/*
 * Joins a conference either from an id, password and display name or from a ConfBaseInfo already
 * held. The view is asked to show a toast from a resource id or to finish.
 */
package com.talnolin.cloundlink.module.meeting.contract;

import com.talnolin.cloundlink.base.BaseContract;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;

public interface JoinMeetingContract {

    interface View extends BaseContract.BaseView
    {
        void finish();
        void showToast(int resourceId);
    }

    interface Presenter extends BaseContract.BasePresenter
    {
        void joinReserveConf(String confId, String confPwd, String displayName);

        void joinConf(ConfBaseInfo confBaseInfo);
    }
}
