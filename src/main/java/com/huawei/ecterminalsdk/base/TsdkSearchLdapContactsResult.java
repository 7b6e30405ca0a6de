/*
 * LDAP contact search result exposing a count and a contact list; nothing here keeps the count
 * equal to the list's size.
 */
package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

public class TsdkSearchLdapContactsResult {
    private int currentCount;
    private ArrayList<TsdkLdapContactsInfo> ldapContactList;

    public int getCurrentCount() {
        return currentCount;
    }

    public ArrayList<TsdkLdapContactsInfo> getLdapContactList() {
        return ldapContactList;
    }
}
