/*
 * Presents the in-meeting participant screen. It turns SDK broadcasts into ParticipantView updates
 * and forwards user actions to MeetingMgr, CallMgr and VideoMgr: hand-up, chairman request and
 * release, adding members, and local camera control. Broadcasts are handled only after
 * registerParticBroadcast, and detachView unregisters the same receiver and names after the base
 * class detaches. The receiver calls the view directly without reposting to another thread. Action
 * methods show a toast for failure codes returned at once, while asynchronous outcomes arrive
 * through the result broadcasts. A roll-call number is cleared when that member leaves the
 * conference.
 */
package com.talnolin.cloundlink.module.meeting.presenter;

import android.content.Context;
import android.content.Intent;

import com.huawei.ecterminalsdk.base.TsdkConfAttendeeInfo;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkConfSpeakerInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.ControlOperationsResults;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.contract.ParticipantContract;
import com.talnolin.cloundlink.module.meeting.manger.CallMgr;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.ui.ParticipantsActivity;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.module.mine.ui.WatchAllTextActivity;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.constant.ConfConstant;

import java.util.List;

public class ParticipantPresenter extends BaseConfPresenter implements ParticipantContract.ParticipantPresenter {
    private static final String TAG = "ParticipantPresenter";
    ParticipantContract.ParticipantView mView;
    private Context context;
    /**
     * Static, so every instance shares it; the state-update handler sets it back to true together
     * with clearing number.
     */
    private static boolean flag = true;
    private String confID;
    /**
     * Number of the roll-called member, which isContainRollCall compares against. It starts empty
     * and is set back to empty when that member is gone.
     */
    private String number = "";

    public ParticipantPresenter(ParticipantContract.ParticipantView mView, Context context) {
        super(mView, context);
        this.mView = mView;
        this.context = context;
    }

    @Override
    public void detachView() {
        super.detachView();
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
    }

    /**
     * Every name here has a case in the receiver; registerParticBroadcast and detachView both pass
     * this same array.
     */
    private String[] broadcastNames = new String[]{
            "com.huawei.opensdk.conf.speakerlistind",
            "com.huawei.opensdk.conf.requestchairmanresult",
            "com.huawei.opensdk.conf.confstateupdate",
            "com.huawei.opensdk.conf.handupresult",
            "com.huawei.opensdk.conf.releasechairmanresult",
            "com.huawei.opensdk.conf.addattendeeresult",
            "com.huawei.opensdk.conf.delattendeeresult",
            "com.huawei.opensdk.call.end",
            "com.huawei.opensdk.conf.dateconferenceauxdatastate",
    };
    /**
     * 广播接收者
     */
    private LocalBroadcastReceiver receiver = (broadcastName, obj) -> {
        System.out.println("broadcastName" + broadcastName);
        switch (broadcastName) {
            case "com.huawei.opensdk.conf.speakerlistind":
                TsdkConfSpeakerInfo speakerIndex = (TsdkConfSpeakerInfo) obj;
                // A null payload or a speaker count of zero clears the display with an empty
                // array. Otherwise the speaker names are read from MeetingMgr, while the payload's
                // own list and count go to notifySpeakerList.
                if (speakerIndex != null && speakerIndex.getSpeakerNum() != 0) {
                    String[] speakers = MeetingMgr.getInstance().getSpeakers();
                    mView.updateSpeaker(speakers, false);
                    mView.notifySpeakerList(speakerIndex.getSpeakers(), speakerIndex.getSpeakerNum());
                } else {
                    mView.updateSpeaker(new String[0], true);
                }
                break;
            case "com.huawei.opensdk.conf.requestchairmanresult":
                ControlOperationsResults.ChairmanResult reqChairmanResult = (ControlOperationsResults.ChairmanResult) obj;
                // 申请成功
                if (reqChairmanResult.getResult() == 0) {
                    // Result 0 means success: the view is told, and MeetingController records this
                    // user as chairman. Any other result reaches the view only as a failure event
                    // carrying the code.
                    mView.handleChairmanResult(Constant.ParticipantEvent.REQUEST_CHAIRMAN_SUCCESS, reqChairmanResult.getName(), reqChairmanResult.getResult());
                    MeetingController.getInstance().setChairman(true);
                } else {
                    mView.handleChairmanResult(Constant.ParticipantEvent.REQUEST_CHAIRMAN_FAILED, reqChairmanResult.getName(), reqChairmanResult.getResult());
                }
                break;
            case "com.huawei.opensdk.conf.releasechairmanresult":
                ControlOperationsResults.ChairmanResult releaseChairmanResult = (ControlOperationsResults.ChairmanResult) obj;
                // 释放主席
                if (releaseChairmanResult.getResult() == 0) {
                    // Only a successful release clears the chairman flag in MeetingController; a
                    // failure leaves it unchanged.
                    mView.handleChairmanResult(Constant.ParticipantEvent.RELEASE_CHAIRMAN_SUCCESS,
                            releaseChairmanResult.getName(), releaseChairmanResult.getResult());
                    MeetingController.getInstance().setChairman(false);

                } else {
                    mView.handleChairmanResult(Constant.ParticipantEvent.RELEASE_CHAIRMAN_FAILED,
                            releaseChairmanResult.getName(), releaseChairmanResult.getResult());
                }
                break;
            case "com.huawei.opensdk.conf.confstateupdate":
                // The payload is ignored; the member list is pulled from MeetingMgr on every state
                // update.
                List<Member> list = MeetingMgr.getInstance().getCurrentConferenceMemberList();

                //数据内容为空时不做处理
                if (list.isEmpty()) return;

                // The early return above exits the lambda, so an empty list also skips the self,
                // roll-call, remaining-time and conference-type updates below.
                mView.refreshMemberList(list);

                Member self = getSelf();
                if (self != null) {
                    // Add-attendee is enabled only while self holds the chairman role; mute and
                    // hand-up mirror self's current state.
                    mView.updateAddAttendeeButton(self.getRole() == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN);
                    mView.updateMuteButton(self.isMute());
                    mView.updateParView(self.isHandUp());
                }

                // 被点名的成员不在会中时清除点名状态
                if (isContainRollCall(list)) {
                    // isContainRollCall is true both when the roll-called member has left and when
                    // no member matches, so either case resets the roll-call state.
                    flag = true;
                    number = "";
                }

                ConfBaseInfo currentConferenceBaseInfo = MeetingMgr.getInstance().getCurrentConferenceBaseInfo();
                // The warning shows for any remaining time at or below 10 except 0: 10 shows it,
                // while 11 and 0 do not.
                if (currentConferenceBaseInfo != null && currentConferenceBaseInfo.getRemainTime() <= 10 && currentConferenceBaseInfo.getRemainTime() != 0) {
                    mView.showCustomToast(R.string.cloudLink_timeLess);
                }
                if (currentConferenceBaseInfo != null) {
                    // 刷新会议类型
                    mView.updateConfTypeIcon(currentConferenceBaseInfo);

                    // 更新语音升级为会议按钮
                    boolean showUpgradeConfBtn = false;
                    // The upgrade button is shown only for the VIDEO_DATA and VOICE_DATA media
                    // types.
                    if (currentConferenceBaseInfo.getMediaType() == TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO_DATA ||
                            currentConferenceBaseInfo.getMediaType() == TsdkConfMediaType.TSDK_E_CONF_MEDIA_VOICE_DATA) {
                        showUpgradeConfBtn = true;
                    }
                    mView.updateUpgradeConfBtn(showUpgradeConfBtn);
                }

                break;

            case "com.huawei.opensdk.conf.handupresult":
                // The payload must be a non-null Integer, since unboxing null throws. On success
                // the view is refreshed only when the self member is present.
                int reasonCode = (int) obj;
                if (reasonCode != 0) {
                    mView.showCustomToast(R.string.cloudLink_meeting_handupFail);
                } else {
                    Member handUpSelf = getSelf();
                    if (handUpSelf != null) {
                        mView.updateParView(handUpSelf.isHandUp());
                    }
                }

                break;
            case "com.huawei.opensdk.conf.addattendeeresult":
                // The payload is unboxed to int. Only a failure logs and shows a toast; success is
                // silent here.
                int result = (int) obj;
                if (result != 0) {
                    LogUtil.i(TAG + " addAttendee", "reasonCode=" + obj);
                    mView.showCustomToast(R.string.cloudLink_meeting_addAttendeeFail);
                }
                break;
            case "com.huawei.opensdk.conf.delattendeeresult":
                // Unlike adding, deletion reports both outcomes: a failure toast with the logged
                // code, or a success toast.
                int delCode = (int) obj;
                if (delCode != 0) {
                    LogUtil.i(TAG + " delAttendee", "reasonCode=" + obj);
                    mView.showCustomToast(R.string.cloudLink_meeting_deleteAttendeeFailed);
                } else {
                    mView.showCustomToast(R.string.cloudLink_meeting_deleteAttendeeSuccess);
                }
                break;
            case "com.huawei.opensdk.call.end":
                mView.endConf();
                break;
            case "com.huawei.opensdk.conf.dateconferenceauxdatastate":
                // The Boolean is passed through unchecked, so a null payload reaches setAuxState
                // as null.
                Boolean conferenceAuxName = (Boolean) obj;
                mView.setAuxState(conferenceAuxName);
                break;
        }
    };

    /**
     * 判断是否包含被点名的人员自己
     */

    private boolean isContainRollCall(List<Member> list) {
        // Only the first member whose number equals the roll-call number decides the result: true
        // if that member's status is LEAVED, false otherwise. No match, an empty list or an
        // exception during the scan all return true. Example: number "1001" with member 1001
        // marked LEAVED gives true; member 1001 present with any other status gives false.
        try {
            for (Member member : list) {
                if (number.equals(member.getNumber())) {
                    if (member.getStatus() == ConfConstant.ParticipantStatus.LEAVED) {
                        return true;
                    } else {
                        return false;

                    }
                }
            }
        } catch (Exception e) {
        }
        return true;
    }


    public Member getSelf() {
        // Reads self from MeetingMgr on every call; callers check the result for null.
        return MeetingMgr.getInstance().getCurrentConferenceSelf();
    }

    @Override
    public void setConfID(String id) {
        confID = id;
    }


    public void handUpSelf(boolean isHandUp) {
        Member self = getSelf();
        // Does nothing without a self member, because the hand-up request is made for that member.
        if (self == null) {
            return;
        }
        int i = MeetingMgr.getInstance().handup(isHandUp, self);
        // A non-zero code picks a toast: one code shows the not-chairman message, one shows
        // nothing, and all others show the generic hand-up failure.
        if (i != 0) {
            if (i == 67109039) {
                mView.showCustomToast(R.string.cloudLink_meeting_notChainmanHandupFail);
            } else if (i == 67109018) {
            } else {
                mView.showCustomToast(R.string.cloudLink_meeting_handupFail);
            }
        }
    }


    public void requestChairman(String number) {
        // The parameter number shadows the roll-call field, which this method leaves unchanged. On
        // success the number is saved under the meeting_chairman key. On failure only one code
        // shows a toast and other codes are silent.
        int i = MeetingMgr.getInstance().requestChairman(number);
        if (i != 0) {
            if (i == 67109022) {
                mView.showCustomToast(R.string.cloudLink_meeting_requestChairmanFailed);
            }
        } else {
            EncryptedSPTool.putString("meeting_chairman", number);
        }
    }


    public void releaseChairman() {

        int i = MeetingMgr.getInstance().releaseChairman();
        // A failed release shows a toast and also ends the conference screen.
        if (i != 0) {
            mView.showCustomToast(R.string.cloudLink_meeting_releaseChairmanFailed);
            mView.endConf();
        } else {
            // After a successful release in a big SVC conference, any watch-member state is
            // dropped: a broadcast is sent first, then MeetingController's watch flag and watched
            // member are cleared.
            if (MeetingController.getInstance().isSvcBigConf() && MeetingController.getInstance().isWatchMember()) {
                LocalBroadcast.getInstance().sendBroadcast("sponsor_meeting_watch_member", null);
                MeetingController.getInstance().setWatchMember(false);
                MeetingController.getInstance().setWatchingMember(null);
            }
        }
    }

    public void addMember(String name, String number, String accountID) {
        // New members are always added with the attendee role. A non-zero code here shows the same
        // toast as a failed addattendeeresult broadcast.
        Member member = new Member();
        member.setNumber(number);
        member.setDisplayName(name);
        member.setAccountId(accountID);
        member.setRole(TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE);

        int i = MeetingMgr.getInstance().addAttendee(member);
        if (i != 0) {
            mView.showCustomToast(R.string.cloudLink_meeting_addAttendeeFail);
        }
    }

    public void addMembers(List<TsdkConfAttendeeInfo> members) {

        // Batch variant: one toast covers a failure of the whole call.
        int i = MeetingMgr.getInstance().addAttendees(members);
        if (i != 0) {
            mView.showCustomToast(R.string.cloudLink_meeting_addAttendeeFail);
        }

    }

    /**
     * 打开或关闭本地摄像头
     *
     * @param isClose true 关闭，false 打开
     */
    public boolean closeOrOpenLocalVideo(boolean isClose) {
        int confCallID = MeetingMgr.getInstance().getCurrentConferenceCallID();
        // A call ID of 0 means there is no current conference call; the camera is left alone and
        // false is returned.
        if (confCallID == 0) {
            return false;
        }
        if (isClose) { //关闭本地摄像头
            CallMgr.getInstance().closeCamera(confCallID);
        } else {
            // cameraIndex is read by casting the view to ParticipantsActivity, so opening the
            // camera requires the view to be that activity. After opening, the video orientation
            // is set on the same call ID.
            CallMgr.getInstance().openCamera(confCallID, ((ParticipantsActivity) mView).cameraIndex);
            //设置视频方向
            VideoMgr.getInstance().setVideoOrient(confCallID, 1);
        }
        return true;
    }


    @Override
    public void showAllText(String text){
        watchText(text);
    }

    private void watchText(String content){
        // Empty content opens nothing; otherwise the text goes as the all_text extra to
        // WatchAllTextActivity.
        if(UIUtil.isEmpty(content)){
            return;
        }
        Intent in = new Intent(context, WatchAllTextActivity.class);
        in.putExtra("all_text",content);
        context.startActivity(in);
    }

    public void registerParticBroadcast(){
        // Must run before any broadcast is handled; detachView undoes it with the same receiver
        // and names.
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }


}
