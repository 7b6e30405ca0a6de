package com.huawei.ecterminalsdk.models.login;

import com.huawei.ecterminalsdk.base.TsdkLoginChangePasswordParam;
import com.huawei.ecterminalsdk.base.TsdkLoginParam;
import com.huawei.ecterminalsdk.base.TsdkRequest;
import com.huawei.ecterminalsdk.models.AdaptJsonInterface;

/**
 * Login, logout and password change. Each returns whether the native layer accepted the command
 * (0); the outcome arrives as events (1004/1005/1019 login, 1006 logout, 1018 password).
 */
public class TsdkLoginManager {
    private final AdaptJsonInterface jsonIf = AdaptJsonInterface.getIns();

    public int login(TsdkLoginParam loginParam) {
        return jsonIf.send(new TsdkRequest(1006, "tsdk_login", "loginParam", loginParam)).getResult();
    }

    public int logout() {
        return jsonIf.send(new TsdkRequest(1007, "tsdk_logout")).getResult();
    }

    public int changePassword(TsdkLoginChangePasswordParam changePasswordParam) {
        return jsonIf.send(new TsdkRequest(1008, "tsdk_change_password",
                "changePasswordParam", changePasswordParam)).getResult();
    }
}
