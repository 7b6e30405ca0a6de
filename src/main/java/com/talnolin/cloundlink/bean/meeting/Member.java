/*
 * One attendee, held as a mutable set of flags and details that callers set, with identity defined
 * by number alone. equals and hashCode both read only number. So lists, sets and maps treat two
 * Member objects with the same number as one attendee, whatever their other fields hold. Because
 * it is Serializable, an instance can be written out with Java serialization and still match the
 * live list after being read back.
 */
package com.talnolin.cloundlink.bean.meeting;

import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.talnolin.cloundlink.utils.constant.ConfConstant;

import java.io.Serializable;

/**
 * 与会者. Built by MeetingMgr from the conference status, or by the screens as an invitee.
 * Two members are equal when their numbers are equal, so a member kept from an earlier refresh
 * (or passed through an Intent) is still found in the current list.
 */
public class Member implements Serializable {
    private String number;
    private String accountId;
    private String displayName;
    private TsdkConfRole role;
    /**
     * New members start as CALLING, including those made by either constructor, until setStatus
     * changes it.
     */
    private ConfConstant.ParticipantStatus status = ConfConstant.ParticipantStatus.CALLING;
    /**
     * 只有音频入会
     */
    private boolean isAudio;
    private boolean isMute;
    private boolean isHandUp;
    private boolean isReqTalk;
    private boolean isSelf;
    /**
     * 是否正在被广播
     */
    private boolean isBroadcastSelf;
    /**
     * SVC 选看时解码该与会者视频的 ssrc (lable id)
     */
    private int decodeSsrc;
    private String attendeeType;
    private String organizationName;
    private String terminalType;
    private String uri;
    private String email;
    private String mobile;
    private String tpSpeed;

    public Member() {
    }

    /**
     * Only these four fields are set. The flags stay false, decodeSsrc stays 0, status stays
     * CALLING and the other strings stay null.
     */
    public Member(String number, String accountId, TsdkConfRole role, String displayName) {
        this.number = number;
        this.accountId = accountId;
        this.role = role;
        this.displayName = displayName;
    }

    public String getNumber() {
        return number;
    }

    /**
     * number is the equality key. Changing it while the member is in a HashSet or is a HashMap key
     * leaves the member under its old hash, where lookups no longer find it.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public TsdkConfRole getRole() {
        return role;
    }

    public void setRole(TsdkConfRole role) {
        this.role = role;
    }

    public ConfConstant.ParticipantStatus getStatus() {
        return status;
    }

    public void setStatus(ConfConstant.ParticipantStatus status) {
        this.status = status;
    }

    public boolean getIsAudio() {
        return isAudio;
    }

    public void setIsAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public boolean isHandUp() {
        return isHandUp;
    }

    public void setHandUp(boolean handUp) {
        isHandUp = handUp;
    }

    public boolean isReqTalk() {
        return isReqTalk;
    }

    public void setReqTalk(boolean reqTalk) {
        isReqTalk = reqTalk;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public boolean isBroadcastSelf() {
        return isBroadcastSelf;
    }

    public void setBroadcastSelf(boolean broadcastSelf) {
        isBroadcastSelf = broadcastSelf;
    }

    public int getDecodeSsrc() {
        return decodeSsrc;
    }

    public void setDecodeSsrc(int decodeSsrc) {
        this.decodeSsrc = decodeSsrc;
    }

    public String getAttendeeType() {
        return attendeeType;
    }

    public void setAttendeeType(String attendeeType) {
        this.attendeeType = attendeeType;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTpSpeed() {
        return tpSpeed;
    }

    public void setTpSpeed(String tpSpeed) {
        this.tpSpeed = tpSpeed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses of Member and rejects null, so equals(null) is false.
        if (!(o instanceof Member)) {
            return false;
        }
        // Members with number "8001" but different roles or names are equal. A member with a null
        // number equals only another member with a null number.
        String other = ((Member) o).number;
        return number == null ? other == null : number.equals(other);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal numbers give equal hashes, and a null number hashes to 0.
        return number == null ? 0 : number.hashCode();
    }
}
