package com.talnolin.cloundlink.utils.constant;

/**
 * 企业通讯录常量
 */
public class EntAddressBookConstant {

    /**
     * 企业通讯录事件
     */
    public enum Event {
        /**
         * 查询自己信息的结果
         */
        GET_SELF_INFO_RESULT
    }
}
