/*
 * Process-wide singleton that holds one enterprise address book listener; registerNotification
 * stores it, and a later call replaces the earlier listener instead of adding a second one.
 */
package com.talnolin.cloundlink.module.contact.manger;

import com.talnolin.cloundlink.module.contact.notification.IEntAddressBookNotification;

/**
 * 企业通讯录管理: holds the listener for enterprise address book events.
 */
public class EnterpriseAddressBookMgr {
    private static final EnterpriseAddressBookMgr INSTANCE = new EnterpriseAddressBookMgr();

    private IEntAddressBookNotification notification;

    private EnterpriseAddressBookMgr() {
    }

    public static EnterpriseAddressBookMgr getInstance() {
        return INSTANCE;
    }

    public void registerNotification(IEntAddressBookNotification notification) {
        this.notification = notification;
    }
}
