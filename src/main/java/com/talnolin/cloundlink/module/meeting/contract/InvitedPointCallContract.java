/*
 * Minimal presenter and view pair for the point-call screen: the presenter can leave the
 * conference, and the view reports leave success or shows a toast from an int resource id.
 */
package com.talnolin.cloundlink.module.meeting.contract;

import com.talnolin.cloundlink.base.BaseContract;

public interface InvitedPointCallContract {

      interface InvitedPresenter extends BaseContract.BasePresenter {

            //离开会议
            void leaveConf();
      }

      interface InvitedView extends BaseContract.BaseView {

            void showCustomToast(int invite_local_video);

            void leaveConfSuccess();
      }
}
