/*
 * Collects the settings for a new conference from the view into one BookConferenceInfo and a
 * member list, then submits them through MeetingMgr. The setters only fill that shared object, so
 * they must run before createConference, which attaches the members and books the meeting. A
 * non-zero result from the call is reported at once. The later outcome arrives as local
 * broadcasts, which the receiver relays to the view until detachView unregisters it.
 */
package com.talnolin.cloundlink.module.meeting.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRecordMode;
import com.talnolin.cloundlink.bean.meeting.BookConferenceInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.contract.InitiateMeetingContract;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class InitiateMeetingPresenter implements InitiateMeetingContract.IConfCreatePresenter {
    private InitiateMeetingContract.ConfCreateView mView;

    private BookConferenceInfo bookConferenceInfo;
    private Handler handler = new Handler();

    private List<Member> memberList;
    /**
     * Only these names reach the receiver, and the same array is used to register in the
     * constructor and to unregister in detachView.
     */
    private String[] broadcastNames = new String[]{
            "com.huawei.join_meeting_overtime",
            "com.huawei.opensdk.call.end",
            "com.huawei.opensdk.conf.createselfconf",
            "com.huawei.opensdk.conf.bookconfresult",
            "com.huawei.opensdk.conf.bookconffail",
    };
    /**
     * Each broadcast is re-posted to the Handler, so view callbacks run on the thread that built
     * the presenter; the no-argument Handler constructor needs that thread to have a Looper. A
     * timeout is reported as failure code -1, an ended call only hides loading, and either the
     * create or the book result counts as success.
     */
    private LocalBroadcastReceiver receiver = (broadcastName, obj) -> handler.post(new Runnable() {
        @Override
        public void run() {
            switch (broadcastName) {
                case "com.huawei.join_meeting_overtime":
                    mView.createFailed(-1);
                    break;
                case "com.huawei.opensdk.call.end":
                    mView.hideLoading();
                    break;
                case "com.huawei.opensdk.conf.createselfconf":
                case "com.huawei.opensdk.conf.bookconfresult":
                    mView.createSuccess();
                    break;
                case "com.huawei.opensdk.conf.bookconffail":
                    // The payload of a booking failure must be an Integer error code; any other
                    // type makes this cast throw.
                    mView.createFailed((int) obj);
                default:
                    break;
            }
        }
    });

    public InitiateMeetingPresenter(InitiateMeetingContract.ConfCreateView mView) {
        this.mView = mView;
        memberList = new ArrayList<>();
        bookConferenceInfo = new BookConferenceInfo();
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }

    public List<Member> getMemberList() {
        return memberList;
    }

    @Override
    public void setStartTime(String startTime) {
        bookConferenceInfo.setStartTime(startTime);
    }

    public void setTimeZoneId(String timeZoneId) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, so callers
        // must pass a numeric string; setTimeOffset has the same rule.
        bookConferenceInfo.setTimeZoneId(Integer.parseInt(timeZoneId));
    }

    public int getTimeZoneId() {
        return bookConferenceInfo.getTimeZoneId();
    }

    public void setTimeOffset(String timeOffset) {
        bookConferenceInfo.setTimeOffset(Integer.parseInt(timeOffset));
    }

    @Override
    public void setMediaType(TsdkConfMediaType mediaType) {
        bookConferenceInfo.setMediaType(mediaType);
    }

    public void setMediaTypeV3(int mediaType) {
        bookConferenceInfo.setMediaTypeV3(mediaType);
    }

    @Override
    public void setRecordType(TsdkConfRecordMode recordType) {
        bookConferenceInfo.setRecordType(recordType);
    }

    @Override
    public void setAutoRecord(boolean isAuto) {
        bookConferenceInfo.setIs_auto(isAuto);
    }

    @Override
    public void setBookType(boolean instantConference) {
        bookConferenceInfo.setInstantConference(instantConference);
    }

    @Override
    public void setDuration(int duration) {
        bookConferenceInfo.setDuration(duration);
    }

    @Override
    public void setSubject(String subject) {
        bookConferenceInfo.setSubject(subject);
    }

    private int getSubjectLength() {
        return UIUtil.getStringCharCount(bookConferenceInfo.getSubject());
    }

    /**
     * Weights each character against a length limit: any char above 0xFF counts 3 and any other
     * counts 1. For example, "ab" followed by one CJK character gives 1 + 1 + 3 = 5. Null or empty
     * input returns 0.
     */
    public static int getSubjectLength(String subject) {
        if (TextUtils.isEmpty(subject)) {
            return 0;
        }
        int length = 0;
        for (int i = 0, nLength = subject.length(); i < nLength; i++) {
            if (subject.charAt(i) > 0xFF) length += 3;
            else length++;
        }
        return length;
    }

    /**
     * Keeps leading characters while the same weighted total stays within 64, and stops at the
     * first character that would pass it, so no character is cut in half. Example: 63 ASCII
     * characters followed by a CJK character reach 66 at the last one, so only the 63 ASCII
     * characters are returned.
     */
    public static String getFormatSubject(String subject) {
        if (TextUtils.isEmpty(subject)) {
            return "";
        }
        int length = 0;
        StringBuilder format = new StringBuilder();
        for (int i = 0, nLength = subject.length(); i < nLength; i++) {
            if (subject.charAt(i) > 0xFF) length += 3;
            else length++;
            if (length > 64) {
                break;
            } else {
                format.append(subject.charAt(i));
            }
        }
        return format.toString();
    }

    /**
     * Measures the stored subject with UIUtil.getStringCharCount rather than the static weighting
     * above, against the same limit of 64.
     */
    public boolean isSubjectTooLong() {
        return getSubjectLength() > 64;
    }

    @Override
    public void setConfPassword(String guestPassword) {
        bookConferenceInfo.setConfPassword(guestPassword);
    }

    public void setChairmanPwd(String chairmanPwd) {
        bookConferenceInfo.setChairmanPwd(chairmanPwd);
    }

    @Override
    public void addMember(Member member) {
        memberList.add(member);
    }

    public void addMembers(List<Member> members) {
        memberList.addAll(members);
    }

    public void clearMembers() {
        memberList.clear();
    }

    @Override
    public void createConference() {
        mView.showLoading();
        // The list is attached at submit time, so the result of any addMember, addMembers or
        // clearMembers calls made before this point is what gets booked.
        bookConferenceInfo.setMemberList(memberList);
        int result = MeetingMgr.getInstance().bookConference(bookConferenceInfo);
        // A non-zero return is an immediate error. Zero only means the request was accepted, and
        // success is signalled later by a broadcast.
        if (result != 0) {
            mView.createFailed(result);
        } else {
            // Only when isService3 is false, a successful submit stores the chairman password, or
            // an empty string if none was set, and raises the created-meeting flag in encrypted
            // preferences. Otherwise nothing is stored.
            if (!UIUtil.isService3() && bookConferenceInfo.getChairmanPwd() != null) {
                EncryptedSPTool.putString("chairmanpwd_smc_2", bookConferenceInfo.getChairmanPwd());
                EncryptedSPTool.putBoolean("create_meeting_smc_2", true);
            } else if (!UIUtil.isService3()) {
                EncryptedSPTool.putString("chairmanpwd_smc_2", "");
                EncryptedSPTool.putBoolean("create_meeting_smc_2", true);
            }
        }
    }

    @Override
    public void updateAccessNumber(String accessNumber) {
        // At least one member must have been added first; on an empty list get(0) throws
        // IndexOutOfBoundsException.
        memberList.get(0).setNumber(accessNumber);
    }

    @Override
    public void setVmrNumber(String number) {
        bookConferenceInfo.setVmrNumber(number);
    }

    @Override
    public void detachView() {
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
    }
}
