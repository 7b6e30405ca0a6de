package com.talnolin.cloundlink.module.login.contract;

import com.talnolin.cloundlink.base.BaseContract;

/**
 * @类描述:登录页契约类
 */
public interface LoginContract {

    /**
     * showToast takes a string resource id, not message text.
     */
    interface View extends BaseContract.BaseView {
        void showToast(int stringId);
        void loginSuccess();
        void loginException();
        void showChangePWDialog();
    }

    /**
     * Drives the login screen and reports back through View.
     */
    interface Presenter extends BaseContract.BasePresenter {
        /**
         * Login the application.
         *
         * @param serverAddr    the address of serverAddr
         * @param authId   authorize id
         */
        void login(String serverAddr, String authId);

        /**
         * Join a conference.
         *
         * @param confNum conference number
         */
        void joinConference(String confAddr, String confNum, String confPwd);
    }
}
