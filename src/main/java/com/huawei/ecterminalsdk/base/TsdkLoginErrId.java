package com.huawei.ecterminalsdk.base;

/**
 * Login failure reason codes; they differ from the literal codes LoginPresenter also tests.
 */
public enum TsdkLoginErrId {
    TSDK_E_LOGIN_ERR_NETWORK_ERROR(0x3000001),
    TSDK_E_LOGIN_ERR_TIMEOUT(0x3000002),
    TSDK_E_LOGIN_ERR_SERVICE_ERROR(0x3000003),
    TSDK_E_LOGIN_ERR_ACCOUNT_LOCKED(0x3000004),
    TSDK_E_LOGIN_ERR_SEARCH_SERVER_FAIL(0x3000005),
    TSDK_E_LOGIN_ERR_AUTH_NAME_OR_PWD_ERROR(0x3000006),
    TSDK_E_LOGIN_ERR_AUTH_ACCOUNT_DIACTIVE(0x3000007),
    TSDK_E_LOGIN_ERR_DNS_ERROR(0x3000008);

    private final int index;

    TsdkLoginErrId(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
