/*
 * Signs a user in to a conference server and joins meetings anonymously, then turns the SDK's
 * login, call and meeting broadcasts into view updates and dialogs. login() checks the stored
 * server settings, shows loading, and on an IO thread sets security, network and local IP
 * parameters before calling the SDK login and copying asset files to external storage. Its
 * synchronous return code is checked on the main thread, but the final outcome arrives later
 * through onReceive on one of six actions registered in the constructor. joinConference() and
 * onReceive share the "join_meeting_nologin" and "join_meeting_nologin_ing" flags, and
 * LoginActivity.isFirstChangePwd is read and cleared on login outcomes. Certificate(),
 * setVideoDefinitionPolicy() and isChinese() are standalone helpers that call the SDK or check
 * characters.
 */
package com.talnolin.cloundlink.module.login.presenter;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkAuthType;
import com.huawei.ecterminalsdk.base.TsdkCertDateResult;
import com.huawei.ecterminalsdk.base.TsdkCertificateInfo;
import com.huawei.ecterminalsdk.base.TsdkConfAnonymousAuthType;
import com.huawei.ecterminalsdk.base.TsdkConfAnonymousJoinParam;
import com.huawei.ecterminalsdk.base.TsdkLocalAddress;
import com.huawei.ecterminalsdk.base.TsdkLoginErrId;
import com.huawei.ecterminalsdk.base.TsdkLoginParam;
import com.huawei.ecterminalsdk.base.TsdkServerType;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.module.login.bean.ServiceSettingBean;
import com.talnolin.cloundlink.module.login.contract.LoginContract;
import com.talnolin.cloundlink.module.login.ui.LoginActivity;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.service.ServiceManger;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.FileUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MathUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.view.CloudLinkDialog;
import com.ixtanex.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

/**
 * Presenter for the login screen, and also a local broadcast receiver, so it gets SDK events from
 * the constructor until detachView().
 */
public class LoginPresenter implements LoginContract.Presenter, LocalBroadcastReceiver {

    private static final String TAG = "LoginPresenter";

    /**
     * Set to null by detachView(). Only the login result callback checks it for null; every other
     * method dereferences it directly.
     */
    protected LoginContract.View mView;
    private Context mContext;
    private CloudLinkDialog dialog;
    /**
     * Names of asset files that importFile() copies into the external storage root.
     */
    private static final String RINGING_FILE = "ringing.wav";
    private static final String RING_BACK_FILE = "ring_back.wav";
    private static final String BMP_FILE = "CameraBlack.BMP";
    /**
     * Name of the folder under external storage that receives the annotation bitmaps.
     */
    private static final String ANNOT_FILE = "annotImages";

    /**
     * Each of these six actions has its own case in onReceive; the same array is used to register
     * and to unregister, so both calls cover the same set.
     */
    private String[] mActions = {
            "com.huawei.opensdk.conf.gettempuserresult", "com.huawei.opensdk.call.end",
            "com.huawei.opensdk.login.success", "com.huawei.opensdk.login.failed",
            "com.huawei.opensdk.login.authfailed", "com.huawei.opensdk.login.firstchangepwd",
    };

    /**
     * Registers for the broadcasts right away, so any event sent after construction reaches
     * onReceive even before login() is called.
     */
    public LoginPresenter(LoginContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
        LocalBroadcast.getInstance().registerBroadcast(this, mActions);
    }


    /**
     * Must run when the view goes away: it clears the view reference and stops broadcasts, so
     * onReceive will not touch a detached view.
     */
    @Override
    public void detachView() {
        mView = null;
        LocalBroadcast.getInstance().unRegisterBroadcast(this, mActions);
    }


    /*
     * 登录
     */
    @Override
    public void login(final String userID, final String passWord) {
        // The server address, port and TLS flag come from encrypted preferences written elsewhere,
        // not from the login form.
        final String loginAddress = EncryptedSPTool.getString(mContext, "login_server_address");
        final int loginPort = EncryptedSPTool.getInt(mContext, "login_server_port");
        final int tls = EncryptedSPTool.getInt(mContext, "upd_tls");
        // A port of -1 counts as not configured. Missing server data is reported before any
        // user-ID check, so an empty form with no server shows the address message.
        if (TextUtils.isEmpty(loginAddress) || loginPort == -1) {
            mView.showToast(R.string.cloudLink_inputAddressInfoNull);
            return;
        }
        if (TextUtils.isEmpty(userID)) {
            mView.showToast(R.string.cloudLink_login_inputPersonInfoNull);
            return;
        }
        // User IDs longer than 127 characters are rejected here; for example, a 128-character ID
        // gets the too-long toast and no login is attempted.
        if (userID.length() > 127) {
            mView.showToast(R.string.cloudLink_contacts_accoutToLong);
            return;
        }

        // The loading indicator stays up until a broadcast handler in onReceive hides it, or until
        // loginException() handles an immediate failure.
        mView.showLoading();

        // Everything inside create() runs on an IO thread because of subscribeOn, so the SDK setup
        // calls and file copying stay off the main thread.
        Observable.create(emitter -> {

            // The security and network parameters are applied before the local address and the
            // login call, so the login uses the current settings.
            ServiceManger.getServiceMgr().securityParam(ServiceSettingBean.getInstance().getSrtpMode(), ServiceSettingBean.getInstance().getBfcpTransportMode());

            //网络配置接口
            String dns = EncryptedSPTool.getString(UIUtil.getContext(), "login_server_address");
            // The port is passed as a string made by concatenation; for example, 5061 becomes
            // "5061".
            ServiceManger.getServiceMgr().networkParam("" + loginPort, dns, tls);

            String sipUri = EncryptedSPTool.getString("login_server_sip_url");

            //设置本地IP
            if (dns != null && UIUtil.isIPv6(dns)) {
                String ip6 = DeviceManager.getLocalIpAddressIPV6();
                TsdkLocalAddress netParam = new TsdkLocalAddress(ip6);
                LogUtil.logTaggedObjects("TsdkLocalAddress", "设置本地IPV6",
                        new Object[]{LogUtil.commonDisplay(netParam.getIpAddress())});
                TsdkManager.getInstance().setConfigParam(netParam);
            } else {
                String ip4 = DeviceManager.getLocalIpAddress(false);
                TsdkLocalAddress netParam = new TsdkLocalAddress(ip4);
                LogUtil.logTaggedObjects("TsdkLocalAddress", "设置本地IPV4",
                        new Object[]{LogUtil.commonDisplay(netParam.getIpAddress())});
                TsdkManager.getInstance().setConfigParam(netParam);
            }

            // All fields except the user name, password and SIP URI are fixed: normal
            // authentication, user ID 1 and an empty ticket.
            TsdkLoginParam loginParam = new TsdkLoginParam();
            loginParam.setUserId(1);
            loginParam.setAuthType(TsdkAuthType.TSDK_E_AUTH_NORMAL.getIndex());
            loginParam.setUserName(userID);
            loginParam.setPassword(passWord);
            loginParam.setSipUri(sipUri);
            loginParam.setServerType(TsdkServerType.TSDK_E_SERVER_TYEP_SMC.getIndex());
            loginParam.setUserTicket("");
            // login() returns a synchronous code that is emitted to the main-thread subscriber.
            // Zero only means the request was accepted; success or failure is delivered later
            // through onReceive.
            emitter.onNext(TsdkManager.getInstance().getLoginManager().login(loginParam));
            // The asset copy runs after the result is emitted, still on the IO thread, so it does
            // not delay the login result check.
            importFile();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // A nonzero code means the SDK refused the request at once. The view is told
                    // only if it is still attached, because this can run after detachView().
                    if ((int) o != 0) {
                        if (mView != null) {
                            LogUtil.logMessage("登录失败：" + o);
                            mView.loginException();
                        }
                    }
                });


    }

    /*
     * 匿名入会
     */
    @Override
    public void joinConference(String mUrl, String mConfNum, String mName) {
        // Unlike login(), this method makes the SDK call on the calling thread and does no input
        // checks apart from the display name.
        mView.showLoading(mContext.getResources().getString(R.string.cloudLink_meeting_joinJonfIng));
        // 1、创建匿名入会参数
        TsdkConfAnonymousJoinParam joinMeetingParam = new TsdkConfAnonymousJoinParam();
        // 2、填写 服务器地址
        joinMeetingParam.setServerAddr(mUrl);
        // 3、填写 认证方式
        joinMeetingParam.setAuthType(TsdkConfAnonymousAuthType.TSDK_E_CONF_ANONYMOUS_AUTH_RANDOM);
        // 4、填写 key值
        joinMeetingParam.setRandom(mConfNum);
        // 5、smc 版本类型 为1
        joinMeetingParam.setSmcVersion(1);
        // 6、显示名称
        if (!mName.equals("")) {
            // An empty name leaves the display name unset. mName must not be null, because equals
            // is called on it.
            joinMeetingParam.setDisplayName(mName);
        }

        // This flag is set before the join attempt and is not cleared here, even if the join
        // fails.
        EncryptedSPTool.putBoolean("join_meeting_nologin", true);
        // The conference number is sent as the random key of random-key authentication. A return
        // of 0 only means the request was accepted; the temp-user result arrives later in
        // onReceive.
        int result = TsdkManager.getInstance().getConferenceManager().joinConferenceByAnonymous(joinMeetingParam);
        LogUtil.i("SDK_DEMO", "join anonymous conference result ->" + result);
        if (result != 0) {
            LogUtil.e("SDK_DEMO", "join anonymous conference fail, result ->" + result);

            ToastUtil.toast(mContext.getResources().getString(R.string.cloudLink_meeting_joinMeetingFail));
            mView.hideLoading();

        } else {
            // The display name is stored only when the request is accepted, so a failed join keeps
            // the previously saved name.
            EncryptedSPTool.putString(Constant.ANONYMOUS, mName);
        }
    }

    /**
     * 将铃声、图片等资源文件复制到sdcard 中
     */
    public void importFile() {
        // Copies nothing when FileUtil reports no SD card.
        boolean sdCardExist = FileUtil.isSdCardExist();
        if (sdCardExist) {
            try {
                // Each copy overwrites the target path in the external storage root, using the
                // asset of the same name as the source.
                String sixFilePath = Environment.getExternalStorageDirectory() + File.separator + RINGING_FILE;
                FileUtil.copyFile(mContext.getAssets().open(RINGING_FILE), sixFilePath);

                String ringBackFilePath = Environment.getExternalStorageDirectory() + File.separator + RING_BACK_FILE;
                FileUtil.copyFile(mContext.getAssets().open(RING_BACK_FILE), ringBackFilePath);

                String bmpFilePath = Environment.getExternalStorageDirectory() + File.separator + BMP_FILE;
                FileUtil.copyFile(mContext.getAssets().open(BMP_FILE), bmpFilePath);
                //文件路径
                String filePath = Environment.getExternalStorageDirectory() + File.separator + ANNOT_FILE;
                // mkdir creates only the last folder level, which is enough here because the
                // parent is the storage root.
                File file = new File(filePath);
                if (!file.exists())
                    file.mkdir();

                //文件名称
                String[] annotImagesStr = {"check.bmp", "xcheck.bmp", "lpointer.bmp", "rpointer.bmp", "upointer.bmp", "dpointer.bmp", "lp.bmp"};
                // The array has seven slots to match the seven names above; adding a name without
                // changing this size would overflow the array.
                String[] annotImagesPath = new String[7];
                for (int i = 0; i < annotImagesStr.length; i++) {
                    annotImagesPath[i] = filePath + File.separator + annotImagesStr[i];
                    FileUtil.copyFile(mContext.getAssets().open(annotImagesStr[i]), annotImagesPath[i]);
                }
            } catch (IOException e) {
                LogUtil.e("HWCloudLink", e.getMessage());
            }
        }
    }

    @Override
    public void onReceive(String action, Object object) {

        // Runs for every registered action, not only failures. The object's type depends on the
        // action: a String for success and failure, an Integer for auth failure, and a
        // TsdkCommonResult for the temp-user result.
        LogUtil.i("login failed code=====", "code["+object+"]");

        switch (action) {
            case "com.huawei.opensdk.login.success":
                // A successful login clears the first-change-password flag so that a later failure
                // gets the normal password-error text.
                LoginActivity.isFirstChangePwd = false;
                mView.loginSuccess();
                // The payload is a number in text form, parsed with Integer.valueOf; text that is
                // not a number throws here, after loginSuccess() has already run.
                String passwordTime = (String) object;
                int pwdTime = Integer.valueOf(passwordTime);
                // Password-age messages appear only when UIUtil.isService3() is true: 0 shows the
                // expired toast, 255 shows nothing, and any other value such as 7 shows the
                // "password" text followed by 7 and the day text.
                if (UIUtil.isService3()) {
                    if (pwdTime == 0) {
                        ToastUtil.toast(mContext.getResources().getString(R.string.cloudLink_login_pwd_expire));
                    } else if (pwdTime == 255) {

                    } else {
                        ToastUtil.toast(mContext.getResources().getString(R.string.cloudLink_login_pwd_data) + pwdTime + mContext.getResources().getString(R.string.cloudLink_day));
                    }
                }
                break;

            case "com.huawei.opensdk.login.failed":
                mView.hideLoading();
                // The payload has the form "code-reason". Splitting on "-" gives the code in
                // element 0 and the reason in element 1; for example, "123-4 " gives code 123 and
                // reason "4 ".
                String codeAndFailReason = (String) object;
                String[] errDescStr = codeAndFailReason.split("-");
                int code = Integer.valueOf(errDescStr[0]);
                LogUtil.logTagged("登录失败错误码", MathUtil.TenToHex(code));
                // A payload without "-" has no element 1 and throws here.
                String loginFailReason =errDescStr[1];

                // Every failure branch below only sets the message on this one-button dialog; it
                // is shown once after the whole if-chain.
                CloudLinkDialog dialog = new CloudLinkDialog(mContext);
                dialog.setOnlyYes(true);
                dialog.setYes(mContext.getString(R.string.cloudLink_sure), null, () -> {
                    dialog.dismiss();
                });

                // With the first-change-password flag set, this code shows the first-change
                // message and clears the flag, so a second identical failure shows the plain
                // password error.
                if (code == 50331749) {
                    if (LoginActivity.isFirstChangePwd) {
                        dialog.setStr_message(mContext.getString(R.string.cloudLink_login_first_changepwd_loginFail),null);
                        LoginActivity.isFirstChangePwd = false;
                    } else dialog.setStr_message(mContext.getString(R.string.cloudLink_login_loginPassError),null);

                } else if (code == TsdkLoginErrId.TSDK_E_LOGIN_ERR_NETWORK_ERROR.getIndex()) {
                    dialog.setStr_message(mContext.getString(R.string.cloudLink_login_loginFail),null);
                } else if (code == 50331817) {
                    dialog.setStr_message(mContext.getString(R.string.cloudLink_login_loginFail),null);
                } else if (code == 50331659
                        || code == 50331754 || code == TsdkLoginErrId.TSDK_E_LOGIN_ERR_TIMEOUT.getIndex()) {
                    dialog.setStr_message(mContext.getString(R.string.cloudLink_login_loginTimeOut),null);
                } else if (code == 50331762) {
                    dialog.setStr_message(mContext.getString(R.string.cloudLink_login_loginRepeat),null);
                } else if (code == TsdkLoginErrId.TSDK_E_LOGIN_ERR_SERVICE_ERROR.getIndex()) {
                    dialog.setStr_message(mContext.getString(R.string.cloudLink_login_serviceError),null);
                } else if (code == TsdkLoginErrId.TSDK_E_LOGIN_ERR_ACCOUNT_LOCKED.getIndex()) {
                    dialog.setStr_message(mContext.getString(R.string.cloudLink_login_accountLocked),null);
                } else if (code == TsdkLoginErrId.TSDK_E_LOGIN_ERR_SEARCH_SERVER_FAIL.getIndex()) {
                    dialog.setStr_message(mContext.getString(R.string.cloudLink_login_searchServerFail),null);
                } else if (code == TsdkLoginErrId.TSDK_E_LOGIN_ERR_AUTH_NAME_OR_PWD_ERROR.getIndex()) {
                    // The comparison includes a trailing space, so "0 " selects the zero-attempts
                    // message, while "0" without the space falls to the other branch and is
                    // inserted into the text.
                    if(loginFailReason.equals("0 ")){
                        dialog.setStr_message(mContext.getString(R.string.cloudLink_mine_loginFailZero),null);
                    }else{
                        // For other reasons the reason text is placed between two strings; for
                        // example, "3 " gives the first string, then "3 ", then the second string.
                        dialog.setStr_message(mContext.getString(R.string.cloudLink_mine_loginFailIndex1) + loginFailReason
                                + mContext.getString(R.string.cloudLink_mine_loginFailIndex2),null);
                    }
                } else if (code == TsdkLoginErrId.TSDK_E_LOGIN_ERR_AUTH_ACCOUNT_DIACTIVE.getIndex()) {
                    dialog.setStr_message(mContext.getString(R.string.cloudLink_login_err_32),null);
                } else if(code == TsdkLoginErrId.TSDK_E_LOGIN_ERR_DNS_ERROR.getIndex()){
                    dialog.setStr_message(mContext.getString(R.string.cloudLink_dnsError),null);
                }else if(code ==	33554487){
                    dialog.setStr_message(mContext.getString(R.string.cloudLink_login_error_2037),null);
                }else if (code ==	33554446){
                    dialog.setStr_message(mContext.getString(R.string.cloudLink_login_loginFail),null);
                }else {
                    // Any code not matched above gets the generic login-failed text, which several
                    // of the listed codes also use.
                    dialog.setStr_message(mContext.getString(R.string.cloudLink_login_loginFail),null);
                }

                dialog.show();
                break;

            case "com.huawei.opensdk.login.authfailed":
                mView.hideLoading();
                // This action carries an Integer error id rather than the "code-reason" string
                // used by the failed action.
                int errDesc2 = (int) object;
                CloudLinkDialog dialog2 = new CloudLinkDialog(mContext);
                // The network and DNS branches return right after showing their dialog; the other
                // error ids fall through to the generic dialog below. Return and break both end
                // the method here.
                if (errDesc2 == TsdkLoginErrId.TSDK_E_LOGIN_ERR_NETWORK_ERROR.getIndex()) {
                    dialog2.setOnlyYes(true);
                    dialog2.setYes(mContext.getString(R.string.cloudLink_sure), null, () -> dialog2.dismiss());
                    dialog2.setStr_message(mContext.getString(R.string.cloudLink_login_loginFail),null);
                    dialog2.show();
                    return;
                }
                if (errDesc2 == TsdkLoginErrId.TSDK_E_LOGIN_ERR_DNS_ERROR.getIndex()) {
                    dialog2.setOnlyYes(true);
                    dialog2.setYes(mContext.getString(R.string.cloudLink_sure), null, () -> dialog2.dismiss());
                    dialog2.setStr_message(mContext.getString(R.string.cloudLink_dnsError),null);
                    dialog2.show();
                    return;
                }
                dialog2.setOnlyYes(true);
                dialog2.setYes(mContext.getString(R.string.cloudLink_sure), null, () -> dialog2.dismiss());
                dialog2.setStr_message(mContext.getString(R.string.cloudLink_login_loginFail),null);
                dialog2.show();
                break;

            case "com.huawei.opensdk.call.end":
                // Ending a call clears the in-meeting-without-login flag that the temp-user result
                // sets.
                EncryptedSPTool.putBoolean("join_meeting_nologin_ing", false);
                mView.hideLoading();
                break;

            case "com.huawei.opensdk.login.firstchangepwd":
                mView.hideLoading();
                mView.showChangePWDialog();
                break;

            case "com.huawei.opensdk.conf.gettempuserresult":
                // A result of 0 marks an anonymous meeting as in progress; any other result shows
                // the join-failure toast. The loading indicator is hidden in both cases.
                if (((TsdkCommonResult) object).getResult() == 0) {
                    EncryptedSPTool.putBoolean("join_meeting_nologin_ing", true);
                } else {
                    mView.showToast(R.string.cloudLink_meeting_join_503);
                }
                mView.hideLoading();
                break;
        }
    }


    /**
     * 设置会议码流和质量
     *
     */
    public int setVideoDefinitionPolicy(int policy) {
        // Logs the policy value and the SDK's return code, and passes that code back unchanged.
        LogUtil.i(TAG, "setVideoDefinitionPolicy Policy-->" + policy);
        int result = TsdkManager.getInstance().setVideoDefinitionPolicy(policy);
        LogUtil.i(TAG, "setVideoDefinitionPolicy Result-->" + result);
        return result;
    }

    /**
     * 判断字符串是否包含中文
     */
    public boolean isChinese(String str) {
        // A null string counts as having no matching character instead of throwing.
        if (str == null) {
            return false;
        }
        // Returns at the first character in range, so "ab中" stops at its third character; an empty
        // string returns false.
        char[] ch = str.toCharArray();
        for (char c : ch) {
            if (isChinese(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 校验根证书、设备证书和国密证书是否都未过期
     */
    public boolean Certificate() {
        // Expiry times from the SDK are compared with the current Unix time in whole seconds, so
        // the milliseconds are divided by 1000.
        long currentSeconds = System.currentTimeMillis() / 1000L;

        TsdkCertificateInfo rootCertInfo = new TsdkCertificateInfo();
        rootCertInfo.setCertType(0);
        rootCertInfo.setAcName("examplecorp");
        rootCertInfo.setCertPrivkeyPwd("Change_Me");
        rootCertInfo.setCertFilePath(mContext.getFilesDir() + "/root/root_examplecorp.pem");
        rootCertInfo.setCertKeyFilePath(mContext.getFilesDir() + "/root/root_examplecorp.pem");
        TsdkCertDateResult rootResult = TsdkManager.getInstance().certificateVerify(rootCertInfo);
        // A certificate counts as valid only if the SDK returned a result and its expiry time is
        // strictly later than now; for example, an expiry of 1000 against a current time of 1000
        // is invalid. A null result counts as invalid.
        boolean rootValid = rootResult != null && rootResult.getCertSec() > currentSeconds;

        TsdkCertificateInfo equipCertInfo = new TsdkCertificateInfo();
        equipCertInfo.setCertType(1);
        equipCertInfo.setAcName("examplecorp");
        equipCertInfo.setCertPrivkeyPwd("Change_Me");
        equipCertInfo.setCertFilePath(mContext.getFilesDir() + "/" + App.inDir + "/equip.pem");
        equipCertInfo.setCertKeyFilePath(mContext.getFilesDir() + "/" + App.inDir + "/equip_key.pem");
        TsdkCertDateResult equipResult = TsdkManager.getInstance().certificateVerify(equipCertInfo);
        boolean equipValid = equipResult != null && equipResult.getCertSec() > currentSeconds;

        TsdkCertificateInfo smCertInfo = new TsdkCertificateInfo();
        smCertInfo.setCertType(2);
        smCertInfo.setAcName("examplecorp");
        smCertInfo.setCertPrivkeyPwd("Change_Me");
        smCertInfo.setCertFilePath(mContext.getFilesDir() + "/" + App.smDir + "/equip_cloudlink.pem");
        smCertInfo.setCertKeyFilePath(mContext.getFilesDir() + "/" + App.smDir + "/equip_key_cloudlink.pem");
        TsdkCertDateResult smResult = TsdkManager.getInstance().certificateVerify(smCertInfo);
        boolean smValid = smResult != null && smResult.getCertSec() > currentSeconds;

        // All three checks always run, even when an earlier one fails, and the method returns true
        // only if every certificate is valid.
        return rootValid && equipValid && smValid;
    }

    /**
     * Checks a single UTF-16 unit against the inclusive range 0x4E00 to 0x9FA5; for example,
     * 0x4E00 gives true and 0x9FA6 gives false. Characters outside the Basic Multilingual Plane
     * are stored as surrogate pairs, which never fall in this range.
     */
    public boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

}
