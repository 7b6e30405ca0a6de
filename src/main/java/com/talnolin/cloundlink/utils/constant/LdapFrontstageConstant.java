/*
 * Names the outcomes of an LDAP contact search: completed, failed, or nothing found.
 */
package com.talnolin.cloundlink.utils.constant;

/**
 * LDAP 前台查询常量
 */
public class LdapFrontstageConstant {

    /**
     * LDAP 查询事件
     */
    public enum Event {
        SEARCH_CONTACTS_COMPLETE,
        SEARCH_CONTACTS_FAILED,
        SEARCH_CONTACTS_NOT_FOUND
    }
}
