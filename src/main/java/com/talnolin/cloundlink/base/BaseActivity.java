/*
 * Base activity for the app's screens. onCreate registers a listener for call-end, logout and
 * network-state broadcasts, plus a LocalBroadcastManager receiver for the noduration action;
 * onDestroy unregisters both and drops pending handler work. Logout broadcasts clear stored keys
 * through exitAppToClear and return to LoginActivity through exitApp, sometimes only after a modal
 * tip dialog. Call-end broadcasts become toasts chosen by reason code. Each onResume checks
 * MeetingController for a pending incoming call and opens InvitedPointCallActivity; the class also
 * offers a loading dialog, keyboard hiding on outside taps and resources reset to a default
 * configuration.
 */
package com.talnolin.cloundlink.base;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.tu.loadingdialog.LoadingDailog;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.module.login.ui.LoginActivity;
import com.talnolin.cloundlink.module.meeting.manger.CallMgr;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.module.meeting.ui.NoDurationActivity;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.ActivityUtil;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LocContext;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NotifyUtil;
import com.talnolin.cloundlink.utils.TimerUtil;
import com.talnolin.cloundlink.view.CloudLinkDialog;
import com.ixtanex.common.utils.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * @Desc: 基础
 */
public abstract class BaseActivity extends BasePermissionActivity {
    /**
     * What arrives 2000 ms after showLoading, so that HandlerMessage makes the loading dialog
     * cancelable.
     */
    protected static final int MESSAGE_CODE_DIALOG_CANCELABLE = 16;
    /**
     * Message code for which HandlerMessage shows msg.obj, cast to String, as a toast.
     */
    protected static final int MESSAGE_CODE_SHOW_TOAST = 80;
    /**
     * Main-looper handler created in onCreate; onDestroy removes all its pending messages.
     */
    protected HandlerMessage mUiHandler;
    /**
     * Current loading dialog; showLoading replaces it on each call, and HandlerMessage reads it to
     * make it cancelable.
     */
    protected LoadingDailog dialog;
    private LoadingDailog.Builder loadBuilder;
    /**
     * Logout tip dialog; while it is showing, logoutByRes builds no second one, so repeated logout
     * broadcasts show a single dialog.
     */
    private CloudLinkDialog tipDialog;
    /**
     * The same array is used to register the receiver in onCreate and to unregister it in
     * onDestroy.
     */
    private String[] broadcastNames = {"com.huawei.opensdk.call.end",
            "com.huawei.opensdk.login.logout", "com.talnolin.cloundlink.networkstate"};

    private static final String TAG = "BaseActivity";

    /**
     * Runs only when MeetingController holds a pending call: cancels the notification, plays
     * ringing.wav from external storage, then opens InvitedPointCallActivity with VOICE_JOIN_TYPE
     * set by call kind, e.g. conference video 4, conference audio 1, point-to-point video 9,
     * point-to-point audio 6.
     */
    protected void checkHacCall() {
        CallInfo callInfo = MeetingController.getInstance().getTempCallInfo();
        if (callInfo != null) {
            NotifyUtil.cancelNotify(this);
            String callPath = Environment.getExternalStorageDirectory() + File.separator + "ringing.wav";
            CallMgr.getInstance().startPlayRingingTone(callPath);

            if (MeetingController.getInstance().getTempCallInfo().isFocus()) {
                //会议来电
                if (MeetingController.getInstance().getTempCallInfo().isVideoCall()) {
                    Intent intent = new Intent(this, InvitedPointCallActivity.class);
                    // NEW_TASK lets this intent start from the context handed to ActivityUtil
                    // instead of from this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.putExtra("VOICE_JOIN_TYPE", 4);

                    intent.putExtra("call_info", MeetingController.getInstance().getTempCallInfo());
                    ActivityUtil.startActivity(LocContext.getContext(), intent);
                } else {
                    Intent intent = new Intent(this, InvitedPointCallActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    // The custom category is added for conference audio and point-to-point calls,
                    // but not for conference video.
                    intent.addCategory("android.intent.category.cloundlink");
                    intent.putExtra("VOICE_JOIN_TYPE", 1);
                    intent.putExtra("call_info", MeetingController.getInstance().getTempCallInfo());
                    ActivityUtil.startActivity(LocContext.getContext(), intent);
                }
            } else {
                //点对点
                Intent intent = new Intent(this, InvitedPointCallActivity.class);
                intent.putExtra("call_info", MeetingController.getInstance().getTempCallInfo());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.addCategory("android.intent.category.cloundlink");
                if (MeetingController.getInstance().getTempCallInfo().isVideoCall()) {
                    intent.putExtra("VOICE_JOIN_TYPE", 9);
                } else {
                    intent.putExtra("VOICE_JOIN_TYPE", 6);
                }
                ActivityUtil.startActivity(App.getContext(), intent);
            }
        }
    }

    /**
     * A logout broadcast is ignored while join_meeting_nologin is set, and also when its payload
     * is null. Its text is compared with string resources. Repeat login, a server-stopped account
     * and an expired account show the modal tip through logoutByRes, so the move to login waits
     * for the user. Disconnection and a normal logout toast a message, then clear keys and leave
     * at once.
     */
    private LocalBroadcastReceiver receiver = (broadcastName, obj) -> {
        //掉线退出登录
        if ("com.huawei.opensdk.login.logout".equals(broadcastName) && !EncryptedSPTool.getBoolean("join_meeting_nologin", false)) {//如果是入会的情况登出不会显示toast
            //登出退出应用释放资源
            if (obj == null) {
                return;
            }

            if (obj.toString().equals(getString(R.string.cloudLink_login_loginRepeat))) {//异常登出
                logoutByRes(R.string.cloudLink_login_loginRepeat);
            } else if (obj.toString().equals(getString(R.string.cloudLink_theAccountIsStoppedByTheServer))) {
                logoutByRes(R.string.cloudLink_theAccountIsStoppedByTheServer);
            } else if (obj.toString().equals(getString(R.string.cloudLink_accountExpired))) {
                logoutByRes(R.string.cloudLink_accountExpired);
            } else if (obj.toString().equals(getString(R.string.cloudLink_loginout_disconnection))) {
                ToastUtil.toast(getString(R.string.cloudLink_loginout_disconnection));
                exitAppToClear(true);
                exitApp();
            } else {//正常退出登录
                // After a password change, which sets change_pwd, the normal logout skips the
                // success toast.
                if (!EncryptedSPTool.getBoolean("change_pwd")) {
                    ToastUtil.toast(getString(R.string.cloudLink_logoutSuccess));
                }
                exitAppToClear(true);
                exitApp();
            }
        } else if ("com.talnolin.cloundlink.networkstate".equals(broadcastName)) {
            // The payload is unboxed as a Boolean for netWorkIsConnect.
            netWorkIsConnect((Boolean) obj);
        } else if ("com.huawei.opensdk.call.end".equals(broadcastName)) {

            // The payload is cast to CallInfo; runOnUiThread moves the toast and broadcast work
            // onto the main thread.
            CallInfo callInfo = (CallInfo) obj;

            runOnUiThread(() -> {
                if (callInfo.isFocus()) {
                    // Conference end maps each listed reason code to its own message; any other
                    // code falls to the generic conference-ended toast.
                    switch (callInfo.getReasonCode()) {
                        case 50331648:
                        case 50331750:
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_confNotExit));
                            break;
                        case 50331749:
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_join_503));
                            break;
                        case 50331770:
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_failed));
                            break;
                        case 50331776:
                            if (EncryptedSPTool.getBoolean("join_meeting_nologin")) {
                                ToastUtil.toast(getString(R.string.cloudLink_joinconf_err_749));
                            } else {
                                ToastUtil.toast(getString(R.string.cloudLink_joinconf_error));
                            }
                            break;
                        // The tls_error toast appears only when MeetingMgr is not marked as
                        // disconnected; otherwise the flag is reset, so the toast is skipped once.
                        case 50331817:
                            if (!MeetingMgr.getInstance().isDisconnection()) {
                                ToastUtil.toast(getString(R.string.cloudLink_meeting_tls_error));
                            } else {
                                MeetingMgr.getInstance().setDisconnection(false);
                            }
                            break;
                        default:
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_confEnd));
                            break;
                    }
                } else {

                    // Point-to-point end uses the same scheme with call-specific messages and its
                    // own set of codes.
                    switch (callInfo.getReasonCode()) {
                        case 50331750:
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_confNotExit));
                            break;
                        case 50331768:
                        case 50331801:
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_endCall));
                            break;
                        case 50331776:
                            if (EncryptedSPTool.getBoolean("join_meeting_nologin")) {
                                ToastUtil.toast(getString(R.string.cloudLink_joinconf_err_749));
                            } else {
                                ToastUtil.toast(getString(R.string.cloudLink_joinconf_error));
                            }
                            break;
                        case 50331770:
                            ToastUtil.toast(getString(R.string.cloudLink_call_failed));
                            break;
                        case 50331781:
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_callHangUp));
                            break;
                        case 50331817:
                            if (!MeetingMgr.getInstance().isDisconnection()) {
                                ToastUtil.toast(getString(R.string.cloudLink_meeting_call_tls_error));
                            } else {
                                MeetingMgr.getInstance().setDisconnection(false);
                            }
                            break;
                        default:
                            // When IS_NO_STREAM_DURATION is set, this sends the noduration action
                            // broadcast in place of the call-ended toast.
                            if (EncryptedSPTool.getBoolean(Constant.IS_NO_STREAM_DURATION)) {
                                Intent intent1 = new Intent("com.talnolin.cloundlink.noduration");
                                sendBroadcast(intent1);
                            } else {
                                ToastUtil.toast(getString(R.string.cloudLink_meeting_callEnd));
                            }
                            break;
                    }
                }
            });

        }
    };

    /**
     * Sets App.isLogout to 1 and reads the top activity of the current task. If that is
     * LoginActivity, it stops there. Otherwise it hides the loading dialog and starts
     * LoginActivity with NEW_TASK|CLEAR_TASK, which drops the whole back stack.
     */
    protected void exitApp() {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cName = manager.getRunningTasks(1).get(0).topActivity;
        String className = cName.getClassName();
        App.isLogout = 1;

        // 当前已在登录页时不再跳转
        if (className.equals(LoginActivity.class.getName())) {
            return;
        }

        hideLoading();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Returns true only when an adapter exists, Bluetooth is enabled and the HEADSET profile is
     * connected or connecting; disabled or missing Bluetooth gives false.
     */
    public boolean isBluetoothEarphoneAvailable() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        } else {
            if (mBluetoothAdapter.isEnabled()) {
                // 获取耳机(HEADSET)的连接状态
                int a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                return a2dp == BluetoothProfile.STATE_CONNECTED || a2dp == BluetoothProfile.STATE_CONNECTING;
            }
        }
        return false;
    }

    /**
     * Stores isLogOut under IS_LOGOUT, then removes the vmr, guest-switch, risk-agreement and
     * chairman keys so the next session does not see them.
     */
    protected void exitAppToClear(boolean isLogOut) {
        EncryptedSPTool.putBoolean(Constant.IS_LOGOUT, isLogOut);
        EncryptedSPTool.remove("is_vmr");
        EncryptedSPTool.remove("vmr_acceddnumber");
        EncryptedSPTool.remove("vmr_conf_id");
        EncryptedSPTool.remove("is_guest_switch_open");
        EncryptedSPTool.remove("isAgreeRiskGuestPwdRandomWarning");
        EncryptedSPTool.remove("isAgreeRiskPersonalId");
        EncryptedSPTool.remove("isAgreeRiskGuestPwd");
        EncryptedSPTool.remove("isAgreeRiskChairmanPwd");
        EncryptedSPTool.remove("is_vmr_2.0_id");
        EncryptedSPTool.remove("meeting_chairman");
    }

    /**
     * Keys are cleared before the dialog check, so they are cleared even when a tip is already
     * showing. The dialog has a single button and cannot be cancelled, so exitApp runs only when
     * that button is pressed.
     */
    private void logoutByRes(int message) {
        exitAppToClear(true);
        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }
        tipDialog = new CloudLinkDialog(this);
        tipDialog.setStr_message(getString(message), null);
        tipDialog.setOnlyYes(true);
        tipDialog.setCancelable(false);
        tipDialog.setYes(getString(R.string.cloudLink_sure), null,
                () -> {
                    tipDialog.dismiss();
                    exitApp();

                });
        tipDialog.show();
    }

    /**
     * 初始化Toolbar
     *
     * @param toolbar
     * @param homeAsUpEnabled 是否需要返回按钮
     * @param title 标题
     */
    protected void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled, String title) {
        // 设置标题
        toolbar.setTitle(title);
        // The back icon is set even when homeAsUpEnabled is false.
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setSupportActionBar(toolbar);
        // 左上角返回图标
        try {
            // getSupportActionBar may return null; the resulting NullPointerException is logged
            // and ignored.
            getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);
        } catch (NullPointerException e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册广播
        mUiHandler = new HandlerMessage(this);
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
        IntentFilter intentFilter = new IntentFilter("com.talnolin.cloundlink.noduration");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver_b, intentFilter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed, so fragment back-stack popping
        // applies to it as well.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Pops one fragment back-stack entry if there is one; only with an empty stack does the
        // activity's default back handling run.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing here stops the cancelable message and the 600 ms NoDurationActivity runnable
        // from firing after destruction.
        mUiHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver_b);
        // 反注册广播
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On API 23 and above, and unless a meeting is minimized, ActivityUtil.moveToFront brings
        // this activity forward on restart.
        if (!MeetingController.getInstance().isMinimize() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityUtil.moveToFront(this);
        }
    }

    @Override
    protected void onResume() {
        // checkHacCall runs before super.onResume, so each return to any subclass screen checks
        // again for a pending call.
        checkHacCall();
        super.onResume();
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Every subclass uses SkinAppCompatDelegateImpl as its AppCompat delegate.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses any dialog that is showing, builds a new non-cancelable one with tip and shows it.
     * Removing the pending message first restarts the 2000 ms window: calls at t=0 and t=1500 ms
     * make the dialog cancelable only at 3500 ms.
     */
    public void showLoading(String tip) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        loadBuilder = new LoadingDailog.Builder(this)
                .setMessage(tip)
                .setCancelable(false)
                .setCancelOutside(false);
        dialog = loadBuilder.create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
        mUiHandler.removeMessages(MESSAGE_CODE_DIALOG_CANCELABLE);
        mUiHandler.sendEmptyMessageDelayed(MESSAGE_CODE_DIALOG_CANCELABLE, 2000);
    }

    /**
     * 隐藏状态栏
     */
    public void hideStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // OR sets FLAG_FULLSCREEN and leaves the other window flags unchanged.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }


    /**
     * 显示状态栏
     */
    public void showStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // AND with the complement clears only FLAG_FULLSCREEN.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }

    /**
     * 不随系统字体大小而改变
     */
    @Override
    public Resources getResources() {
        // On each call setToDefaults resets fontScale to 1 along with the other configuration
        // fields before the resources are updated.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 点击edittext外部区域隐藏软键盘
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, and the event always goes on to super, so the tap still
        // reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its window bounds. Example: a field at (100,200) sized 300x80 spans to (400,280). A tap at
     * (150,250) keeps the keyboard; a tap at (150,300) hides it.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null window token leaves the keyboard alone.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 接收网络状态变化
     *
     * @param isConnect
     */
    protected void netWorkIsConnect(boolean isConnect) {
        // Stores connectivity in MeetingController, where setGrayView reads it; overrides need to
        // call super to keep that value current.
        MeetingController.getInstance().setHaveNet(isConnect);
    }

    /**
     * 设置灰色按钮
     *
     * @param button
     */
    protected void setGrayView(View button) {
        // A null button is ignored; otherwise its enabled state and its normal or gray background
        // both follow the stored network state.
        if (button != null) {
            button.setEnabled(MeetingController.getInstance().isHaveNet());
            if (MeetingController.getInstance().isHaveNet()) {
                button.setBackgroundResource(R.drawable.shape_button);
            } else {
                button.setBackgroundResource(R.drawable.shape_button_gray);
            }
        }
    }

    /**
     * 显示无网络提示框
     *
     * @param showNoNetDialogInfo
     */
    protected void showNoNetDialog(String showNoNetDialogInfo) {
        // Waits 500 ms, then opens NoDurationActivity with the text; CLEAR_TOP closes any
        // activities above an existing instance in the stack.
        TimerUtil.delay(500, () -> {
            Intent intent = new Intent(this, NoDurationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("showNoNetDialogInfo", showNoNetDialogInfo);
            startActivity(intent);
        });
    }


    /**
     * handle显示从业务发送过来的Toast弹出提示
     */
    public static class HandlerMessage<T extends BaseActivity> extends Handler {
        /**
         * A weak reference keeps delayed messages from holding a destroyed activity.
         */
        private WeakReference<T> reference;

        public HandlerMessage(T activity) {
            super(Looper.getMainLooper());
            this.reference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity has been collected are dropped.
            if (reference == null || reference.get() == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_CODE_DIALOG_CANCELABLE:
                    // Relies on showLoading having set dialog before this message was queued.
                    reference.get().dialog.setCancelable(true);
                    break;
                case MESSAGE_CODE_SHOW_TOAST:
                    // A failed cast or toast is printed as a stack trace, not thrown.
                    try {
                        ToastUtil.toast((String) msg.obj);
                        Log.d(TAG, "申请主席成功handleMessage: " + msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Listens only through LocalBroadcastManager; it posts runnable to open NoDurationActivity
     * after 600 ms.
     */
    private BroadcastReceiver receiver_b = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.talnolin.cloundlink.noduration")) {
                handler.postDelayed(runnable, 600);
            }
        }
    };

    /**
     * Bound to the thread that builds the activity; onDestroy removes runnable from it.
     */
    private Handler handler = new Handler();
    /**
     * Opens NoDurationActivity, then resets IS_NO_STREAM_DURATION so one flagged call end leads to
     * one screen.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(BaseActivity.this, NoDurationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            EncryptedSPTool.putBoolean(Constant.IS_NO_STREAM_DURATION, false);
        }
    };

}
