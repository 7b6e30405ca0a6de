package com.huawei.ecterminalsdk.base;

/**
 * One unit of the LDAP paging cookie. The app only passes the list back with the next search.
 */
public class TsdkPageCookieData {
    private int pageCookieData;
}
