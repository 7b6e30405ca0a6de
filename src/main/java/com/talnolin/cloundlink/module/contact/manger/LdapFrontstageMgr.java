/*
 * Starts LDAP contact searches through the SDK's frontstage manager and fans each result out to
 * every registered listener. A search started with a flag records that flag under the SDK sequence
 * number. When the result event arrives, handleSearchLdapContactResult takes the flag back out by
 * the event's sequence number. It then sorts the result into failed, not found or complete, and
 * passes the event, the raw param and the flag to each listener. Listeners sit in a copy-on-write
 * list, so notifying iterates a snapshot while others register or unregister.
 */
package com.talnolin.cloundlink.module.contact.manger;

import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.base.TsdkPageCookieData;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.ldap.TsdkLdapFrontstageManager;
import com.talnolin.cloundlink.module.contact.notification.ILdapFrontstageNotification;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.constant.LdapFrontstageConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 企业地址本 (LDAP) 查询. Each search carries the caller's flag; its result goes to every
 * listener together with that flag, so a listener can pick its own results.
 */
public class LdapFrontstageMgr {
    private static final String TAG = LdapFrontstageMgr.class.getSimpleName();
    /**
     * Result code of a successful search.
     */
    private static final int SEARCH_SUCCESS = 1;

    private static final LdapFrontstageMgr INSTANCE = new LdapFrontstageMgr();

    /**
     * Because this is a copy-on-write list, the loop in handleSearchLdapContactResult iterates a
     * snapshot. A listener that unregisters itself inside its callback causes no
     * ConcurrentModificationException.
     */
    private final List<ILdapFrontstageNotification> notifications = new CopyOnWriteArrayList<>();
    /**
     * Flag of each running search by its sequence number.
     */
    private final Map<Integer, String> flags = new ConcurrentHashMap<>();

    private LdapFrontstageMgr() {
    }

    public static LdapFrontstageMgr getInstance() {
        return INSTANCE;
    }

    public void registerNotification(ILdapFrontstageNotification notification) {
        // Null and already-registered listeners are ignored, so each listener is called once per
        // result.
        if (notification != null && !notifications.contains(notification)) {
            notifications.add(notification);
        }
    }

    public void unregisterNotification(ILdapFrontstageNotification notification) {
        notifications.remove(notification);
    }

    /**
     * Search whose result is delivered with a null flag, i.e. to every listener.
     */
    public int searchLdapContacts(String keywords, String curBaseDN, String sortAttribute, int searchSingleLevel,
                                  int pageSize, int cookieLen, ArrayList<TsdkPageCookieData> pageCookie) {
        return searchLdapContacts(keywords, curBaseDN, sortAttribute, searchSingleLevel, pageSize, cookieLen, pageCookie, null);
    }

    /**
     * @return 0 when the search started
     */
    public int searchLdapContacts(String keywords, String curBaseDN, String sortAttribute, int searchSingleLevel,
                                  int pageSize, int cookieLen, ArrayList<TsdkPageCookieData> pageCookie, String flag) {
        TsdkLdapFrontstageManager manager = TsdkLdapFrontstageManager.getObject();
        // The return value is passed straight back to the caller. Only 0 counts as started, both
        // for recording the flag and per the javadoc.
        int result = manager.searchLdapContacts(keywords, curBaseDN, sortAttribute, searchSingleLevel,
                pageSize, cookieLen, pageCookie);
        // The flag is recorded only for a started search, so a failed start leaves no entry
        // behind. A null flag is never stored, and ConcurrentHashMap would reject a null value
        // anyway.
        if (result == 0 && flag != null) {
            // The sequence number is read right after starting the search, so the flag is keyed to
            // that search. The result handler looks it up by the event's getSeqNo.
            flags.put(manager.getSeqNo(), flag);
        }
        LogUtil.logResult(TAG, "searchLdapContacts", result);
        return result;
    }

    public void handleSearchLdapContactResult(TsdkCommonResult result, TsdkOnEvtSearchLdapContactsResult.Param param) {
        // The entry is removed, not just read, so the map does not grow with finished searches. An
        // unknown sequence number or a null param yields a null flag.
        String flag = param == null ? null : flags.remove(param.getSeqNo());
        LdapFrontstageConstant.Event event;
        // Worked cases: code 1 with three contacts gives COMPLETE. Code 1 with a null or empty
        // list gives NOT_FOUND. Any other code gives FAILED even when contacts are present.
        if (result == null || result.getResult() != SEARCH_SUCCESS || param == null) {
            event = LdapFrontstageConstant.Event.SEARCH_CONTACTS_FAILED;
        } else if (param.getSearchResultData() == null || param.getSearchResultData().getLdapContactList() == null
                || param.getSearchResultData().getLdapContactList().isEmpty()) {
            event = LdapFrontstageConstant.Event.SEARCH_CONTACTS_NOT_FOUND;
        } else {
            event = LdapFrontstageConstant.Event.SEARCH_CONTACTS_COMPLETE;
        }
        // Every listener receives every result. Each listener must compare the flag itself to
        // ignore searches it did not start.
        for (ILdapFrontstageNotification notification : notifications) {
            notification.onEntLdapFrontStageNotify(event, param, flag);
        }
    }
}
