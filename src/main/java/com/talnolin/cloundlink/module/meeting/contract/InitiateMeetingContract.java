/*
 * Declares the screen and presenter used to create a conference. The presenter takes each setting
 * through its own setter: start time, duration, media type, record mode, subject, booking type,
 * password, VMR number, auto-record and access number. Members are added one at a time through
 * addMember, and createConference starts creation. The view then hears createSuccess, or
 * createFailed with an int result code.
 */
package com.talnolin.cloundlink.module.meeting.contract;

import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRecordMode;
import com.talnolin.cloundlink.base.BaseContract;
import com.talnolin.cloundlink.bean.meeting.Member;

public interface InitiateMeetingContract {

  interface ConfCreateView extends BaseContract.BaseView {

    void createSuccess();

    void createFailed(int resultCode);
  }

  interface IConfCreatePresenter extends BaseContract.BasePresenter {
    void setStartTime(String millsecondTime);

    void setDuration(int duration);

    void setMediaType(TsdkConfMediaType confType);

    void setRecordType(TsdkConfRecordMode recordMode);

    void setSubject(String conferenceName);

    void setBookType(boolean isReserved);

    void setConfPassword(String password);

    void setVmrNumber(String vmrNumber);

    //创建会议
    void createConference();

    void addMember(Member bean);

    void setAutoRecord(boolean autoRecord);

    void updateAccessNumber(String accessNumber);

  }
}
