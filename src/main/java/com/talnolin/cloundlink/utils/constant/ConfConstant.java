package com.talnolin.cloundlink.utils.constant;

/**
 * 会议相关常量
 */
public class ConfConstant {

    /**
     * 会议事件, one per case that ConfFunc turns into a local broadcast.
     */
    public enum CONF_EVENT {
        BOOK_CONF_SUCCESS,
        BOOK_CONF_FAILED,
        QUERY_CONF_LIST_SUCCESS,
        QUERY_CONF_LIST_FAILED,
        QUERY_CONF_LIST_NULL,
        QUERY_CONF_DETAIL_FAILED,
        STATE_UPDATE,
        REQUEST_RIGHT_FAILED,
        ADD_YOURSELF_FAILED,
        ADD_ATTENDEE_RESULT,
        DEL_ATTENDEE_RESULT,
        MUTE_ATTENDEE_RESULT,
        UN_MUTE_ATTENDEE_RESULT,
        MUTE_CONF_RESULT,
        UN_MUTE_CONF_RESULT,
        LOCK_CONF_RESULT,
        UN_LOCK_CONF_RESULT,
        HAND_UP_RESULT,
        CANCEL_HAND_UP_RESULT,
        REQUEST_CHAIRMAN_RESULT,
        RELEASE_CHAIRMAN_RESULT,
        WILL_TIMEOUT,
        POSTPONE_CONF_RESULT,
        REQUEST_PRESENTER_RESULT,
        SPEAKER_LIST_IND,
        SET_CONF_MODE_RESULT,
        WATCH_ATTENDEE_RESULT,
        BROADCAST_ATTENDEE_RESULT,
        CANCEL_BROADCAST_RESULT,
        START_RECORD_RESULT,
        STOP_RECORD_RESULT,
        GET_DATA_CONF_PARAM_RESULT,
        GET_VMR_LIST_FAILED,
        GET_VMR_LIST_SUCCESS,
        UPGRADE_CONF_RESULT,
        JOIN_VOICE_CONF_SUCCESS,
        JOIN_VIDEO_CONF_SUCCESS,
        JOIN_CONF_FAILED,
        JOIN_DATA_CONF_RESULT,
        CAMERA_STATUS_UPDATE,
        CONF_INCOMING_TO_CALL_INCOMING,
        LEAVE_CONF,
        CONF_CHAT_MSG,
        GET_TEMP_USER_RESULT,
        CALL_TRANSFER_TO_CONFERENCE,
        AUX_DATA_STATE,
        AUX_DATA_SEND,
        AUX_DATA_FAILED,
        MUTESUCCESS_AND_UPDATEUI,
        UPDATE_VMR_SUCCEED,
        GET_SUBJECT_SUCCEED,
        HAS_HANDUP_MEMBER
    }

    /**
     * 与会者状态. CALLING covers every state that is neither in the conference nor left
     * (being called, ringing, busy ...).
     */
    public enum ParticipantStatus {
        IN_CONF,
        CALLING,
        LEAVED
    }

    /**
     * 会议列表查询范围. The index is a bit set: 1 created by me, 2 joined by me.
     */
    public enum ConfRight {
        MY_CREATE_AND_JOIN(3);

        private final int index;

        ConfRight(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
