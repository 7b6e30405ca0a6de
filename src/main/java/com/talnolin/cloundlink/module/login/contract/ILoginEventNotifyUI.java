/*
 * Callback that carries a login event, result code and description to the UI.
 */
package com.talnolin.cloundlink.module.login.contract;

import com.talnolin.cloundlink.utils.Constant;

/**
 * 更新APP界面
 */
public interface ILoginEventNotifyUI {
    void onLoginEventNotify(Constant.LoginUIEvent event, int result, String description);
}
