/*
 * Singleton that tracks the conference the user is in and sends its control commands. Booking,
 * listing and joining go through the SDK's conference manager, and everything else goes through
 * currentConference. Most commands return the SDK's int result, or -1 when there is no current
 * conference or the input is unusable. SDK callbacks (the handle and onEvt methods) update the
 * shared state: the current conference, its base info, the member list, self, the loudest speaker
 * and the watch list. They then report to the registered IConfNotification or send a local
 * broadcast. A join started through joinConf is remembered until matching base info arrives, and
 * is then written to the join history.
 */
package com.talnolin.cloundlink.module.meeting.manger;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkAddAttendeesInfo;
import com.huawei.ecterminalsdk.base.TsdkAttendee;
import com.huawei.ecterminalsdk.base.TsdkConfAttendeeInfo;
import com.huawei.ecterminalsdk.base.TsdkConfBaseInfo;
import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.huawei.ecterminalsdk.base.TsdkConfListInfo;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfOperationResult;
import com.huawei.ecterminalsdk.base.TsdkConfOperationType;
import com.huawei.ecterminalsdk.base.TsdkConfParam;
import com.huawei.ecterminalsdk.base.TsdkConfSpeaker;
import com.huawei.ecterminalsdk.base.TsdkConfSpeakerInfo;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkJoinConfIndInfo;
import com.huawei.ecterminalsdk.base.TsdkNotifyHandUpAttendee;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfBaseInfoInd;
import com.huawei.ecterminalsdk.base.TsdkQueryConfListReq;
import com.huawei.ecterminalsdk.base.TsdkSvcWatchInfo;
import com.huawei.ecterminalsdk.base.TsdkTimeZoneInfoList;
import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.huawei.ecterminalsdk.base.TsdkWatchAttendees;
import com.huawei.ecterminalsdk.base.TsdkWatchAttendeesInfo;
import com.huawei.ecterminalsdk.base.TsdkWatchList;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendees;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendeesInfo;
import com.huawei.ecterminalsdk.base.TsdkonEvtAuditDir;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;
import com.talnolin.cloundlink.bean.meeting.BookConferenceInfo;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.ControlOperationsResults;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.database.table.JoinMeetingHistoryTable;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.meeting.notification.IConfNotification;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DateUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.JoinMeetingHistoryUtils;
import com.talnolin.cloundlink.utils.LocContext;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.TimeUtils;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.constant.ConfConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 会议管理: keeps the conference the user is in (from the SDK status updates) and sends every
 * conference command. SDK results are handed to mConfNotification (ConfFunc) as CONF_EVENTs.
 */
public class MeetingMgr {
    private static final String TAG = MeetingMgr.class.getSimpleName();
    /**
     * Page size of the meeting list; MyMeetingActivity stops loading more on a shorter page.
     */
    private static final int CONF_LIST_PAGE_SIZE = 8;
    /**
     * Gallery pages of the SVC conference show three remote attendees each.
     */
    private static final int SVC_PAGE_SIZE = 3;

    /**
     * Created eagerly when the class loads; the constructor is private, so this is the only
     * instance.
     */
    private static final MeetingMgr INSTANCE = new MeetingMgr();

    /**
     * Null until regConfServiceNotification is called; until then notifyConf drops every event.
     */
    public IConfNotification mConfNotification;

    /**
     * Replaced through setCurrentConference. Adopting a conference with a different handle clears
     * all the per-conference state below it.
     */
    private TsdkConference currentConference;
    /**
     * Filled by onEvtConfBaseInfoInd; null before the first indication and after every reset.
     */
    private ConfBaseInfo currentConferenceBaseInfo;
    /**
     * All attendees of the current conference. The Member objects are kept across refreshes (by
     * number) so state set elsewhere on them survives.
     */
    private final List<Member> memberList = new CopyOnWriteArrayList<>();
    /**
     * The attendee flagged as self in the latest status update. It keeps its old value when an
     * update has no self entry and becomes null on reset.
     */
    private Member self;
    /**
     * Set by handleSpeakerInd. It may be a placeholder Member that is not in memberList when the
     * speaker's number is unknown.
     */
    private Member speakMember;
    /**
     * Display names, or numbers, of the current speakers; starts empty and is never set to null.
     */
    private String[] speakers = new String[0];
    /**
     * Copy-on-write so that screens can iterate it while diffMemberName rebuilds it.
     */
    private final List<Member> watchMember = new CopyOnWriteArrayList<>();
    /**
     * Only a successful time-zone result replaces it; null until the first one arrives.
     */
    private TsdkTimeZoneInfoList tsdkTimeZoneInfoList;
    /**
     * Updated only with non-empty subjects from status updates and base info; resetConference does
     * not clear it.
     */
    private String subject = "";
    /**
     * 单向直播会议
     */
    private boolean flag;
    /**
     * The last logout was a disconnection; BaseActivity swallows one TLS-error toast for it.
     */
    private boolean disconnection;
    /**
     * Set by bookConference and read by handleBookConfResult to choose between the create
     * broadcast and BOOK_CONF_SUCCESS.
     */
    private boolean isBookInstantConf;
    private int confProtocol;
    private String meetingId = "";
    private String meetingScheduserAccount = "";
    /**
     * The join asked through joinConf, until its conference details arrive and it goes into the
     * join history.
     */
    private TsdkConfJoinParam joining;

    private MeetingMgr() {
    }

    public static MeetingMgr getInstance() {
        return INSTANCE;
    }

    public void regConfServiceNotification(IConfNotification confNotification) {
        mConfNotification = confNotification;
    }

    /**
     * Events raised before a listener is registered are dropped silently.
     */
    private void notifyConf(ConfConstant.CONF_EVENT event, Object data) {
        if (mConfNotification != null) {
            mConfNotification.onConfEventNotify(event, data);
        }
    }

    public void setConfProtocol(int confProtocol) {
        this.confProtocol = confProtocol;
        LogUtil.i(TAG, "conf protocol " + confProtocol);
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingScheduserAccount(String meetingScheduserAccount) {
        this.meetingScheduserAccount = meetingScheduserAccount;
    }

    // ---------------------------------------------------------------- state

    public TsdkConference getCurrentConference() {
        return currentConference;
    }

    public ConfBaseInfo getCurrentConferenceBaseInfo() {
        return currentConferenceBaseInfo;
    }

    public TsdkCall getTSdkCallByMeetingMgr() {
        // Null when there is no current conference; callers must check before use.
        return currentConference == null ? null : currentConference.getCall();
    }

    /**
     * @return the call id of the current conference, 0 when there is none
     */
    public int getCurrentConferenceCallID() {
        TsdkCall call = getTSdkCallByMeetingMgr();
        if (call == null || call.getCallInfo() == null) {
            return 0;
        }
        return call.getCallInfo().getCallId();
    }

    /**
     * The number the conference call dialled (the conference access number).
     */
    public String getPeerNum() {
        TsdkCall call = getTSdkCallByMeetingMgr();
        // Any null link in the call, call info, peer number chain gives "" instead of null.
        if (call == null || call.getCallInfo() == null || call.getCallInfo().getPeerNumber() == null) {
            return "";
        }
        return call.getCallInfo().getPeerNumber();
    }

    /**
     * Both list getters return the same live list rather than a copy, so callers see later
     * refreshes, and anything they add or remove changes the manager's state.
     */
    public List<Member> getCurrentConferenceMemberList() {
        return memberList;
    }

    public List<Member> getMemberList() {
        return memberList;
    }

    /**
     * Same object as getSelfAttendee; null until a status update marks an attendee as self.
     */
    public Member getCurrentConferenceSelf() {
        return self;
    }

    public Member getSelfAttendee() {
        return self;
    }

    /**
     * 声音最大的与会者
     */
    public Member getSpeakMember() {
        return speakMember;
    }

    /**
     * 正在发言的与会者名称
     */
    public String[] getSpeakers() {
        return speakers;
    }

    /**
     * 当前选看的与会者, in the order of the last SVC watch indication.
     */
    public List<Member> getWatchMember() {
        return watchMember;
    }

    public TsdkTimeZoneInfoList getTsdkTimeZoneInfoList() {
        return tsdkTimeZoneInfoList;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isDisconnection() {
        return disconnection;
    }

    public void setDisconnection(boolean disconnection) {
        this.disconnection = disconnection;
    }

    // ---------------------------------------------------------------- commands

    /**
     * 创建会议 (立即会议或预约会议)
     */
    public int bookConference(BookConferenceInfo bookConferenceInfo) {
        // Recorded before the request, because handleBookConfResult reads it later to decide how
        // to report success.
        isBookInstantConf = bookConferenceInfo.isInstantConference();
        // The bean, attendees included, is turned into the SDK request by
        // ConfConvertUtil.convertBookConfInfo.
        int result = TsdkManager.getInstance().getConferenceManager()
                .bookConference(ConfConvertUtil.convertBookConfInfo(bookConferenceInfo));
        LogUtil.logResult(TAG, "bookConference", result);
        return result;
    }

    /**
     * 查询会议列表
     *
     * @param offset page index, from 0
     */
    public int queryMyConfList(ConfConstant.ConfRight right, int offset) {
        TsdkQueryConfListReq req = new TsdkQueryConfListReq();
        req.setConfRight(right.getIndex());
        // The page index is passed as given: offset 2 with a page size of 8 asks for the third
        // page of eight meetings.
        req.setPageIndex(offset);
        req.setPageSize(CONF_LIST_PAGE_SIZE);
        return TsdkManager.getInstance().getConferenceManager().queryConferenceList(req);
    }

    public int joinConf(TsdkConfJoinParam confJoinParam, boolean isVideo, String joinNumber) {
        int result = TsdkManager.getInstance().getConferenceManager().joinConference(confJoinParam, isVideo, joinNumber);
        LogUtil.logResult(TAG, "joinConf", result);
        // Remembered only when the request succeeds (0). A failed request clears any earlier
        // pending join, so later base info cannot add it to the history.
        joining = result == 0 ? confJoinParam : null;
        return result;
    }

    public int leaveConf() {
        if (currentConference == null) {
            return -1;
        }
        // The current conference is not cleared here; that happens when its call ends
        // (handleCallEnded) or when another conference is adopted.
        int result = currentConference.leaveConference();
        if (result == 0) {
            // LEAVE_CONF carries the conference handle and is raised as soon as the request
            // succeeds.
            notifyConf(ConfConstant.CONF_EVENT.LEAVE_CONF, currentConference.getHandle());
        }
        return result;
    }

    public int endConf() {
        return currentConference == null ? -1 : currentConference.endConference();
    }

    public int muteConf(boolean isMute) {
        return currentConference == null ? -1 : currentConference.muteConference(isMute);
    }

    /**
     * The member's mute flag changes with the next status update, not here.
     */
    public int muteAttendee(Member member, boolean isMute) {
        // The target is addressed by number, so any attendee, self included, can be muted or
        // unmuted.
        if (currentConference == null || member == null) {
            return -1;
        }
        return currentConference.muteAttendee(member.getNumber(), isMute);
    }

    /**
     * The flag comes first and the member second; the member is addressed by number and may be
     * self or another attendee.
     */
    public int handup(boolean isHandUp, Member member) {
        if (currentConference == null || member == null) {
            return -1;
        }
        return currentConference.setHandup(member.getNumber(), isHandUp);
    }

    public int requestChairman(String chairmanPwd) {
        return currentConference == null ? -1 : currentConference.requestChairman(chairmanPwd);
    }

    public int releaseChairman() {
        return currentConference == null ? -1 : currentConference.releaseChairman();
    }

    public int addAttendee(Member member) {
        // convertMember builds the SDK attendee, so a member without a role is added as an
        // ordinary attendee.
        return addAttendees(Collections.singletonList(ConfConvertUtil.convertMember(member)));
    }

    public int addAttendees(List<TsdkConfAttendeeInfo> attendees) {
        // A null or empty list returns -1 without calling the SDK; otherwise the count sent always
        // equals the list size.
        if (currentConference == null || attendees == null || attendees.isEmpty()) {
            return -1;
        }
        return currentConference.addAttendee(new TsdkAddAttendeesInfo(attendees.size(), attendees));
    }

    /**
     * 延长会议
     *
     * @param minutes 延长的分钟数
     */
    public int postpone(int minutes) {
        // Minutes become seconds: postpone(30) asks the SDK for 1800.
        return currentConference == null ? -1 : currentConference.postpone(minutes * 60);
    }

    /**
     * 单向直播会议中申请(1)或取消(0)发言
     */
    public int switchAuditSitesDir(int dir) {
        return currentConference == null ? -1 : currentConference.switchAuditSitesDir(dir);
    }

    /**
     * AVC 选看; null 取消选看.
     */
    public int watchAttendee(Member member) {
        if (currentConference == null) {
            return -1;
        }
        // When member is null the list stays empty and is sent with count 0.
        List<TsdkWatchAttendees> list = new ArrayList<>();
        if (member != null) {
            TsdkWatchAttendees attendee = new TsdkWatchAttendees();
            attendee.setNumber(member.getNumber());
            list.add(attendee);
        }
        return currentConference.watchAttendee(new TsdkWatchAttendeesInfo(list.size(), list));
    }

    /**
     * SVC 大画面选看 the given number.
     */
    public int watchSingleSvcAttendee(TsdkWatchSvcAttendees attendee, String number) {
        // The caller's attendee object is changed in place; any other settings the caller put on
        // it are sent unchanged.
        attendee.setNumber(number);
        return watchSvc(Collections.singletonList(attendee));
    }

    /**
     * SVC 语音激励: the big picture follows the loudest speaker.
     */
    public int watchSVCVoiceAttendee(TsdkWatchSvcAttendees attendee, Member member) {
        // With no loudest speaker known, nothing is sent and -1 is returned.
        if (member == null) {
            return -1;
        }
        return watchSingleSvcAttendee(attendee, member.getNumber());
    }

    /**
     * SVC 悬浮窗选看: the member, or the default attendee when null.
     */
    public int watchSVCMiniAttendee(TsdkWatchSvcAttendees attendee, Member member) {
        // getWatchSingleNumber falls back to a default attendee when member is null; an empty
        // result means no one else is in the conference.
        String number = getWatchSingleNumber(member);
        if (TextUtils.isEmpty(number)) {
            return -1;
        }
        return watchSingleSvcAttendee(attendee, number);
    }

    /**
     * SVC 画廊选看: the windows of gallery page 'page' (from 1) show the remote video attendees
     * of that page, in member list order. Windows beyond the attendees are dropped.
     */
    public int watchFourSvcAttendee(ArrayList<TsdkWatchSvcAttendees> attendees, int page) {
        List<Member> remotes = new ArrayList<>();
        for (Member member : memberList) {
            // Only remote video attendees count: self, audio-only members and anyone not IN_CONF
            // are left out.
            if (!member.isSelf() && !member.getIsAudio() && member.getStatus() == ConfConstant.ParticipantStatus.IN_CONF) {
                remotes.add(member);
            }
        }
        // Pages count from 1: page 2 starts at remote index 3 and covers indexes 3, 4 and 5. Page
        // 0 or a negative page is treated as page 1.
        int start = Math.max(page - 1, 0) * SVC_PAGE_SIZE;
        List<TsdkWatchSvcAttendees> list = new ArrayList<>();
        // The loop stops at whichever runs out first. With three windows on page 2 and four
        // remotes, only the first window is filled (remote index 3) and the other two are dropped.
        for (int i = 0; i < attendees.size() && start + i < remotes.size(); i++) {
            TsdkWatchSvcAttendees attendee = attendees.get(i);
            attendee.setNumber(remotes.get(start + i).getNumber());
            list.add(attendee);
        }
        // A page past the last remote fills no window, and -1 is returned without an SDK call.
        if (list.isEmpty()) {
            return -1;
        }
        return watchSvc(list);
    }

    private int watchSvc(List<TsdkWatchSvcAttendees> list) {
        // The conference is checked only here, after callers have already written numbers into the
        // attendee objects, so those objects are modified even when -1 comes back.
        if (currentConference == null) {
            return -1;
        }
        return currentConference.watchSvcAttendee(new TsdkWatchSvcAttendeesInfo(list.size(), list));
    }

    /**
     * 选看的单方成员: the given member, or else the broadcast attendee, the loudest speaker, the
     * chairman or the first remote attendee in the conference. "" when nobody else is there.
     */
    public String getWatchSingleNumber(Member member) {
        // An explicit member wins only when it has a non-empty number; otherwise the fallback
        // search runs.
        if (member != null && !TextUtils.isEmpty(member.getNumber())) {
            return member.getNumber();
        }
        Member chairman = null;
        Member first = null;
        // In a single pass, a broadcasting attendee returns at once, while only the first chairman
        // and the first remote are remembered.
        for (Member m : memberList) {
            if (m.isSelf() || m.getStatus() != ConfConstant.ParticipantStatus.IN_CONF) {
                continue;
            }
            if (m.isBroadcastSelf()) {
                return m.getNumber();
            }
            if (chairman == null && m.getRole() == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN) {
                chairman = m;
            }
            if (first == null) {
                first = m;
            }
        }
        // The loudest speaker is checked after the loop, so it outranks the chairman and the first
        // remote but not a broadcaster. It need not be in memberList or IN_CONF. Example: A
        // (first) and B (chairman) are in the conference and C is loudest, so C's number is
        // returned.
        if (speakMember != null && !speakMember.isSelf()) {
            return speakMember.getNumber();
        }
        if (chairman != null) {
            return chairman.getNumber();
        }
        return first == null ? "" : first.getNumber();
    }

    /**
     * Rebuilds the watch list from an SVC watch indication; each member gets the label it is
     * decoded on, so stream statistics can be named.
     */
    public void diffMemberName(List<TsdkWatchList> watchList) {
        // The new list is built first and then swapped in, so watchMember is empty only between
        // the clear and the addAll.
        List<Member> list = new ArrayList<>();
        if (watchList != null) {
            for (TsdkWatchList watch : watchList) {
                // Known numbers reuse the Member from memberList, so the decode label lands on
                // that same object. Unknown numbers get a placeholder that uses the number for its
                // name fields.
                Member member = findMember(watch.getNumber());
                if (member == null) {
                    member = new Member(watch.getNumber(), watch.getNumber(), TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE, watch.getNumber());
                }
                member.setDecodeSsrc(watch.getLableId());
                list.add(member);
            }
        }
        watchMember.clear();
        watchMember.addAll(list);
    }

    /**
     * Linear search by exact number; a null number gives null, and when numbers repeat the first
     * match wins.
     */
    private Member findMember(String number) {
        if (number == null) {
            return null;
        }
        for (Member member : memberList) {
            if (number.equals(member.getNumber())) {
                return member;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- SDK events

    public void handleBookConfResult(TsdkCommonResult result, TsdkConfBaseInfo confBaseInfo) {
        if (result == null || result.getResult() != 0) {
            // A null result is reported with code -1, otherwise the SDK's failure code is passed
            // on.
            notifyConf(ConfConstant.CONF_EVENT.BOOK_CONF_FAILED, result == null ? -1 : result.getResult());
            return;
        }
        // Missing base info still yields an empty ConfBaseInfo, so listeners never receive null on
        // success.
        ConfBaseInfo info = confBaseInfo == null ? new ConfBaseInfo() : new ConfBaseInfo(confBaseInfo);
        if (isBookInstantConf) {
            // An instant conference is joined by the SDK for its creator; the join events follow.
            LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.createselfconf", info);
        } else {
            notifyConf(ConfConstant.CONF_EVENT.BOOK_CONF_SUCCESS, info);
        }
    }

    public void handleQueryConfListResult(TsdkCommonResult result, TsdkConfListInfo confListInfo) {
        if (result == null || result.getResult() != 0) {
            notifyConf(ConfConstant.CONF_EVENT.QUERY_CONF_LIST_FAILED, result == null ? -1 : result.getResult());
            return;
        }
        List<ConfBaseInfo> list = new ArrayList<>();
        if (confListInfo != null && confListInfo.getConfInfoList() != null) {
            for (TsdkConfBaseInfo info : confListInfo.getConfInfoList()) {
                list.add(new ConfBaseInfo(info));
            }
        }
        // An empty page, including null list info, is reported as QUERY_CONF_LIST_NULL rather than
        // as a success with an empty list.
        if (list.isEmpty()) {
            notifyConf(ConfConstant.CONF_EVENT.QUERY_CONF_LIST_NULL, null);
        } else {
            notifyConf(ConfConstant.CONF_EVENT.QUERY_CONF_LIST_SUCCESS, list);
        }
    }

    /**
     * Keeps the personal meeting room in the preferences the meeting screens read.
     */
    public void handleGetVmrListResult(TsdkCommonResult result, TsdkVmrInfo vmrInfo) {
        // Any failure marks the account as having no meeting room. A success result with null
        // vmrInfo is still reported as GET_VMR_LIST_FAILED, with code 0.
        if (result == null || result.getResult() != 0 || vmrInfo == null) {
            EncryptedSPTool.putBoolean(Constant.IS_VMR, false);
            notifyConf(ConfConstant.CONF_EVENT.GET_VMR_LIST_FAILED, result == null ? -1 : result.getResult());
            return;
        }
        // Null parts become "" so the combined id below never contains the text "null".
        String accessNumber = vmrInfo.getAccessNumber() == null ? "" : vmrInfo.getAccessNumber();
        String confId = vmrInfo.getConfId() == null ? "" : vmrInfo.getConfId();
        // The flag is true when either part is non-empty: "" plus "" gives false, "123" plus ""
        // gives true.
        EncryptedSPTool.putBoolean(Constant.IS_VMR, !TextUtils.isEmpty(accessNumber + confId));
        EncryptedSPTool.putString(Constant.VMR_ACCESSNUMBER, accessNumber);
        EncryptedSPTool.putString(Constant.VMR_CONF_ID, confId);
        EncryptedSPTool.putString(Constant.VMR_CHAIRMANPWD, vmrInfo.getChairmanPwd());
        EncryptedSPTool.putString(Constant.VMR_GUESTPWD, vmrInfo.getGuestPwd());
        EncryptedSPTool.putString(Constant.VMR_TITLE, vmrInfo.getName());
        EncryptedSPTool.putString(Constant.VMR_SIP_NUMBER, vmrInfo.getNumber());
        // The key depends on the service generation; the stored id is the concatenation, for
        // example access number "123" with conf id "456" stores "123456".
        EncryptedSPTool.putString(UIUtil.isService3() ? Constant.IS_VMR_3_ID : Constant.IS_VMR_2_ID, accessNumber + confId);
        notifyConf(ConfConstant.CONF_EVENT.GET_VMR_LIST_SUCCESS, vmrInfo);
    }

    public void handleGetTempUserResult(int userId, TsdkCommonResult result) {
        notifyConf(ConfConstant.CONF_EVENT.GET_TEMP_USER_RESULT, result);
    }

    /**
     * Conference parameters of an anonymous join: the conference is joined with them.
     */
    public void onEvtGetConfParamInd(TsdkConfParam confParam) {
        // Without parameters no join is attempted, and -1 is reported.
        if (confParam == null) {
            notifyConf(ConfConstant.CONF_EVENT.GET_DATA_CONF_PARAM_RESULT, -1);
            return;
        }
        TsdkConfJoinParam joinParam = new TsdkConfJoinParam();
        joinParam.setAccessNumber(confParam.getAccessCode());
        joinParam.setConfPassword(confParam.getConfPwd());
        // Going through joinConf records the join for the history just like a manual join; it asks
        // for video and uses the login terminal as the join number.
        int result = joinConf(joinParam, true, LoginManger.getInstance().getTerminal());
        // The join result is always reported here, and a failure is also raised as
        // JOIN_CONF_FAILED.
        notifyConf(ConfConstant.CONF_EVENT.GET_DATA_CONF_PARAM_RESULT, result);
        if (result != 0) {
            notifyConf(ConfConstant.CONF_EVENT.JOIN_CONF_FAILED, result);
        }
    }

    public void handleJoinConfResult(TsdkConference conference, TsdkCommonResult result, TsdkJoinConfIndInfo info) {
        // Any failure forgets the pending join, so its base info can never add a history entry.
        if (result == null || result.getResult() != 0 || conference == null) {
            joining = null;
            notifyConf(ConfConstant.CONF_EVENT.JOIN_CONF_FAILED, result == null ? -1 : result.getResult());
            return;
        }
        // Done before notifying, so listeners already see the new conference through the getters.
        setCurrentConference(conference);
        TsdkConfMediaType mediaType = conference.getConfMediaType();
        // When the join indication is present, its media type overrides the conference's own.
        if (info != null) {
            mediaType = TsdkConfMediaType.enumOf(info.getConfMediaType());
        }
        // Video and video-with-data joins raise the video event; every other media type, null
        // included, raises the voice event.
        if (mediaType == TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO || mediaType == TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO_DATA) {
            notifyConf(ConfConstant.CONF_EVENT.JOIN_VIDEO_CONF_SUCCESS, conference);
        } else {
            notifyConf(ConfConstant.CONF_EVENT.JOIN_VOICE_CONF_SUCCESS, conference);
        }
    }

    private void setCurrentConference(TsdkConference conference) {
        // For the same handle only the object is swapped, and members, self and base info are
        // kept. A different handle, or no current conference, goes through a full reset.
        if (currentConference != null && currentConference.getHandle() == conference.getHandle()) {
            currentConference = conference;
            return;
        }
        resetConference(conference);
    }

    /**
     * Also called with null to drop the conference entirely. The pending join, subject and
     * time-zone list are not cleared here.
     */
    private void resetConference(TsdkConference conference) {
        currentConference = conference;
        currentConferenceBaseInfo = null;
        memberList.clear();
        watchMember.clear();
        self = null;
        speakMember = null;
        speakers = new String[0];
    }

    /**
     * 会议来电: the invitation is shown like an incoming call. It becomes the current conference
     * unless the user is already in one.
     */
    public void handleConfIncomingInd(TsdkConference conference) {
        if (conference == null || conference.getCall() == null) {
            return;
        }
        // An invitation that arrives during a conference does not replace it, but the call is
        // still passed on.
        if (currentConference == null) {
            setCurrentConference(conference);
        }
        TsdkConfMediaType mediaType = conference.getConfMediaType();
        // CallMgr receives the conference call plus a flag that is true for video and
        // video-with-data conferences.
        CallMgr.getInstance().handleCallComing(conference.getCall(),
                mediaType == TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO || mediaType == TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO_DATA);
    }

    /**
     * Called by CallMgr when a call ends; the conference is over when it was the conference
     * call.
     */
    void handleCallEnded(int callId) {
        // Only the end of the current conference's call resets state; the ends of other calls are
        // ignored.
        if (currentConference == null || callId != getCurrentConferenceCallID()) {
            return;
        }
        resetConference(null);
    }

    public void handleInfoAndStatusUpdate(TsdkConference conference) {
        if (conference == null) {
            return;
        }
        // While in a conference, updates for another handle are ignored; with no current
        // conference, the update's conference is adopted.
        if (currentConference == null || currentConference.getHandle() == conference.getHandle()) {
            setCurrentConference(conference);
        } else {
            LogUtil.i(TAG, "status of another conference ignored");
            return;
        }
        // The old members are indexed by number so that convertAttendee can update the same
        // objects. If numbers repeat, the last one wins.
        Map<String, Member> old = new HashMap<>();
        for (Member member : memberList) {
            old.put(member.getNumber(), member);
        }
        List<Member> list = new ArrayList<>();
        Member newSelf = null;
        // Iterates over a copy of the SDK's attendee list.
        for (TsdkAttendee attendee : new ArrayList<>(conference.getAttendeeList())) {
            // Attendees without base or status info are skipped, and they do not appear in the
            // rebuilt list.
            if (attendee.getBaseInfo() == null || attendee.getStatusInfo() == null) {
                continue;
            }
            // Newly seen numbers get new Members; members missing from this update are dropped
            // from the list.
            Member member = ConfConvertUtil.convertAttendee(attendee, old.get(attendee.getBaseInfo().getNumber()));
            list.add(member);
            if (member.isSelf()) {
                newSelf = member;
            }
        }
        // A two-step replace: copy-on-write readers see the old list, an empty one, or the new
        // one, never a partial list.
        memberList.clear();
        memberList.addAll(list);
        // If no attendee is marked self, the previous self is kept.
        if (newSelf != null) {
            self = newSelf;
        }
        if (!TextUtils.isEmpty(conference.getSubject())) {
            subject = conference.getSubject();
        }
        // Once base info is known, every status update refreshes its media type and recomputes the
        // minutes left.
        if (currentConferenceBaseInfo != null) {
            currentConferenceBaseInfo.setMediaType(conference.getConfMediaType());
            currentConferenceBaseInfo.setRemainTime(remainMinutes(currentConferenceBaseInfo.getEndTime()));
        }
        // The handle is sent as a String.
        notifyConf(ConfConstant.CONF_EVENT.STATE_UPDATE, String.valueOf(conference.getHandle()));
    }

    /**
     * Minutes until the conference ends; 0 for a conference without an end time.
     */
    private int remainMinutes(String endTime) {
        // Example: an end 30 minutes away gives 30. An end 30 seconds away, or already past, gives
        // 1, because of the floor below. Only a missing or unparseable end time gives 0.
        if (TextUtils.isEmpty(endTime)) {
            return 0;
        }
        // Parsed as a UTC time in the year-month-day-hour-minute format.
        Date end = DateUtil.parseDateStr(endTime, DateUtil.UTC, DateUtil.FMT_YMDHM);
        if (end == null) {
            return 0;
        }
        long minutes = (end.getTime() - System.currentTimeMillis()) / 60000L;
        return (int) Math.max(minutes, 1L);
    }

    public void handleConfctrlOperationResult(TsdkConference conference, TsdkConfOperationResult result) {
        if (result == null) {
            return;
        }
        // Most results forward only the reason code; the postpone result forwards the whole result
        // object.
        int reasonCode = result.getReasonCode();
        TsdkConfOperationType type = TsdkConfOperationType.enumOf(result.getOperationType());
        // Operation types the enum does not know are logged and nothing is raised.
        if (type == null) {
            LogUtil.i(TAG, "conf operation " + result.getOperationType() + " result " + reasonCode);
            return;
        }
        // Chairman results carry the user's own display name, or "" before self is known.
        String selfName = self == null ? "" : self.getDisplayName();
        switch (type) {
            case TSDK_E_CONF_MUTE_CONF:
                notifyConf(ConfConstant.CONF_EVENT.MUTE_CONF_RESULT, reasonCode);
                break;
            case TSDK_E_CONF_UNMUTE_CONF:
                notifyConf(ConfConstant.CONF_EVENT.UN_MUTE_CONF_RESULT, reasonCode);
                break;
            case TSDK_E_CONF_ADD_ATTENDEE:
                notifyConf(ConfConstant.CONF_EVENT.ADD_ATTENDEE_RESULT, reasonCode);
                break;
            case TSDK_E_CONF_REMOVE_ATTENDEE:
                notifyConf(ConfConstant.CONF_EVENT.DEL_ATTENDEE_RESULT, reasonCode);
                break;
            case TSDK_E_CONF_MUTE_ATTENDEE:
                notifyConf(ConfConstant.CONF_EVENT.MUTE_ATTENDEE_RESULT, reasonCode);
                break;
            case TSDK_E_CONF_UNMUTE_ATTENDEE:
                notifyConf(ConfConstant.CONF_EVENT.UN_MUTE_ATTENDEE_RESULT, reasonCode);
                break;
            case TSDK_E_CONF_SET_HANDUP:
                notifyConf(ConfConstant.CONF_EVENT.HAND_UP_RESULT, reasonCode);
                break;
            case TSDK_E_CONF_CANCEL_HANDUP:
                notifyConf(ConfConstant.CONF_EVENT.CANCEL_HAND_UP_RESULT, reasonCode);
                break;
            case TSDK_E_CONF_REQUEST_CHAIRMAN:
                notifyConf(ConfConstant.CONF_EVENT.REQUEST_CHAIRMAN_RESULT, new ControlOperationsResults.ChairmanResult(reasonCode, selfName));
                break;
            case TSDK_E_CONF_RELEASE_CHAIRMAN:
                notifyConf(ConfConstant.CONF_EVENT.RELEASE_CHAIRMAN_RESULT, new ControlOperationsResults.ChairmanResult(reasonCode, selfName));
                break;
            case TSDK_E_CONF_POSTPONE_CONF:
                notifyConf(ConfConstant.CONF_EVENT.POSTPONE_CONF_RESULT, result);
                break;
            case TSDK_E_CONF_WATCH_ATTENDEE:
                notifyConf(ConfConstant.CONF_EVENT.WATCH_ATTENDEE_RESULT, reasonCode);
                break;
            case TSDK_E_CONF_BROADCAST_ATTENDEE:
                notifyConf(ConfConstant.CONF_EVENT.BROADCAST_ATTENDEE_RESULT, reasonCode);
                break;
            case TSDK_E_CONF_CANCEL_BROADCAST_ATTENDEE:
                notifyConf(ConfConstant.CONF_EVENT.CANCEL_BROADCAST_RESULT, reasonCode);
                break;
            case TSDK_E_CONF_START_RECORD:
                notifyConf(ConfConstant.CONF_EVENT.START_RECORD_RESULT, reasonCode);
                break;
            case TSDK_E_CONF_STOP_RECORD:
                notifyConf(ConfConstant.CONF_EVENT.STOP_RECORD_RESULT, reasonCode);
                break;
            // Known operation types without an event of their own are only logged.
            default:
                LogUtil.i(TAG, "conf operation " + type + " result " + reasonCode);
                break;
        }
    }

    /**
     * 发言方通知: the loudest speaker becomes speakMember, the speaking names become speakers.
     */
    public void handleSpeakerInd(TsdkConfSpeakerInfo speakerInfo) {
        List<String> names = new ArrayList<>();
        Member loudest = null;
        // Starting at -1 lets a speaker at volume 0 become the loudest; on a tie the first speaker
        // is kept, because the comparison is strict.
        int maxVolume = -1;
        if (speakerInfo != null && speakerInfo.getSpeakers() != null) {
            for (TsdkConfSpeaker speaker : speakerInfo.getSpeakers()) {
                // Unknown numbers get placeholder Members, which are not added to memberList.
                Member member = findMember(speaker.getNumber());
                if (member == null) {
                    member = new Member(speaker.getNumber(), speaker.getNumber(), TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE, speaker.getNumber());
                }
                // Uses the display name when present and falls back to the number.
                names.add(TextUtils.isEmpty(member.getDisplayName()) ? member.getNumber() : member.getDisplayName());
                if (speaker.getSpeakingVolume() > maxVolume) {
                    maxVolume = speaker.getSpeakingVolume();
                    loudest = member;
                }
            }
        }
        // Both are replaced even when speakerInfo is null, which leaves speakers empty and
        // speakMember null.
        speakers = names.toArray(new String[0]);
        speakMember = loudest;
        notifyConf(ConfConstant.CONF_EVENT.SPEAKER_LIST_IND, speakerInfo);
    }

    /**
     * 会议基本信息: the details shown on the in-meeting screen.
     */
    public void onEvtConfBaseInfoInd(TsdkOnEvtConfBaseInfoInd baseInfoInd) {
        // State changes only when the whole info chain is present; the broadcast at the end is
        // sent in every case.
        if (baseInfoInd != null && baseInfoInd.param != null && baseInfoInd.param.confBaseInfo != null) {
            ConfBaseInfo info = new ConfBaseInfo(baseInfoInd.param.confBaseInfo);
            currentConferenceBaseInfo = info;
            if (currentConference != null) {
                // The media type comes from the current conference when there is one.
                info.setMediaType(currentConference.getConfMediaType());
            }
            info.setRemainTime(remainMinutes(info.getEndTime()));
            if (!TextUtils.isEmpty(info.getSubject())) {
                subject = info.getSubject();
            }
            MeetingController controller = MeetingController.getInstance();
            // The controller's conference ID is set to the access number.
            controller.setConfID(info.getAccessNumber());
            controller.setStartTime(info.getStartTime());
            controller.setEndTime(info.getEndTime());
            controller.setGuestPwd(info.getGuestPwd());
            controller.setGuestLin(info.getGuestLink());
            controller.setScheduleUserName(info.getScheduleUserName());
            // the next refresh of self applies the account's microphone setting (once a meeting)
            controller.isOnBaseInfoDo = true;
            // Set only when present, so an empty password does not overwrite one the controller
            // already holds.
            if (!TextUtils.isEmpty(info.getChairmanPwd())) {
                controller.setChairmanPwd(info.getChairmanPwd());
                controller.setChairman3Pwd(info.getChairmanPwd());
            }
            // A history entry is written only when the pending join's access number matches this
            // conference. The pending join is cleared either way, so each join adds at most one
            // entry.
            if (joining != null && TextUtils.equals(joining.getAccessNumber(), info.getAccessNumber())) {
                addJoinHistory(joining, info.getSubject());
            }
            joining = null;
        }
        // The raw indication is broadcast even when it is null or incomplete.
        LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.confbaseinfo", baseInfoInd);
    }

    /**
     * 入会记录: the joined number becomes the newest entry of the account's join history (once).
     */
    private void addJoinHistory(TsdkConfJoinParam joinParam, String title) {
        Context context = LocContext.getContext();
        // Any earlier entry for the same number is deleted first, so the number appears once, as
        // the newest entry.
        JoinMeetingHistoryUtils.deleteItemMeetingHistory(context, joinParam.getAccessNumber());
        ContentValues values = new ContentValues();
        values.put(JoinMeetingHistoryTable.ACCOUNT, LoginManger.getInstance().getAccount());
        // Stored as "3" or "2" depending on the service generation.
        values.put(JoinMeetingHistoryTable.VERSION, UIUtil.isService3() ? "3" : "2");
        values.put(JoinMeetingHistoryTable.TITLE, title);
        values.put(JoinMeetingHistoryTable.ACCOUNT_NUMBER, joinParam.getAccessNumber());
        values.put(JoinMeetingHistoryTable.MEETING_PSW, joinParam.getConfPassword());
        values.put(JoinMeetingHistoryTable.ADD_TIME, TimeUtils.getTodayAll());
        JoinMeetingHistoryUtils.addJoinMeetingHistory(context, values);
    }

    public void onEvtAuxSending(int callId) {
        notifyConf(ConfConstant.CONF_EVENT.AUX_DATA_SEND, callId);
    }

    public void onEvtAuxShareFailed(int callId, int failCode) {
        notifyConf(ConfConstant.CONF_EVENT.AUX_DATA_FAILED, failCode);
    }

    public void handleAuxDataStateChange(boolean isAuxData) {
        notifyConf(ConfConstant.CONF_EVENT.AUX_DATA_STATE, isAuxData);
    }

    public void onEvtSvcWatchInd(TsdkSvcWatchInfo svcWatchInfo) {
        // SVC watch indications are passed straight to VideoMgr; diffMemberName is not called from
        // here.
        VideoMgr.getInstance().setSvcWatchIndUpdateSetAll(svcWatchInfo);
    }

    /**
     * 单向直播会议发言方向变化
     */
    public void handleUnidirectLiveBroadcastConfResult(TsdkCommonResult result, TsdkonEvtAuditDir auditDir) {
        LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.call.confauditdir", auditDir);
    }

    public void handleTimeZoneListResult(TsdkCommonResult result, TsdkTimeZoneInfoList timeZoneInfoList) {
        // A failed or empty result keeps the previous list.
        if (result != null && result.getResult() == 0 && timeZoneInfoList != null) {
            tsdkTimeZoneInfoList = timeZoneInfoList;
        }
    }

    public void handleCheckInResult(TsdkCommonResult result) {
        // Only successful check-ins are broadcast; failures produce no event.
        if (result != null && result.getResult() == 0) {
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.checkinresult", result);
        }
    }

    public void onEvtUpdateVmrInfoSucceed(TsdkCommonResult result) {
        notifyConf(ConfConstant.CONF_EVENT.UPDATE_VMR_SUCCEED, result);
    }

    /**
     * 啸叫自动静音
     */
    public void onEvtHowlAutoMute(boolean isMute) {
        notifyConf(ConfConstant.CONF_EVENT.MUTESUCCESS_AND_UPDATEUI, isMute);
    }

    /**
     * 有与会者举手
     */
    public void onEvtHandUpInd(TsdkNotifyHandUpAttendee handUpAttendee) {
        notifyConf(ConfConstant.CONF_EVENT.HAS_HANDUP_MEMBER, handUpAttendee);
    }
}
