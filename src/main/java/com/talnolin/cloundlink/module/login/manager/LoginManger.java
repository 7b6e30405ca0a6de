/*
 * A process-wide singleton that turns terminal SDK login callbacks into UI events and keeps the
 * logged-in user's identity. Most handlers forward their event to the one ILoginEventNotifyUI set
 * through regLoginEventNotification. They call it with no null check, so it must be registered
 * before they run. handleVoipAccountStatus fills account, sipNumber and terminal. logout clears
 * these, along with userInfoParam and the names, only when the SDK returns 0. The isForceLogout
 * flag links handleForceLogout to handleLogoutSuccess so a forced logout reports only one LOGOUT
 * event.
 */
package com.talnolin.cloundlink.module.login.manager;

import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkFailedInfo;
import com.huawei.ecterminalsdk.base.TsdkForceLogoutInfo;
import com.huawei.ecterminalsdk.base.TsdkLoginFailedInfo;
import com.huawei.ecterminalsdk.base.TsdkLoginSuccessInfo;
import com.huawei.ecterminalsdk.base.TsdkLogoutSuccessInfo;
import com.huawei.ecterminalsdk.base.TsdkServiceAccountType;
import com.huawei.ecterminalsdk.base.TsdkUserInfoParam;
import com.huawei.ecterminalsdk.base.TsdkVoipAccountInfo;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.module.contact.manger.LdapFrontstageMgr;
import com.talnolin.cloundlink.module.login.contract.ILoginEventNotifyUI;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LocContext;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;

public class LoginManger {
    private final static String TAG = LoginManger.class.getSimpleName();
    private ILoginEventNotifyUI loginEventNotifyUI;
    private static LoginManger instance = null;
    private String displayName;
    private String deptName;
    private String sipNumber;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static LoginManger getInstance() {
        if (instance == null) {
            instance = new LoginManger();
        }
        return instance;
    }

    /**
     * Replaces any earlier listener, so only one receives events at a time.
     */
    public void regLoginEventNotification(ILoginEventNotifyUI loginEventNotifyUI) {
        this.loginEventNotifyUI = loginEventNotifyUI;
    }

    /**
     * A successful logout resets this to null.
     */
    public TsdkUserInfoParam userInfoParam;

    /**
     * Marks the meeting controller logged in for any account type. Only a VoIP service account
     * stores the server and user types and notifies the UI, with the password-expiry value turned
     * into text.
     */
    public void handleLoginSuccess(int account, TsdkServiceAccountType type, TsdkLoginSuccessInfo data) {
        MeetingController.getInstance().setLogin(true);
        if (TsdkServiceAccountType.TSDK_E_VOIP_SERVICE_ACCOUNT == type) {
            EncryptedSPTool.putInt(Constant.SERVICE_TYPE, data.getLoginServerType());
            EncryptedSPTool.putString(Constant.USER_TYPE, data.getUserType());
            loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.VOIP_LOGIN_SUCCESS, account, data.getPasswordExpire() + "");
        }
    }

    /**
     * Sends the reason code with the remaining retry count as text plus a trailing space (3
     * becomes "3 "). It then broadcasts the changepwdclose action with code 101.
     */
    public void handleLoginFailed(int account, TsdkServiceAccountType type, TsdkLoginFailedInfo data) {
        loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.LOGIN_FAILED, data.getReasonCode(), data.getResidualRetryTimes() + " ");
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.changepwdclose", 101);
    }

    public void handleAuthFailed(int account, TsdkCommonResult result) {
        LogUtil.e(TAG, "authorize failed: " + result.getReasonDescription());
        loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.AUTH_FAILED, result.getResult(), result.getReasonDescription());
    }

    public void handleVoipAccountStatus(int voipId, TsdkVoipAccountInfo data) {
        LogUtil.e(TAG, "voip account status: ");

        String number = data.getNumber();
        // This sets the account field, because the method has no parameter of that name.
        account = data.getAccount();
        sipNumber = number;
        EncryptedSPTool.putString("sipnumber", number);
        // In this branch the terminal is not taken from data. An LDAP contact search for the
        // number starts, and terminal is set through getTerminal. If terminal was empty and the
        // number is "8001", terminal becomes "8001".
        if (UIUtil.isService3()) {
            LdapFrontstageMgr.getInstance().searchLdapContacts(number, "", "", 0, 20, 0, null);
            terminal = getInstance().getTerminal();

        } else {
            String terminalInfo = data.getTerminal();

            // Otherwise the SDK's terminal string is kept, with null or empty stored as "", so
            // getTerminal later falls back to sipNumber.
            if (!TextUtils.isEmpty(terminalInfo)) {
                terminal = terminalInfo;
            } else {
                terminal = "";
            }
        }

    }

    /**
     * Clears the logged-in flag before anything else, including in the forced case.
     */
    public void handleLogoutSuccess(int account, TsdkServiceAccountType type, TsdkLogoutSuccessInfo data) {
        LogUtil.e(TAG, "logout success ");
        MeetingController.getInstance().setLogin(false);

        // A logout started by handleForceLogout ends here silently, because that method already
        // sent its own LOGOUT event; the flag is reset for the next logout.
        if (isForceLogout) {
            isForceLogout = false;
            return;
        } else {
            // Non-null data marks the meeting disconnected and sends the localized disconnection
            // text. Null data sends the account type index as text.
            if (data != null) {
                MeetingMgr.getInstance().setDisconnection(true);
                loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.LOGOUT, type.getIndex(), App.getContext().getResources().getString(R.string.cloudLink_loginout_disconnection));
            } else {
                loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.LOGOUT, type.getIndex(), String.valueOf(type.getIndex()));
            }
        }
    }

    public void handleLogoutFirstChangePwd(int account, TsdkCommonResult result) {
        LogUtil.e(TAG, "firstchangepwd ");
        loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.FIRST_CHANGE_PWD, result.result, "first login change password");
    }

    /**
     * Uses the failure info's reason code and remaining retries when it is present; otherwise it
     * reports the common result code with a single space as the description.
     */
    public void handleLogoutFirstChangePwdResult(TsdkFailedInfo data, TsdkCommonResult result) {
        if (data != null) {
            loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.CHANGE_PWD, data.getReasonCode(), data.getResidualRetryTimes() + "");
        } else {
            loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.CHANGE_PWD, result.getResult(), " ");
        }
    }

    /**
     * Logs out first, then notifies with result 0 and the failure description, whatever code
     * logout returned.
     */
    public void handleAuthRefreshFailed(int requestId, TsdkCommonResult result) {
        LogUtil.e(TAG, "refresh token failed:" + result.getReasonDescription());
        logout();
        loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.LOGOUT, 0, result.getReasonDescription());
    }

    /**
     * Starts as "" but becomes null after a successful logout, so callers can see either value.
     */
    private String account = "";
    private String terminal;
    private String terminalType;

    public String getAccount() {
        return account;
    }

    /**
     * Falls back to sipNumber when terminal is empty, and to "" when both are empty; terminal null
     * and sipNumber "8001" give "8001".
     */
    public String getTerminal() {
        return TextUtils.isEmpty(terminal) ? ((TextUtils.isEmpty(sipNumber)) ? "" : sipNumber) : terminal;
    }

    /**
     * Set by handleForceLogout so the handleLogoutSuccess that follows is swallowed. It is cleared
     * there, or at once if the logout call fails.
     */
    private boolean isForceLogout = false;

    public void handleForceLogout(TsdkForceLogoutInfo data) {
        LogUtil.i(TAG, "voip force logout");
        isForceLogout = true;
        isImLogin = false;
        // A nonzero logout result resets the flag, so a later handleLogoutSuccess still reports
        // normally.
        if (logout() != 0) {
            isForceLogout = false;
        }
        int reason = data.getReason();
        String info = "";
        // Reasons 0, 1 and 2 select the repeat-login, stopped-account and expired-account strings;
        // any other reason sends an empty description.
        switch (reason) {
            case 0:
                info = LocContext.getString(R.string.cloudLink_login_loginRepeat);
                break;
            case 1:
                info = LocContext.getString(R.string.cloudLink_theAccountIsStoppedByTheServer);
                break;
            case 2:
                info = LocContext.getString(R.string.cloudLink_accountExpired);
                break;

            default:
                break;
        }
        loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.LOGOUT, 0, info);
    }

    private String localIpAddress = "";
    private boolean isImLogin = false;

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * Returns the SDK's code. Only 0 clears the cached identity, so a failed logout leaves
     * account, terminal and names in place.
     */
    public int logout() {
        int retCode = TsdkManager.getInstance().getLoginManager().logout();
        if (retCode != 0) {
            LogUtil.e(TAG, "login is failed, return " + retCode);
        } else {
            userInfoParam = null;
            account = null;
            sipNumber = null;
            terminal = null;
            displayName = null;
            deptName = null;
        }
        return retCode;
    }

}
