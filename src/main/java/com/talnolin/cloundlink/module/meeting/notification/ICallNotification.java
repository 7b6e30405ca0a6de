package com.talnolin.cloundlink.module.meeting.notification;

import com.talnolin.cloundlink.utils.contact.CallConstant;

/**
 * 1对1呼叫的通知接口
 */
public interface ICallNotification {
    /**
     * sdk中和呼叫相关的消息返回
     *
     * @param callEvent 通知类型
     * @param data      通知对应的返回值
     */
    void onCallEventNotify(CallConstant.CallEvent callEvent, Object data);
}
