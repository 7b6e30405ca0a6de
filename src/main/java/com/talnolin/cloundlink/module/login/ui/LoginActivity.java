/*
 * Runs the login screen. It fills the account fields from encrypted preferences and decides at
 * start whether to log in automatically, offer an app update, or join a meeting from a link, then
 * hands a successful login on to MainActivity. initData drives start-up: it reads saved
 * credentials and any site_url/random link parameters, checks the saved device id, and then goes
 * on to checkVersion, joinConfByAnonymous, autoLogin or tomain. The presenter is built with this
 * activity as its view, and loginSuccess, loginException, showLoading and hideLoading implement
 * that view. SDK login outcomes, network state and close requests arrive as local broadcasts in
 * onReceive. site_url, random, isLink and isAutoLogin are written during start-up and read by
 * loginSuccess when it builds the MainActivity intent.
 */
package com.talnolin.cloundlink.module.login.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.ecterminalsdk.base.TsdkAuthType;
import com.huawei.ecterminalsdk.base.TsdkLocalAddress;
import com.huawei.ecterminalsdk.base.TsdkLoginParam;
import com.huawei.ecterminalsdk.base.TsdkServerType;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.MainActivity;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.login.LoginAccountHistoryAdapter;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.login.contract.LoginContract;
import com.talnolin.cloundlink.module.login.presenter.LoginPresenter;
import com.talnolin.cloundlink.module.meeting.manger.ConfConvertUtil;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.mine.ui.DownloadActivity;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.service.ServiceManger;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DeviceIdUtil;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.FileUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.TimeUtils;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.api.CheckVersionCallBack;
import com.talnolin.cloundlink.view.CloudLinkDialog;
import com.ixtanex.common.utils.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Implements LoginContract.View for LoginPresenter, View.OnFocusChangeListener for both input
 * fields, and LocalBroadcastReceiver for the four actions in mActions. All fields belong to one
 * screen instance except the static isFirstChangePwd.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View, View.OnFocusChangeListener, LocalBroadcastReceiver {
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    /*
     * 判断是否显示历史用户弹出框，true为显示
     * */
    private boolean flag = false;
    @BindView(R.id.v_glide_line)
    View vGlideLine;
    @BindView(R.id.iv_user_expand)
    ImageView ivHistoricalUsers;
    /**
     * Inflated history layout; lvHistoryUser is looked up inside it, and it is the popup's content
     * view.
     */
    View loginHistoryWindow;
    /**
     * Built once in initHistoryUserPopWindow with focusable set false, so the text fields keep
     * focus while it is open; outside touches close it.
     */
    PopupWindow historyUserPopWindow;
    /*
     * 首次修改密码返回后的标志，为true时隐藏加载框会清空密码框
     */
    public static boolean isFirstChangePwd = false;
    /**
     * Request code that onActivityResult matches to pick out the result of FirstChangePwdActivity.
     */
    private static final int CODE_CHANGE_PW = 16;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.iv_user_name_clean)
    ImageView ivUserNameClean;
    @BindView(R.id.et_user_pass)
    EditText etUserPass;
    @BindView(R.id.iv_user_pass_clean)
    ImageView ivUserPassClean;
    @BindView(R.id.iv_password_show)
    ImageView ivShowPassword;
    @BindView(R.id.btn_login)
    Button btn_login;
    private LoginPresenter presenter;
    /**
     * True while the password is shown in plain text; flipped after each eye click so the next
     * click inverts it.
     */
    private boolean isDisplayPasswordFlag = false;
    /**
     * Written only by onReceive: true on the SDK success broadcast, false on the failure
     * broadcast.
     */
    private boolean isLoginSuccess = false;
    ListView lvHistoryUser;
    /**
     * Holds at most five account names from the saved history set, in that set's iteration order.
     * Its size decides in isShowOrHidePopwindow whether the popup may stay open.
     */
    private List<String> list;
    LoginAccountHistoryAdapter loginAccountHistoryAdapter;
    private LoadingDialog dialog_link;
    /**
     * The loading dialog that hideLoading closes; each showLoading call replaces it with a new
     * instance.
     */
    private LoadingDialog dialog;
    private TextView tvNetwork;
    /**
     * Set true only on the start-up path that logs in with saved credentials and no link
     * parameters; loginSuccess passes it to MainActivity as is_auto_login.
     */
    private boolean isAutoLogin = false;

    /**
     * Link parameters from the intent's data URI. Both are reset to empty rather than null when
     * absent, so the equals("") checks below never see null.
     */
    private String site_url = "";
    private String random = "";


    /**
     * Registered with LocalBroadcast in onCreate and unregistered with the same array in
     * onDestroy; onReceive maps each action to a case.
     */
    private String[] mActions = new String[]{
            "com.talnolin.cloundlink.closeactivity",
            "com.huawei.opensdk.login.success",
            "com.huawei.opensdk.login.failed",
            "com.talnolin.cloundlink.networkstate"};
    /**
     * When true, loginSuccess forwards site_url and random to MainActivity so the link join
     * continues after login. It is set only on the deferred-login branch of joinConfByAnonymous
     * and cleared on each path that asks for a display name or logs in without a link.
     */
    private boolean isLink = false;
    /**
     * Host part cut from site_url; it becomes the stored server address only when none is stored
     * yet.
     */
    private String ip_address = "";
    /**
     * Server address stored before the link was handled; joinConfByAnonymous writes it back when
     * link joining is refused.
     */
    private String ip_old_address = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views must be bound before initView and initData, which both use the bound fields.
        ButterKnife.bind(this);
        tvNetwork = findViewById(R.id.tv_network);
        // Registered before initData, so the login success, failure, network and close actions are
        // already delivered when initData starts an auto login or a join.
        LocalBroadcast.getInstance().registerBroadcast(LoginActivity.this, mActions);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolBar(toolbar,true,getResources().getString(R.string.app_name));
        // The presenter takes this activity as both context and view. It must exist before
        // initData, whose link-join paths call presenter.joinConference.
        presenter = new LoginPresenter(this, this);
        initView();
        // Toolbar back returns to WelcomeActivity and finishes this screen instead of leaving it
        // in the stack.
        toolbar.setNavigationOnClickListener(v -> {
            startActivity(new Intent(this,WelcomeActivity.class));
            finish();
        });
        // Runs last because it may start a login, open dialogs or finish the activity.
        initData();
    }

    /**
     * Update check for a launch without a link: it only offers an update and starts nothing
     * afterwards, and a failure is just logged.
     */
    private void checkVersion() {
        NetUtil.checkVersion(new CheckVersionCallBack() {
            @Override
            public void success(String forceyn, String url) {

                //服务器版本高于当前版本时提示更新
                String serverVersion = forceyn.replace("v", "").replace("V", "");
                // Only a compareVersion result of exactly 1 shows the prompt; any other result
                // shows nothing. For example, "V2.3.1" from the server becomes "2.3.1" before it
                // is compared with the installed version name.
                if (UIUtil.compareVersion(serverVersion, UIUtil.getAppVersionName(App.getContext())) == 1) {
                    updateApp(getString(R.string.cloudLink_updateInfo), url, serverVersion);
                }
            }

            @Override
            public void fail(int code, String msg) {
                NetUtil.logFail("checkVersion", code, msg);
            }
        });
    }

    /**
     * 验证版本更新
     *
     * @param needLogin 是否走登录操作
     */
    private void checkVersion(boolean needLogin) {
        // Unlike the no-argument form, every outcome except choosing to update continues into
        // joinConfByAnonymous: no newer version, a failed check, or "remind later" in
        // updateAppToMeeting.
        NetUtil.checkVersion(new CheckVersionCallBack() {
            @Override
            public void success(String forceyn, String url) {

                //服务器版本高于当前版本时提示更新
                String serverVersion = forceyn.replace("v", "").replace("V", "");
                if (UIUtil.compareVersion(serverVersion, UIUtil.getAppVersionName(App.getContext())) == 1) {
                    updateAppToMeeting(
                            getString(R.string.cloudLink_updateInfo),
                            url,
                            needLogin,
                            serverVersion);
                } else {
                    joinConfByAnonymous(needLogin);
                }
            }

            @Override
            public void fail(int code, String msg) {
                NetUtil.logFail("checkVersion", code, msg);
                // A failed version check does not block the link join; it proceeds as if no update
                // existed.
                joinConfByAnonymous(needLogin);
            }
        });
    }

    /**
     * needLogin is true only when saved credentials passed the device check in initData. With it,
     * the link is joined at once or after auto login; without it, the user is asked for a display
     * name and joins anonymously.
     */
    private void joinConfByAnonymous(boolean needLogin) {
        if (needLogin) {
            if (UIUtil.isService3()) {
                // loginSuccess sets App.isOnCreateForApp false. While it is false the join runs
                // now; otherwise isLink defers it until loginSuccess passes the link to
                // MainActivity.
                if (!App.isOnCreateForApp) {
                    //应用已在运行，直接匿名加入会议
                    joinConferenceByAnonymous(site_url, random, "");
                } else {
                    //应用刚启动且走自动登陆，先登陆再加入会议
                    isLink = true;
                }
            } else {
                ToastUtil.toast("2.0组网不支持链接入会");
                // initData may have replaced an empty stored server address with the link's host;
                // this puts back the value read before that.
                EncryptedSPTool.putString("login_server_address", ip_old_address);
            }
            // The password is stored under the account name itself as its key.
            String account = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT);
            String password = EncryptedSPTool.getString(account);
            // Runs after the join decision above, so when isLink was set, the link extras travel
            // with the later loginSuccess.
            if (App.isOnCreateForApp) {
                autoLogin(account, password);
            } else {
                tomain();
            }
        } else {
            //未登录加入会议，弹出名称输入框
            isLink = false;
            showDisplayNameDialog(site_url, random);
        }
    }

    /**
     * Hands the download to DownloadActivity through the url and version extras; nothing is
     * fetched here.
     */
    final void downLoadApk(final String url, final String version) {
        Intent intent = new Intent(this, DownloadActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("version", version);
        startActivity(intent);
    }

    /**
     * Update prompt for the plain launch. On a 4G connection (NetUtil.is4G) a second dialog must
     * be confirmed before downloadApk runs; on any other network the first confirmation downloads
     * directly.
     */
    private void updateApp(String cloudLink_updateInfo, String url, String version) {
        DialogUtil.simpleAskDialog(this,
                getString(R.string.cloudLink_mine_versionUpdate),
                cloudLink_updateInfo,
                getString(R.string.cloudLink_mine_updateImmediately),
                getString(R.string.cloudLink_mine_remindLater),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetUtil.is4G()) {
                            DialogUtil.simpleAskDialog(LoginActivity.this,
                                    getString(R.string.cloudLink_mine_update_4G),
                                    getString(R.string.cloudLink_mine_updateImmediately),
                                    getString(R.string.cloudLink_mine_remindLater),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            downLoadApk(url, version);
                                        }
                                    });
                        } else {
                            downLoadApk(url, version);
                        }
                    }
                });
    }

    /**
     * Same update prompt for the link-join path, built on CloudLinkDialog so that "remind later"
     * can continue the join with the same needLogin. Choosing to update dismisses the dialog and
     * starts the download without joining.
     */
    private void updateAppToMeeting(String cloudLink_updateInfo, String url, final boolean needLogin, String version) {
        CloudLinkDialog dialog1 = new CloudLinkDialog(this);
        dialog1.showTitle(getString(R.string.cloudLink_mine_versionUpdate));
        dialog1.setStr_message(cloudLink_updateInfo, Gravity.CENTER);
        dialog1.setYes(getString(R.string.cloudLink_mine_updateImmediately), null, () -> {
            dialog1.dismiss();
            if (NetUtil.is4G()) {
                DialogUtil.simpleAskDialog(this,
                        getString(R.string.cloudLink_mine_update_4G),
                        getString(R.string.cloudLink_mine_updateImmediately),
                        getString(R.string.cloudLink_mine_remindLater),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downLoadApk(url, version);
                            }
                        });
            } else {
                downLoadApk(url, version);
            }
        });
        dialog1.setNo(getString(R.string.cloudLink_mine_remindLater), null, () -> {
            dialog1.dismiss();
            joinConfByAnonymous(needLogin);
        });
        dialog1.show();
    }

    /**
     * Called from onCreate before initData, so the text watchers are already attached when
     * initData fills the fields.
     */
    private void initView() {
        /**
         * 网络状态监听
         * */
        NetUtil.getInstance(App.getContext()).loginRecordNetworkStatus();

        /**
         * edittext增加监听
         * */
        addEditTextListListener();
    }

    /**
     * Uses loginAccountHistoryAdapter, so initData calls it only after creating the adapter.
     */
    private void initHistoryUserPopWindow() {
        //加载历史用户弹出框布局
        loginHistoryWindow = getLayoutInflater().inflate(R.layout.login_history_user_layout, null);

        lvHistoryUser = loginHistoryWindow.findViewById(R.id.lv_history_user);

        lvHistoryUser.setAdapter(loginAccountHistoryAdapter);

        loginHistoryWindow.setBackgroundResource(R.drawable.dialog_background);

        // Width matches the parent and height wraps the list; the focusable argument true is
        // overridden just below so the popup does not take focus from the text fields.
        historyUserPopWindow = new PopupWindow(loginHistoryWindow, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        historyUserPopWindow.setOutsideTouchable(true);
        historyUserPopWindow.setFocusable(false);
    }

    /**
     * Adds focus and text listeners to both fields plus the keyboard Done/Enter login. The clean
     * icons follow the text: hidden when it is empty, shown otherwise.
     */
    private void addEditTextListListener() {
        etUserName.setOnFocusChangeListener(this::onFocusChange);
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().equals("")) {
                    isShowCleanButton(ivUserNameClean, false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    isShowCleanButton(ivUserNameClean, false);

                } else {
                    isShowCleanButton(ivUserNameClean, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the user name clears the password. Callers that fill both fields,
                // such as initData and the history item click, must therefore set the name first
                // and the password second.
                etUserPass.setText("");
            }
        });
        etUserPass.setOnFocusChangeListener(this::onFocusChange);
        etUserPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().equals("")) {
                    isShowCleanButton(ivUserPassClean, false);

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    isShowCleanButton(ivUserPassClean, false);

                } else {
                    isShowCleanButton(ivUserPassClean, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /*
         * 软键盘登陆
         * */
        etUserPass.setOnEditorActionListener((v, actionId, event) -> {
            // A Done action from the keyboard and an Enter key event both count. Returning true
            // consumes them; false lets other keys through.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // While the stored "join_meeting_nologin_ing" flag is true, login is refused with
                // a toast; initData resets the flag to false on each start.
                if (EncryptedSPTool.getBoolean("join_meeting_nologin_ing", false)) {
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_nologin));
                } else {
                    // Same checks in the same order as the login button in viewClick: the
                    // fast-click guard first, then presenter.Certificate(), then presenter.login
                    // with the current field texts.
                    if (UIUtil.isFastClick()) {
                        if (presenter.Certificate()) {
                            presenter.login(etUserName.getText().toString(), etUserPass.getText().toString());
                            LogUtil.logTaggedObjects("用户操作", "登录-系统键盘", "操作时间：" + TimeUtils.getTodayAll());
                        } else {
                            ToastUtil.toast(getString(R.string.cloudLink_certificate));
                        }
                    } else {
                        ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                    }
                }
                return true;
            }
            return false;
        });

    }

    /**
     * Start-up steps in order: fill the fields, clear the join-in-progress flag, set the
     * conference protocol and read the link parameters. It then chooses between an update check,
     * auto login, link join or clearing the password, and finally builds the account history
     * popup.
     */
    private void initData() {

        String account = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT);
        String password = EncryptedSPTool.getString(account);
        // Name before password, because the name watcher clears the password field.
        etUserName.setText(account);
        etUserPass.setText(password);
        etUserName.setSelection(account.length());
        boolean isLogout = EncryptedSPTool.getBoolean(Constant.IS_LOGOUT);

        EncryptedSPTool.putBoolean("join_meeting_nologin_ing", false);

        initConfCtrlProtocol();

        // Link data arrive as the query parameters site_url and random on the intent URI.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            site_url = uri.getQueryParameter("site_url");
            if (site_url == null) site_url = "";
            random = uri.getQueryParameter("random");
            if (random == null) random = "";

            String str = site_url.split("conf")[0];
            ip_address = str.length() > 8 ? str.substring(8, str.length() - 1) : "";

            // Kept so joinConfByAnonymous can restore it if the link cannot be used.
            ip_old_address = EncryptedSPTool.getString("login_server_address");

            // The link host becomes the server address only when none is set; an existing address
            // is left alone. Port 5061 and upd_tls 1 are written only if getInt returns -1 for the
            // stored port.
            if (TextUtils.isEmpty(ip_old_address)) {
                EncryptedSPTool.putString("login_server_address", ip_address);

                if (EncryptedSPTool.getInt(this, "login_server_port") == -1) {
                    EncryptedSPTool.putInt("login_server_port", 5061);
                    EncryptedSPTool.putInt("upd_tls", 1);
                }
            }
        }
        LogUtil.logTaggedObjects("loginActivity", "链接入会信息", site_url + "***" + random);

        /*
         * 判断是否进行自动登陆
         * */
        if (UIUtil.isEmpty(account) || UIUtil.isEmpty(password) || isLogout) {

            if (!site_url.equals("") && !random.equals("")) {
                checkVersion(false);

            } else {
                checkVersion();
            }

        } else {
            // The device id saved at the last successful login must match this device. A missing
            // id or a mismatch wipes the saved password; a mismatch also shows the certification
            // dialog.
            String userDeviceId = EncryptedSPTool.getString(account + Constant.DEVICE_ID);
            String deviceId = DeviceIdUtil.getDeviceId(this);
            Log.i("lgn", "userDeviceId: " + userDeviceId + ", deviceId: " + deviceId);
            if (TextUtils.isEmpty(userDeviceId)) {
                etUserPass.setText("");
                EncryptedSPTool.putString(account, "");
            } else if (userDeviceId.equals(deviceId)) {
                // Only both parameters empty counts as a plain start; one present and one empty
                // still goes through checkVersion(true).
                if (site_url.equals("") && random.equals("")) {
                    //没有链接入会参数，直接自动登陆
                    isLink = false;
                    isAutoLogin = true;
                    // On a fresh process it logs in through the SDK; otherwise it goes straight to
                    // MainActivity with the saved account.
                    if (App.isOnCreateForApp) {
                        autoLogin(account, password);
                    } else {
                        tomain();
                    }
                } else {
                    checkVersion(true);
                }
            } else {
                etUserPass.setText("");
                EncryptedSPTool.putString(account, "");
                showDeviceCertificationFailDialog();
            }

        }

        /**
         * 加载历史用户列表（最多五条，倒序显示）
         * */
        Set<String> account_item = EncryptedSPTool.getSet(this, "account");
        // History comes from a set, so its order is the set's iteration order. The first five are
        // kept and list_item holds them reversed: for [a,b,c,d,e,f], list becomes [a,b,c,d,e] and
        // list_item [e,d,c,b,a].
        list = new ArrayList<>();
        List<String> list_item = new ArrayList<>();

        if (account_item != null) {
            list.addAll(account_item);
        }

        // At exactly five entries subList leaves the content unchanged; the result is a view over
        // the copied ArrayList.
        if (list.size() >= 5) {
            list = list.subList(0, 5);
        }
        for (int i = 0; i < list.size(); i++) {
            list_item.add(list.get(list.size() - i - 1));
        }

        loginAccountHistoryAdapter = new LoginAccountHistoryAdapter(this, R.layout.item_login_history, list_item);
        // position indexes list_item, the reversed list the adapter shows, not list.
        loginAccountHistoryAdapter.setOnItemClickListener(position -> {
            /*
            账号列表点击事件，填入所选账号及其保存的密码
             */
            String item = list_item.get(position);
            String password_item = EncryptedSPTool.getString(item);
            etUserName.setText(item);
            etUserPass.setText(password_item);
            hideHistoryPopwindow();
        });
        // Must follow the adapter creation because the popup binds that adapter to its ListView.
        initHistoryUserPopWindow();
    }

    /**
     * Sets the meeting manager's conference control protocol from
     * ConfConvertUtil.convertConfctrlProtocol(0); initData calls it before any login or join path.
     */
    private void initConfCtrlProtocol() {
        MeetingMgr.getInstance().setConfProtocol(ConfConvertUtil.convertConfctrlProtocol(0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a link delivered to an existing instance. Unlike initData, it does not save the
        // previous server address, and it always asks for a display name and joins anonymously,
        // whatever credentials are saved.
        super.onNewIntent(intent);
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            site_url = uri.getQueryParameter("site_url");
            if (site_url == null) site_url = "";
            random = uri.getQueryParameter("random");
            if (random == null) random = "";

            // Same host extraction as initData: the text before the first "conf" without its first
            // eight characters and its last character.
            String str = site_url.split("conf")[0];
            ip_address = str.length() > 8 ? str.substring(8, str.length() - 1) : "";

            if (TextUtils.isEmpty(EncryptedSPTool.getString("login_server_address"))) {
                EncryptedSPTool.putString("login_server_address", ip_address);
                if (EncryptedSPTool.getInt(this, "login_server_port") == -1) {
                    EncryptedSPTool.putInt("login_server_port", 5061);
                    EncryptedSPTool.putInt("upd_tls", 1);
                }
            }

            isLink = false;
            showDisplayNameDialog(site_url, random);
        }
        LogUtil.logTaggedObjects("loginActivity-onNewIntent", "链接入会信息", site_url + "***" + random);
    }

    /*
     * 操作按钮点击事件
     * */
    @OnClick({R.id.btn_login, R.id.iv_user_expand, R.id.iv_user_name_clean, R.id.iv_user_pass_clean, R.id.iv_password_show, R.id.tv_login_setting})
    public void viewClick(View v) {
        // One ButterKnife handler for six views, dispatched on the view id.
        switch (v.getId()) {
            case R.id.btn_login:
                if (EncryptedSPTool.getBoolean("join_meeting_nologin_ing", false)) {
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_nologin));
                } else {
                    if (UIUtil.isFastClick()) {
                        if (presenter.Certificate()) {
                            presenter.login(etUserName.getText().toString(), etUserPass.getText().toString());
                            LogUtil.logTaggedObjects("用户操作", "登录-按钮", "操作时间：" + TimeUtils.getTodayAll());
                        } else {
                            ToastUtil.toast(getString(R.string.cloudLink_certificate));
                        }
                    } else {
                        ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                    }
                }
                break;
            case R.id.iv_user_expand:
                //历史用户展开
                historyUserPopWindow.showAsDropDown(vGlideLine, 0, 0);
                // The popup is shown first, then isShowOrHidePopwindow either refreshes it or
                // dismisses it. flag flips on every click, so clicks alternate between open and
                // closed, and an empty history always closes it.
                isShowOrHidePopwindow(!flag);
                flag = !flag;
                break;
            case R.id.iv_user_name_clean:
                //用户名清理
                etUserName.setText("");
                // Clearing the name also clears the password through the name watcher.
                break;
            case R.id.iv_user_pass_clean:
                //密码框输入的密码清空
                etUserPass.setText("");
                isShowCleanButton(ivUserPassClean, false);
                break;
            case R.id.iv_password_show:
                /*
                 * 是否显示密码，eye
                 * */
                setIsDisplayPasswordImageView(!isDisplayPasswordFlag);
                // The flag flips after the view is updated, so the image and transformation always
                // match the flag's new value.
                isDisplayPasswordFlag = !isDisplayPasswordFlag;
                break;
            case R.id.tv_login_setting:
                startActivity(new Intent(this, LoginSettingActivity.class));
                break;
        }
    }

    /**
     * Static FTP helper that uses no activity state. It connects on port 20021, logs in
     * anonymously and copies every file in remoteDir whose name equals filename to locDir plus
     * that name. It returns filename after a positive login reply, and null after a negative reply
     * or any exception.
     */
    public static String downFile(String address, String remoteDir, String locDir, String filename) {
        FTPClient ftpClient = new FTPClient();
        try {
            // 连接FTP服务器
            ftpClient.connect(address, 20021);
            // anonymous为匿名登录，若有用户名可以修改为相应用户名及密码
            ftpClient.login("anonymous", null);
            // The reply code checked here is the one left by the login command.
            int replyCode = ftpClient.getReplyCode();
            // 判断服务器反应是否正常
            if (FTPReply.isPositiveCompletion(replyCode)) {
                // 跳转到指定目录
                ftpClient.changeWorkingDirectory(remoteDir);//更改工作路径
                // 获取文件列表
                FTPFile[] files = ftpClient.listFiles();
                for (FTPFile file : files) {
                    if (file.getName().equals(filename)) {
                        //要写入的文件path
                        File localFile = new File(locDir + file.getName());
                        //先判断文件是否存在
                        if (!localFile.exists()) {
                            //文件所在的目录是否存在
                            if (!localFile.getParentFile().exists()) {
                                //不存在 则创建目录
                                localFile.getParentFile().mkdirs();
                            }
                            //创建要下载的文件
                            localFile.createNewFile();
                        }
                        // locDir is joined by plain concatenation, so it must end with its own
                        // separator. Missing parent directories and the file are created first,
                        // and this stream overwrites an existing file.
                        OutputStream os = new FileOutputStream(localFile);
                        try {
                            // Binary mode keeps the bytes unchanged, whereas ASCII mode may
                            // translate line endings.
                            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

                            ftpClient.retrieveFile(file.getName(), os);
                        } finally {
                            // Closed in finally so the local file is released even when the
                            // transfer throws.
                            os.close();
                        }
                    }
                }
                ftpClient.logout();
                return filename;
            } else {
                ftpClient.disconnect();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit path. Disconnect is tried only while still connected, and its
            // IOException is only printed.
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }

    /**
     * 界面显示当前用户密码，EyeView
     */
    private void setIsDisplayPasswordImageView(boolean ifDisplay) {
        // HideReturnsTransformationMethod shows the characters as typed;
        // PasswordTransformationMethod masks them.
        if (ifDisplay) {
            ivShowPassword.setImageResource(R.drawable.ic_eye);
            etUserPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivShowPassword.setImageResource(R.drawable.ic_password_not_view);
            etUserPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 判断Popwindow是否显示
     *
     * @param ifShow show or hide
     */
    private void isShowOrHidePopwindow(boolean ifShow) {
        // With no saved accounts the popup is dismissed whatever ifShow says.
        if (list.size() > 0) {
            if (ifShow) {
                //历史用户弹出框设置
                showHistoryPopwindow();
            } else {
                hideHistoryPopwindow();
            }
        } else hideHistoryPopwindow();
    }

    /**
     * 刷新并显示历史用户弹出框
     */
    private void showHistoryPopwindow() {
        // Refreshes the adapter before showing so the rows reflect list_item.
        loginAccountHistoryAdapter.notifyDataSetChanged();
        historyUserPopWindow.showAsDropDown(vGlideLine, 0, 0);
    }

    /**
     * Also called from the history item click after the fields are filled.
     */
    public void hideHistoryPopwindow() {
        historyUserPopWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same action array registered in onCreate and detaches the presenter from
        // this view.
        super.onDestroy();
        LocalBroadcast.getInstance().unRegisterBroadcast(this, mActions);
        presenter.detachView();
    }

    /**
     * 登录成功后自动跳转MainActivity界面
     */
    @Override
    public void loginSuccess() {
        // Saves the logged-in account to history, stores its password and this device's id for the
        // next auto login, clears the logout flag, sets the video definition policy and opens
        // MainActivity. The fields are read at call time, so they must still hold the credentials
        // that logged in.
        ToastUtil.toast("");

        String userName = etUserName.getText().toString();
        String passWord = etUserPass.getText().toString();
        String deviceId = DeviceIdUtil.getDeviceId(this);
        if (passWord != null && !passWord.isEmpty()) {
            etUserPass.setText(passWord);
        } else {
            passWord = etUserPass.getText().toString();
        }
        // Copied into a new HashSet before adding, rather than changing the set read from storage.
        Set<String> set = EncryptedSPTool.getSet(this, "account");
        Set<String> set_item;

        if (set != null) {
            set_item = new HashSet<>(set);
        } else {
            set_item = new HashSet<>();
        }

        set_item.add(userName);
        EncryptedSPTool.putSet(this, "account", set_item);
        // Password under the name as key and device id under name plus DEVICE_ID; initData reads
        // both at the next start.
        EncryptedSPTool.putString(userName, passWord);
        EncryptedSPTool.putString(userName + Constant.DEVICE_ID, deviceId);
        EncryptedSPTool.putBoolean("join_meeting_nologin", false);
        EncryptedSPTool.putBoolean(Constant.IS_LOGOUT, false);
        EncryptedSPTool.putString(Constant.LOGIN_ACCOUNT, userName);


        //切换账号重新设置清晰度值
        if (EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT + "_" + Constant.DEFINITION_SETTING).equals("1")) {

            // The key joins the constants LOGIN_ACCOUNT and DEFINITION_SETTING, not the user's
            // name, so one stored value serves every account. A stored "1" selects policy 1;
            // anything else, including nothing stored, selects policy 2 and writes "2" back.
            presenter.setVideoDefinitionPolicy(1);
        } else {
            presenter.setVideoDefinitionPolicy(2);
            EncryptedSPTool.putString(Constant.LOGIN_ACCOUNT + "_" + Constant.DEFINITION_SETTING, "2");
        }


        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("is_auto_login", isAutoLogin);
        // Link extras are added only when the join was deferred until after login.
        if (isLink) {
            intent.putExtra("site_url", site_url);
            intent.putExtra("random", random);
        }
        LogUtil.logObjects("是否是自动登陆", isAutoLogin);
        startActivity(intent);
        // Resets process-wide state. isOnCreateForApp set false makes later starts of this screen
        // go to tomain instead of logging in again.
        App.isLogout = 0;
        EncryptedSPTool.putBoolean("change_pwd", false);
        EncryptedSPTool.putString("meeting_chairman", "");
        App.isOnCreateForApp = false;
        // hideLoading also clears the password field when isFirstChangePwd is set; by then the
        // password has already been stored above.
        hideLoading();
        finish();
    }

    @Override
    public void showToast(int id) {
        // Posts the toast to the UI thread, so the caller's thread does not matter.
        runOnUiThread(() -> ToastUtil.toast(getString(id)));
    }

    /**
     * 系统级问题异常导致无法正常操作，则提示相关异常内容
     */
    @Override
    public void loginException() {
        // Shows the failure toast and closes the loading dialog together on the UI thread.
        runOnUiThread(() -> {
            ToastUtil.toast(getResources().getString(R.string.cloudLink_login_loginFail));
            hideLoading();
        });
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showChangePWDialog() {
        // Dialog with a single button. Confirming opens FirstChangePwdActivity with the current
        // name and password, and its result returns to onActivityResult under CODE_CHANGE_PW.
        CloudLinkDialog dialog1 = new CloudLinkDialog(this);
        dialog1.setOnlyYes(true);
        dialog1.setYes(getString(R.string.cloudLink_sure), null, () -> {
            Intent intent = new Intent(this, FirstChangePwdActivity.class);
            intent.putExtra("userName", etUserName.getText().toString());
            intent.putExtra("passWord", etUserPass.getText().toString());
            startActivityForResult(intent, CODE_CHANGE_PW );
            dialog1.dismiss();
        });
        dialog1.setStr_message(getResources().getString(R.string.cloudLink_login_firstChangePwd), null);
        dialog1.show();
    }

    //显示设备认证失败弹窗
    public void showDeviceCertificationFailDialog() {
        // Only informs the user: its button dismisses the dialog, and the caller in initData has
        // already cleared the saved password.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_device_certification_fail, null);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        Button btnSure = view.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(v -> {
                    dialog.dismiss();
                }

        );

        dialog.show();
    }

    @Override
    public void showLoading(String message) {
        // Back presses are intercepted while loading. Each call creates a new dialog and replaces
        // the field, so hideLoading closes only the latest one.
        dialog = new LoadingDialog(this)
                .setLoadingText(message)
                .setInterceptBack(true);
        dialog.show();
    }

    @Override
    public void showLoading() {
        dialog = new LoadingDialog(this)
                .setLoadingText(getResources().getString(R.string.cloudLink_login_logininig))
                .setInterceptBack(true);
        dialog.show();
    }

    @Override
    public void hideLoading() {
        // close runs on the UI thread, while the password clear below runs on the calling thread,
        // and only after a first-password-change result.
        runOnUiThread(() -> {
            if (dialog != null) {
                dialog.close();
            }
        });
        if (isFirstChangePwd)
            etUserPass.setText("");
    }

    /*
     * 跳转修改用户输入密码页面FirstChangePwdActivity，返回修改后的用户密码信息passWord
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying data is used. The returned password goes into the
        // field, and isFirstChangePwd makes the next hideLoading clear it again.
        if (requestCode == CODE_CHANGE_PW && resultCode == Activity.RESULT_OK && data != null) {
            isFirstChangePwd = data.getBooleanExtra("firstChangePwd", false);
            String password = data.getStringExtra("passWord");
            etUserPass.setText(password);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Shows a field's clean icon while it has focus and hides it when focus is lost, whatever
        // text the field holds.
        switch (v.getId()) {
            case R.id.et_user_name:
                isShowCleanButton(ivUserNameClean, hasFocus);
                break;
            case R.id.et_user_pass:
                isShowCleanButton(ivUserPassClean, hasFocus);
                break;
        }
    }

    /**
     * 设置用户账号密码输入框中，相关清理功能控件显示状态
     */
    private void isShowCleanButton(ImageView imageView, boolean ifShow) {
        // INVISIBLE keeps the icon's space in the layout so the fields do not shift. Clickability
        // follows visibility, so a hidden icon cannot be tapped.
        if (ifShow) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setClickable(true);
        } else {
            imageView.setVisibility(View.INVISIBLE);
            imageView.setClickable(false);
        }
    }

    private void autoLogin(String userName, String password) {
        // Logs in through the terminal SDK with stored server settings and the given credentials,
        // disabling the inputs meanwhile. A non-zero return from login re-enables them here; after
        // a zero return only the failure broadcast in onReceive does so.
        btn_login.setEnabled(false);
        etUserName.setEnabled(false);
        etUserPass.setEnabled(false);
        int port = EncryptedSPTool.getInt(this, "login_server_port");
        int tls = EncryptedSPTool.getInt(this, "upd_tls");
        String serviceAddress = EncryptedSPTool.getString(UIUtil.getContext(), "login_server_address");
        // Server port, address and upd_tls are passed to the service manager before the SDK login.
        ServiceManger.getServiceMgr().networkParam(port + "", serviceAddress, tls);
        String smcUrl = EncryptedSPTool.getString("login_server_sip_url");
        // The local address family follows the server address: an IPv6 server address gets the
        // device's IPv6 address, and anything else, including null, gets the IPv4 one.
        if (serviceAddress != null && UIUtil.isIPv6(serviceAddress)) {
            //IPV6设置本地IP
            String localIpAddressIPV6 = DeviceManager.getLocalIpAddressIPV6();
            TsdkLocalAddress tsdkLocalAddress = new TsdkLocalAddress(localIpAddressIPV6);
            LogUtil.logTaggedObjects("TsdkLocalAddress", "设置本地IPV6", LogUtil.commonDisplay(tsdkLocalAddress.getIpAddress()));
            TsdkManager.getInstance().setConfigParam(tsdkLocalAddress);
        } else {
            //IPV4设置本地IP
            String ipAddress = DeviceManager.getLocalIpAddress(false);
            TsdkLocalAddress tsdkLocalAddress = new TsdkLocalAddress(ipAddress);
            LogUtil.logTaggedObjects("TsdkLocalAddress", "设置本地IPV4", LogUtil.commonDisplay(tsdkLocalAddress.getIpAddress()));
            TsdkManager.getInstance().setConfigParam(tsdkLocalAddress);
        }
        TsdkLoginParam tsdkLoginParam = new TsdkLoginParam();
        // Fixed user id 1, normal authentication, an empty ticket and the SMC server type; the SIP
        // URI comes from the stored login_server_sip_url.
        tsdkLoginParam.setUserId(1);
        tsdkLoginParam.setAuthType(TsdkAuthType.TSDK_E_AUTH_NORMAL.getIndex());
        tsdkLoginParam.setUserName(userName);
        tsdkLoginParam.setPassword(password);
        tsdkLoginParam.setUserTicket("");
        tsdkLoginParam.setSipUri(smcUrl);
        tsdkLoginParam.setServerType(TsdkServerType.TSDK_E_SERVER_TYEP_SMC.getIndex());
        int login_flag = TsdkManager.getInstance().getLoginManager().login(tsdkLoginParam);
        if (login_flag != 0) {
            btn_login.setEnabled(true);
            etUserName.setEnabled(true);
            etUserPass.setEnabled(true);
        }
    }

    private void tomain() {
        // Used when App.isOnCreateForApp is false. It adds the saved account to history, resets
        // the change_pwd, join_meeting_nologin and meeting_chairman entries, and opens
        // MainActivity without link or is_auto_login extras.
        Set<String> set = EncryptedSPTool.getSet(this, "account");
        Set<String> set_item;
        if (set != null) {
            set_item = new HashSet<>(set);
        } else {
            set_item = new HashSet<>();
        }
        set_item.add(EncryptedSPTool.getString(this, Constant.LOGIN_ACCOUNT));
        EncryptedSPTool.putSet(this, "account", set_item);
        EncryptedSPTool.putBoolean("change_pwd", false);
        EncryptedSPTool.putBoolean("join_meeting_nologin", false);
        EncryptedSPTool.putString("meeting_chairman", "");
        startActivity(new Intent(this, MainActivity.class));
        finish();
        // Cross-fade applied right after finish for the switch to MainActivity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onReceive(String action, Object info) {
        // Two steps: the action string maps to an id, then the id picks the work; an unknown
        // action keeps -1 and does nothing.
        int id = -1;
        switch (action) {
            case "com.huawei.opensdk.login.success":
                id = 1;
                break;
            case "com.huawei.opensdk.login.failed":
                id = 2;
                break;
            case "com.talnolin.cloundlink.networkstate":
                id = 3;
                break;
            case "com.talnolin.cloundlink.closeactivity":
                id = 4;
                break;
        }

        switch (id) {
            case 1:
                // Success only records the flag; no view is touched here.
                isLoginSuccess = true;
                break;
            case 2:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoginSuccess = false;
                        btn_login.setEnabled(true);
                        etUserName.setEnabled(true);
                        etUserPass.setEnabled(true);
                    }
                });
                break;
            case 3:
                // info is cast to boolean: true hides the network warning and false shows it.
                runOnUiThread(() -> tvNetwork.setVisibility((boolean) info ? View.GONE : View.VISIBLE));
                break;
            case 4:
                // The close action ends this screen through the overridden finish.
                finish();
                break;
        }
    }

    /**
     * 加入会议
     *
     * @param siteUrl     加入会议url
     * @param anonymous   链接中的random参数
     * @param displayName 用户设置名字
     */
    private void joinConferenceByAnonymous(String siteUrl, String anonymous, String displayName) {
        // The join runs only through checkPermission with the audio and camera factories;
        // permissionReconfirm is passed as the other callback.
        checkPermission(() -> presenter.joinConference(siteUrl, anonymous, displayName), this::permissionReconfirm, RecordAudioFactory.class, CameraFactory.class);
    }

    @Override
    public void finish() {
        // Every finish call in this class, including toolbar back and the close broadcast, first
        // passes a null callback to NetUtil.checkVersion.
        NetUtil.checkVersion(null);
        super.finish();
    }

    /**
     * 显示匿名用户名字对话框
     *
     * @param siteUrl   加入会议url
     * @param anonymous 链接中的random参数
     */
    private void showDisplayNameDialog(String siteUrl, String anonymous) {
        // Dialog that cannot be cancelled, asking for the anonymous display name. Yes joins with
        // the entered name and cancel only dismisses. edName and tvYes are fields so the watcher
        // can reach them.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_displayname_dialog, null);
        dialog.setView(view);
        dialog.setCancelable(false);
        edName = view.findViewById(R.id.edit_name);
        TextView tv_cancel = view.findViewById(R.id.no);
        tvYes = view.findViewById(R.id.yes);
        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String display_name = edName.getText().toString();
                /**
                 * 小于64的最大位数
                 * */
                int length = FileUtil.chineseLength(display_name, 64);
                // chineseLength with limit 64 returns -1 when no cut is needed. Any other value is
                // the cut length: the text is trimmed, the cursor moved to the end and a filter of
                // that length installed. Otherwise a 64-character filter applies. The setText here
                // runs this watcher again on the trimmed text.
                if (length != -1) {
                    edName.setText(display_name.substring(0, length));
                    edName.setSelection(length);
                    edName.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(length),
                    });//限制最大输入字数
                } else {
                    edName.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(64),
                    });//限制最大输入字数
                }

                // Yes is enabled only while the name is non-empty.
                if (!TextUtils.isEmpty(display_name)) {
                    tvYes.setTextColor(getResources().getColor(R.color.dialog_button_yes));
                    tvYes.setEnabled(true);
                } else {
                    tvYes.setTextColor(getResources().getColor(R.color.dialog_button));
                    tvYes.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Prefills the stored anonymous name, else the Bluetooth adapter name, else empty text.
        // setText runs the watcher, so Yes starts in the matching state.
        if (TextUtils.isEmpty(EncryptedSPTool.getString(Constant.ANONYMOUS))) {
            //获取本机手机名字
            BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
            String name = myDevice != null ? myDevice.getName() : "";
            edName.setText(name);
        } else {
            edName.setText(EncryptedSPTool.getString(Constant.ANONYMOUS));
        }
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinConferenceByAnonymous(siteUrl, anonymous, edName.getText().toString());
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Views of the display-name dialog opened last; each showDisplayNameDialog call replaces them.
     */
    TextView tvYes;
    EditText edName;

}
