package com.talnolin.cloundlink.utils.api;

import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;

/**
 * Result of an LDAP search for one number.
 */
public interface SearchUsernameFormID {
    void success(TsdkOnEvtSearchLdapContactsResult.Param param);

    void fail(int code, String msg);
}
