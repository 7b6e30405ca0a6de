/*
 * Extends the shared conference view with participant-screen callbacks for speaker lists,
 * conference type icon, mute and button states, and the aux-stream flag. Unlike most presenters in
 * this package, ParticipantPresenter does not extend the base presenter and offers only
 * showAllText for a conference id.
 */
package com.talnolin.cloundlink.module.meeting.contract;

import com.huawei.ecterminalsdk.base.TsdkConfSpeaker;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.utils.Constant;

import java.util.List;

public interface ParticipantContract {

  interface ParticipantView extends BaseConfContract.BaseConfView {

    @Override
    void handleChairmanResult(Constant.ParticipantEvent event, String confId, int result);

    @Override
    void refreshMemberList(List<Member> memberList);

    /**
     * isChairman is an int rather than a boolean, so the values passed carry meaning only by
     * agreement with the caller.
     */
    void notifySpeakerList(List<TsdkConfSpeaker> list, int isChairman);

    void updateConfTypeIcon(ConfBaseInfo data);

    void updateSpeaker(String[] trimSpeakers, boolean onTrim);

    void updateParView(boolean check);

    void updateUpgradeConfBtn(boolean check);

    void updateAddAttendeeButton(boolean check);

    void updateMuteButton(boolean isMute);

    /**
     * Takes a boxed Boolean, so null can be passed and implementers must cope with it.
     */
    void setAuxState(Boolean aBoolean);

    void endConf();
  }

  interface ParticipantPresenter {

    void showAllText(String conferenceId);
  }
}
