/*
 * Converts between the app's meeting beans and the terminal SDK's types, in both directions.
 * convertBookConfInfo builds a booking request and hands its attendee list to convertMembers,
 * which calls convertMember once per member. convertAttendee goes the other way and fills a Member
 * from an SDK attendee's base and status info. Booleans go to the SDK as 1/0 ints and are read
 * back by comparing each flag with 1. The class holds no state and has no instances.
 */
package com.talnolin.cloundlink.module.meeting.manger;

import com.huawei.ecterminalsdk.base.TsdkAttendee;
import com.huawei.ecterminalsdk.base.TsdkBookConfInfo;
import com.huawei.ecterminalsdk.base.TsdkConfAttendeeInfo;
import com.huawei.ecterminalsdk.base.TsdkConfParticipantStatus;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.talnolin.cloundlink.bean.meeting.BookConferenceInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.utils.constant.ConfConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议数据转换: app beans to SDK requests and SDK attendees to app members.
 */
public class ConfConvertUtil {
    /**
     * 会控协议: 0 IDO, 1 REST.
     */
    private static final int CONFCTRL_PROTOCOL_IDO = 0;
    private static final int CONFCTRL_PROTOCOL_REST = 1;

    /**
     * Private so the class cannot be instantiated; every helper is static.
     */
    private ConfConvertUtil() {
    }

    /**
     * Checks a configured conference-control protocol; anything unknown falls back to IDO.
     */
    public static int convertConfctrlProtocol(int protocol) {
        // Only the REST value passes through unchanged: protocol 1 returns 1, while 0, 5 or -1 all
        // return 0 (IDO).
        return protocol == CONFCTRL_PROTOCOL_REST ? CONFCTRL_PROTOCOL_REST : CONFCTRL_PROTOCOL_IDO;
    }

    /**
     * 创建会议参数转换
     */
    public static TsdkBookConfInfo convertBookConfInfo(BookConferenceInfo info) {
        TsdkBookConfInfo bookConfInfo = new TsdkBookConfInfo();
        bookConfInfo.setSubject(info.getSubject());
        bookConfInfo.setStartTime(info.getStartTime());
        bookConfInfo.setDuration(info.getDuration());
        bookConfInfo.setTimeZoneId(info.getTimeZoneId());
        bookConfInfo.setTimeOffset(info.getTimeOffset());
        bookConfInfo.setConfMediaType(info.getMediaType());
        bookConfInfo.setMediaTypeV3(info.getMediaTypeV3());
        bookConfInfo.setRecordMode(info.getRecordType());
        // The bean's booleans become SDK ints: true gives 1 and false gives 0, here and for the
        // instant-conference flag on the next line.
        bookConfInfo.setIsAutoRecord(info.isIs_auto() ? 1 : 0);
        bookConfInfo.setIsInstantConf(info.isInstantConference() ? 1 : 0);
        bookConfInfo.setGuestPwd(info.getConfPassword());
        bookConfInfo.setChairmanPwd(info.getChairmanPwd());
        bookConfInfo.setVmrNumber(info.getVmrNumber());
        // A null member list becomes an empty attendee list rather than null, because
        // convertMembers never returns null.
        bookConfInfo.setAttendeeList(convertMembers(info.getMemberList()));
        return bookConfInfo;
    }

    /**
     * Always returns a new list, empty when members is null. Entries must not be null, because
     * convertMember reads each one directly.
     */
    public static List<TsdkConfAttendeeInfo> convertMembers(List<Member> members) {
        List<TsdkConfAttendeeInfo> list = new ArrayList<>();
        if (members != null) {
            for (Member member : members) {
                list.add(convertMember(member));
            }
        }
        return list;
    }

    public static TsdkConfAttendeeInfo convertMember(Member member) {
        TsdkConfAttendeeInfo attendee = new TsdkConfAttendeeInfo();
        attendee.setNumber(member.getNumber());
        attendee.setDisplayName(member.getDisplayName());
        attendee.setAccountId(member.getAccountId());
        // A member without a role is sent as an ordinary attendee, so the SDK always receives a
        // role.
        attendee.setRole(member.getRole() == null ? TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE : member.getRole());
        attendee.setAttendeeType(member.getAttendeeType());
        attendee.setOrganizationName(member.getOrganizationName());
        attendee.setTerminalType(member.getTerminalType());
        attendee.setUri(member.getUri());
        attendee.setEmail(member.getEmail());
        attendee.setMobile(member.getMobile());
        attendee.setTpSpeed(member.getTpSpeed());
        return attendee;
    }

    /**
     * 与会者转换. Fills an existing member (kept across refreshes) or a new one when null.
     */
    public static Member convertAttendee(TsdkAttendee attendee, Member member) {
        // Reusing the passed member keeps fields this method does not set, such as the decode
        // label that MeetingMgr stores, across refreshes; only a null member gets a fresh object.
        if (member == null) {
            member = new Member();
        }
        member.setNumber(attendee.getBaseInfo().getNumber());
        member.setDisplayName(attendee.getBaseInfo().getDisplayName());
        // The SDK reports the role as an int, which is mapped back to the enum here.
        member.setRole(TsdkConfRole.enumOf(attendee.getBaseInfo().getRole()));
        int state = attendee.getStatusInfo().getState();
        // Only the in-conference and left states keep their own status; any other state value is
        // stored as CALLING.
        if (state == TsdkConfParticipantStatus.TSDK_E_CONF_PARTICIPANT_STATUS_IN_CONF.getIndex()) {
            member.setStatus(ConfConstant.ParticipantStatus.IN_CONF);
        } else if (state == TsdkConfParticipantStatus.TSDK_E_CONF_PARTICIPANT_STATUS_LEAVED.getIndex()) {
            member.setStatus(ConfConstant.ParticipantStatus.LEAVED);
        } else {
            member.setStatus(ConfConstant.ParticipantStatus.CALLING);
        }
        // Each status flag counts as true only when it is exactly 1. On a reused member, 0 or any
        // other value clears a flag that an earlier refresh set.
        member.setSelf(attendee.getStatusInfo().getIsSelf() == 1);
        member.setMute(attendee.getStatusInfo().getIsMute() == 1);
        member.setHandUp(attendee.getStatusInfo().getIsHandup() == 1);
        member.setReqTalk(attendee.getStatusInfo().getIsReqTalk() == 1);
        member.setBroadcastSelf(attendee.getStatusInfo().getIsBroadcast() == 1);
        member.setIsAudio(attendee.getStatusInfo().getIsAudio() == 1);
        return member;
    }
}
