package com.talnolin.cloundlink.module.meeting.notification;

import com.talnolin.cloundlink.utils.constant.ConfConstant;

/**
 * 会议事件通知接口
 */
public interface IConfNotification {
    /**
     * sdk中和会议相关的消息返回
     *
     * @param confEvent 通知类型
     * @param data      通知对应的返回值
     */
    void onConfEventNotify(ConfConstant.CONF_EVENT confEvent, Object data);

}
