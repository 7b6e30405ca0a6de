/*
 * Carries one page of LDAP search results to onEvtSearchLdapContactsResult, with getters over the
 * public Param fields.
 */
package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

/**
 * Payload of event 7001, filled by Gson. Here result 1 means success. pageCookie is null on the
 * last page.
 */
public class TsdkOnEvtSearchLdapContactsResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
        public TsdkSearchLdapContactsResult searchResultData;
        /**
         * cookieLen arrives separately from pageCookie, and nothing here checks that it equals the
         * list size.
         */
        public int cookieLen;
        public ArrayList<TsdkPageCookieData> pageCookie;
        /**
         * getSeqNo returns seqNo as received, and nothing here compares it with a request.
         */
        public int seqNo;

        public int getSeqNo() {
            return seqNo;
        }

        public int getResult() {
            return result;
        }

        public TsdkSearchLdapContactsResult getSearchResultData() {
            return searchResultData;
        }

        public int getCookieLen() {
            return cookieLen;
        }

        public ArrayList<TsdkPageCookieData> getPageCookie() {
            return pageCookie;
        }
    }
}
