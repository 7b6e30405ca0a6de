package com.talnolin.cloundlink.module.meeting.notification;

/**
 * CTD 呼叫消息通知接口
 */
public interface ICtdNotification {

    /**
     * CTD 呼叫结果通知
     *
     * @param confId 会议id
     * @param result 结果
     */
    void onStartCtdCallResult(int confId, String result);
}
