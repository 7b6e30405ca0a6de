package com.talnolin.cloundlink.utils.contact;

/**
 * 呼叫相关常量
 */
public class CallConstant {

    /**
     * 呼叫事件, raised by CallMgr and turned into local broadcasts by CallFunc.
     */
    public enum CallEvent {
        CALL_COMING,
        CALL_GOING,
        RTP_CREATED,
        CALL_CONNECTED,
        CALL_ENDED,
        OPEN_VIDEO_REQ,
        REFUSE_OPEN_VIDEO,
        CLOSE_VIDEO,
        OPEN_VIDEO,
        ADD_LOCAL_VIEW,
        AUDIO_ROUTE_CHANGE,
        AUDIO_DEVICE_CHANGED
    }
}
