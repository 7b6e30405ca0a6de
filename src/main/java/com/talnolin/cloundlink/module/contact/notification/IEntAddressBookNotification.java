package com.talnolin.cloundlink.module.contact.notification;

import com.talnolin.cloundlink.utils.constant.EntAddressBookConstant;

/**
 * 
 * <通讯录通知接口>
 */
public interface IEntAddressBookNotification
{
    /**
     * 
     * <通讯录回调通知>
     */
    void onEntAddressBookNotify(EntAddressBookConstant.Event event, Object arg);
    
    /**
     * 
     * <部门回调通知>
     */
    void onEntAddressBookDepartmentNotify(EntAddressBookConstant.Event event, Object arg);
    
    /**
     * 通讯录头像通知
     * @param event    事件类型
     * @param arg    参数
     */
    void onEntAddressBookIconNotify(EntAddressBookConstant.Event event, Object arg);
}
