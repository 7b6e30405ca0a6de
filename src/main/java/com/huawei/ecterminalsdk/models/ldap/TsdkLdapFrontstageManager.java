package com.huawei.ecterminalsdk.models.ldap;

import com.huawei.ecterminalsdk.TsdkCommonResponse;
import com.huawei.ecterminalsdk.base.TsdkPageCookieData;
import com.huawei.ecterminalsdk.base.TsdkRequest;
import com.huawei.ecterminalsdk.models.AdaptJsonInterface;

import java.util.ArrayList;

/**
 * Searches the enterprise directory. Each search gets a sequence number; its result arrives as
 * event 7001 carrying the same number.
 */
public class TsdkLdapFrontstageManager {
    private static TsdkLdapFrontstageManager instance;
    private final AdaptJsonInterface jsonIf = AdaptJsonInterface.getIns();
    private int seqNo = -1;

    public static synchronized TsdkLdapFrontstageManager getObject() {
        if (instance == null) {
            instance = new TsdkLdapFrontstageManager();
        }
        return instance;
    }

    /**
     * Starts a search.
     *
     * @param keywords text to look for, "*" for every entry
     * @param pageSize entries per page
     * @param cookieLen, pageCookie where the page starts: 0 and null for the first page, then the
     *        values of the previous result
     * @return 0 when the search started; getSeqNo() then gives its sequence number
     */
    public int searchLdapContacts(String keywords, String curBaseDN, String sortAttribute,
            int searchSingleLevel, int pageSize, int cookieLen, ArrayList<TsdkPageCookieData> pageCookie) {
        TsdkCommonResponse ret = jsonIf.send(new TsdkRequest(7001, "tsdk_search_ldap_contacts",
                "keywords", keywords, "curBaseDN", curBaseDN, "sortAttribute", sortAttribute,
                "searchSingleLevel", searchSingleLevel, "pageSize", pageSize,
                "cookieLen", cookieLen, "pageCookie", pageCookie));
        if (ret.getResult() == 0) {
            seqNo = ret.getParam().get("seqNo").getAsInt();
        }
        return ret.getResult();
    }

    /**
     * Sequence number of the last search started, -1 before the first.
     */
    public int getSeqNo() {
        return seqNo;
    }
}
