/*
 * The presenter registers for broadcasts and sets the subject; the view hears of failed creation,
 * an error text or the conference ending.
 */
package com.talnolin.cloundlink.module.meeting.contract;

import com.talnolin.cloundlink.base.BaseContract;

public interface VirtualMeetingContract {

  interface VirtualMeetingView extends BaseContract.BaseView {

    void createFailed();

    void error_tip(String obj);

    void conf_end();
  }

  interface VirtualPresenter extends BaseContract.BasePresenter {

    void registbroadcast();

    void setSubject(String subject);

  }
}
