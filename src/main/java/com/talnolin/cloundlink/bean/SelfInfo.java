/*
 * Mutable holder that keeps an SDK common result together with the parameter of an LDAP contact
 * search result; both fields are package-visible and stay null until set.
 */
package com.talnolin.cloundlink.bean;

import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;

public class SelfInfo {

    TsdkCommonResult tsdkCommonResult;
    TsdkOnEvtSearchLdapContactsResult.Param param;


    public TsdkCommonResult getTsdkCommonResult() {
        return tsdkCommonResult;
    }

    public void setTsdkCommonResult(TsdkCommonResult tsdkCommonResult) {
        this.tsdkCommonResult = tsdkCommonResult;
    }

    public TsdkOnEvtSearchLdapContactsResult.Param getParam() {
        return param;
    }

    public void setParam(TsdkOnEvtSearchLdapContactsResult.Param param) {
        this.param = param;
    }
}
