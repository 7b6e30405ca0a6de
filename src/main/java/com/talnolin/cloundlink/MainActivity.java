/*
 * Hosts the home screen: a toolbar, a network banner and a bottom navigation bar that switches
 * among three fragments kept in one container by hiding and showing them. onCreate records headset
 * state in SwitchAudioRouteManager, restores or creates the fragments, builds the views and
 * registers a local broadcast receiver for the actions in broadcastNames. Depending on intent
 * extras and stored flags, it may then check for an update or join a conference anonymously. The
 * receiver reacts to log uploads, network changes, call end, moving to and from the background,
 * and no-stream duration, and it checks MeetingController state before acting.
 */
package com.talnolin.cloundlink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.ecterminalsdk.base.TsdkConfAnonymousAuthType;
import com.huawei.ecterminalsdk.base.TsdkConfAnonymousJoinParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.bean.LiveData.ConfLiveData;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.manager.SwitchAudioRouteManager;
import com.talnolin.cloundlink.module.contact.ui.AddContactActivity;
import com.talnolin.cloundlink.module.contact.ui.ContactFragment;
import com.talnolin.cloundlink.module.contact.ui.SearchContactActivity;
import com.talnolin.cloundlink.module.meeting.ui.InitiateMeetingActivity;
import com.talnolin.cloundlink.module.meeting.ui.MeetingFragment;
import com.talnolin.cloundlink.module.meeting.ui.NoDurationActivity;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.module.mine.ui.DownloadActivity;
import com.talnolin.cloundlink.module.mine.ui.MineFragment;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.service.BeforeService;
import com.talnolin.cloundlink.service.ServiceManger;
import com.talnolin.cloundlink.utils.BottomNavigationUtils;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.NotifyUtil;
import com.talnolin.cloundlink.utils.RomUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.api.CheckVersionCallBack;
import com.talnolin.cloundlink.utils.api.LogoutCallBack;
import com.ixtanex.common.utils.ToastUtil;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 主页
 */
@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity implements Observer<ConfBaseInfo> {
    /**
     * Keys for the fragments in the saved-state Bundle, also passed as fragment tags when the
     * fragments are added.
     */
    private static final String MEETING_FRAGMENT = "meeting_fragment";
    private static final String CONTACT_FRAGMENT = "contact_fragment";
    private static final String MINE_FRAGMENT = "mine_fragment";

    //底部导航
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;

    //会议Fragment
    private MeetingFragment meetingFragment;
    //联系人Fragment
    private ContactFragment contactFragment;
    //我的Fragment
    private MineFragment mineFragment;

    //工具条
    private Toolbar toolbar;

    //双击退出
    private long exitTime = 0;

    /**
     * Filled from the launching intent only when the extra is non-empty; the anonymous join needs
     * both this and random.
     */
    private String site_url = "";
    private String random = "";
    Intent beforeService;
    /**
     * Static flag that onResume reads once: when it is set, the meeting tab is reselected and the
     * flag is cleared.
     */
    public static boolean isMeetingBack;
    private TextView tvNetwork;
    /**
     * Bound to the main looper, so delayed work posted from the receiver runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same array is passed to register in onCreate and to unregister in onDestroy, so every
     * subscribed action is also removed.
     */
    private String[] broadcastNames = {"com.talnolin.cloundlink.loguploading",
            "com.talnolin.cloundlink.networkstate", "com.huawei.opensdk.call.end", "start_before_service",
            "com.talnolin.cloundlink.backtodesk", "com.talnolin.cloundlink.backtoapp",
            "com.talnolin.cloundlink.nostreamduration", "stop_before_service"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LogUtil.zzz("MainActivity", "onCreate()");
        //判断耳机状态
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // These checks only set the flags to true and never reset them to false; the plug flag
        // combines both values, so either headset type counts as plugged in.
        if (audioManager.isWiredHeadsetOn()) {
            SwitchAudioRouteManager.Companion.getInstance().setWiredHeadset(true);
        }
        if (isBluetoothEarphoneAvailable()) {
            SwitchAudioRouteManager.Companion.getInstance().setBluetoothHeadset(true);
        }
        SwitchAudioRouteManager.Companion.getInstance().setHeadsetPlug(SwitchAudioRouteManager.Companion.getInstance().getBluetoothHeadset() | SwitchAudioRouteManager.Companion.getInstance().getWiredHeadset());
        // Binds bottomNavigation before initView installs its listener.
        ButterKnife.bind(this);
        // On recreation the FragmentManager already holds the fragments, so they are fetched by
        // the keys written in onSaveInstanceState; adding them again would stack duplicates in the
        // container.
        if (savedInstanceState != null) {
            meetingFragment = (MeetingFragment) getSupportFragmentManager().getFragment(savedInstanceState, MEETING_FRAGMENT);

            contactFragment = (ContactFragment) getSupportFragmentManager().getFragment(savedInstanceState, CONTACT_FRAGMENT);

            mineFragment = (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, MINE_FRAGMENT);

        } else {
            initFragment();
        }
        //初始化控件
        initView();
        //显示默认界面
        showFragment(0);

        // Registered after initView so that tvNetwork and the beforeService intent exist when the
        // first broadcasts arrive.
        LocalBroadcast.getInstance().registerBroadcast(receiver,broadcastNames);
        //获取时区列表
        if(UIUtil.isService3()){
            NetUtil.searchTimeZoneList();
        }

        // The update check runs only after an auto login or a server switch; the switch flag is
        // cleared afterwards so the next launch does not repeat the check.
        if(getIntent().getBooleanExtra("is_auto_login",false) || EncryptedSPTool.getBoolean("login_server_change")){
            //自动登录或切换服务器后，检测版本更新
            checkVersion();
            EncryptedSPTool.putBoolean("login_server_change",false);
        }

       if (getIntent().getStringExtra("site_url") != null && !getIntent().getStringExtra("site_url").equals("")){
           site_url = getIntent().getStringExtra("site_url");
       }

        if (getIntent().getStringExtra("random") != null && !getIntent().getStringExtra("random").equals("")){
            random = getIntent().getStringExtra("random");
        }

        // Both values must be non-empty, so a link missing either extra opens the home screen
        // without joining.
        if (!site_url.equals("") && !random.equals("")){
            joinConferenceByAnonymous(site_url, random);
        }

        // Passes the stored auto-mute preference to the SDK, defaulting to true when it has never
        // been saved.
        TsdkManager.getInstance().setConfigParam(EncryptedSPTool.getBoolean("howl_auto_mute",true));

        // Covers the case where the network is already down at launch; later changes arrive
        // through the networkstate broadcast.
        if (MeetingController.getInstance().isNotHaveNet()){
            tvNetwork.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 检测版本更新
     */
    private void checkVersion(){
        NetUtil.checkVersion(new CheckVersionCallBack() {
            @Override
            public void success(String version, String url) {
                // Strips any v or V so a tag such as "v2.3.1" is compared as "2.3.1" with the
                // installed version name; only a result of 1 opens the prompt.
                String new_version = version.replace("v","")
                        .replace("V","");
                int value = UIUtil.compareVersion(new_version,UIUtil.getAppVersionName(App.getContext()));
                if (value == 1){
                    updateApp(getString(R.string.cloudLink_updateInfo),url,new_version);
                }
            }

            @Override
            public void fail(int i, String s) {
                // A failed check is only logged and the user sees nothing.
                NetUtil.logFail("checkVersion",i,s);
            }
        });
    }

    /**
     * 更新应用
     */
    private void updateApp(String str,String url,String new_version){
        // Only the confirm action has a callback; on mobile data a second confirmation is shown
        // before downloading.
        DialogUtil.simpleAskDialog(this, getString(R.string.cloudLink_mine_versionUpdate), str, getString(R.string.cloudLink_mine_updateImmediately),
                getString(R.string.cloudLink_mine_remindLater), view -> {
                     if(NetUtil.is4G()){
                         DialogUtil.simpleAskDialog(this, getString(R.string.cloudLink_mine_update_4G), getString(R.string.cloudLink_mine_updateImmediately),
                                 getString(R.string.cloudLink_mine_remindLater), view1 -> downLoadApk(url,new_version));
                     }else{
                          downLoadApk(url,new_version);
                     }
                });
    }

    /**
     * 下载apk
     */
    private void downLoadApk(String url,String version){
        // The download and install happen in DownloadActivity, which gets the URL and the stripped
        // version string.
        Intent intent = new Intent(this,DownloadActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("version",version);
        startActivity(intent);
    }


    /**
     * Adds all three fragments to one container in a single transaction; showFragment then hides
     * every fragment except the selected one.
     */
    private void initFragment() {
        meetingFragment = MeetingFragment.getInstance();
        contactFragment = ContactFragment.getInstance();
        mineFragment = MineFragment.getInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container, meetingFragment, CONTACT_FRAGMENT)
                .add(R.id.container, contactFragment, MEETING_FRAGMENT)
                .add(R.id.container, mineFragment, MINE_FRAGMENT);
        // Commits run in the order they are made, so this add is applied before the show/hide
        // transaction that onCreate commits next.
        transaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Stores references that onCreate reads back with getFragment; putFragment requires each
        // fragment to be attached to this manager.
        getSupportFragmentManager().putFragment(outState, CONTACT_FRAGMENT, contactFragment);

        getSupportFragmentManager().putFragment(outState, MEETING_FRAGMENT, meetingFragment);

        getSupportFragmentManager().putFragment(outState, MINE_FRAGMENT, mineFragment);

        super.onSaveInstanceState(outState);
    }

    @SuppressLint("CheckResult")
    private void initView() {
        // Built once and reused by startBeforeService and stopBeforeService.
        beforeService = new Intent(this,BeforeService.class);
        toolbar = findViewById(R.id.toolbar);
        initToolBar(toolbar, false, getResources().getString(R.string.cloudLink_mainTitle));
        toolbar.inflateMenu(R.menu.menu_activity_main);
        setSupportActionBar(toolbar);
        tvNetwork = findViewById(R.id.tv_network);

        // Bottom navigation items map to indices 0 to 2 in showFragment; returning true marks the
        // tapped item as selected.
        BottomNavigationUtils.disableShiftMode(bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_meeting:
                    showFragment(0);
                    break;
                case R.id.action_contacts:
                    showFragment(1);
                    break;
                case R.id.action_mine:
                    showFragment(2);
                    break;
            }
            return true;
        });
        // Observes ConfLiveData with this activity as the lifecycle owner, so updates stop when it
        // is destroyed.
        ConfLiveData.getInstance().observe(this, this);
        // The notification and overlay prompts are shown on every creation while the permission is
        // missing, followed by the background-start check.
        if(!NotifyUtil.isNotificationEnabled(this)){
            goNotifySetting();
        }
       if(!Settings.canDrawOverlays(this)){
           showOpenPermissionDialog();
       }
        checkFerigen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any loading indicator when the screen leaves the foreground.
        super.hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isMeetingBack){
            // Changing the selected item fires the navigation listener, which shows the meeting
            // fragment.
            bottomNavigation.setSelectedItemId(R.id.action_meeting);
            isMeetingBack = false;
        }
    }

    /**
     * For the two ROM families that RomUtil detects, asks for background activity start permission
     * when it is not granted; other ROMs skip both checks.
     */
    private void checkFerigen() {
        if (RomUtil.isMiui()) {
            LogUtil.i("zzz","小米手机");
            if(!RomUtil.canBackStartForXiaoMi(this)){
                showBgStartActivityPermissionDialog();
            }
        }
        if (RomUtil.isVivo()) {
            LogUtil.i("zzz","vivo手机"+RomUtil.canBackStartForVivo(this));
            if(!RomUtil.canBackStartForVivo(this)){
                showBgStartActivityPermissionDialog();
            }
        }
    }

    /**
     * Hides all fragments and then shows one in the same transaction, so only the chosen one is
     * visible; an index outside 0 to 2 leaves all of them hidden.
     */
    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        //隐藏所有fragment
        hideFragment(transaction);
        switch (index) {
            case 0:
                //显示会议Fragment
                transaction.show(meetingFragment);
                break;
            case 1:
                //显示联系人Fragment
                transaction.show(contactFragment);
                break;
            case 2:
                //显示我的Fragment
                transaction.show(mineFragment);
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * 隐藏所有fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Null checks let the method run before every fragment has been created or restored.
        if(meetingFragment!=null){
            transaction.hide(meetingFragment);
        }
        if(contactFragment!=null){
            transaction.hide(contactFragment);
        }
        if(mineFragment!=null){
            transaction.hide(mineFragment);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver,broadcastNames);
        LogUtil.d("MainActivity app onDestroy");
        super.onDestroy();
    }
    /**
     * 加载菜单布局
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        // Returning true makes the toolbar display the inflated items.
        inflater.inflate(R.menu.menu_activity_main, menu);
        return true;
    }

    /**
     * 菜单点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        int id = item.getItemId();
        switch (id) {
            case R.id.action_search:
                //搜索联系人
                Intent goToSearch = new Intent(this, SearchContactActivity.class);
                startActivity(goToSearch);
                break;
            case R.id.action_add:
                //创建会议/添加联系人菜单
                QuickPopupBuilder.with(this)
                        .contentView(R.layout.layout_main_menu)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.END | Gravity.BOTTOM)
                                .withClick(R.id.action_create_meeting_tv, view -> {
                                    // Without a network, a tips dialog is shown and no meeting
                                    // screen opens.
                                    if (MeetingController.getInstance().isNotHaveNet()){
                                        DialogUtil.tipsDialog(this, getString(R.string.cloudLink_contacts_networkError), getString(R.string.cloudLink_meeting_iKnow));
                                        return;
                                    }
                                    // A minimized or aux meeting counts as ongoing, so a toast is
                                    // shown instead of starting a second meeting.
                                    if(MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()){
                                        ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting));
                                    }else{
                                        startActivity(new Intent(this,InitiateMeetingActivity.class));
                                    }
                                }, true)
                                .withClick(R.id.action_add_local_contact_tv, view -> {
                                    //添加本地联系人
                                    Intent goToAdd = new Intent(this, AddContactActivity.class);
                                    startActivity(goToAdd);
                                }, true)
                                .background(new ColorDrawable(Color.TRANSPARENT)))
                        .show(toolbar);

                break;
            default:
                break;
        }
        // Both handled items still fall through to super, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press exit: a press more than 2000 ms after the last recorded one only shows a
        // toast and records the time. For example, with exitTime at 10000 a press at 11500 exits,
        // while a press at 12500 shows the toast again. Because exitTime starts at 0, the first
        // press always shows the toast.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.toast(getString(R.string.cloudLink_doubleClickExit) + getResources().getString(R.string.app_name));
                exitTime = System.currentTimeMillis();
            } else {
                // With a network, logs out first and exits in both callbacks; the services are
                // stopped only when logout succeeds.
                if(MeetingController.getInstance().isHaveNet()){
                    NetUtil.AppLogout(new LogoutCallBack() {
                        @Override
                        public void success() {
                            ServiceManger.getServiceMgr().stopService();
                            LogUtil.zzz("exit","退出app");
                            System.exit(0);
                        }

                        @Override
                        public void fail(int i, String s) {
                            LogUtil.zzz("exit", s);
                            //无论怎么样都退出
                            System.exit(0);

                        }
                    });
                } else {
                    System.exit(0);
                }

            }
            // The back press is always consumed here, so the default finish never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void joinConferenceByAnonymous(String serverAddr, String random){
        // Uses random-based anonymous authentication with SMC version 1; a non-zero result is only
        // logged, and the user gets no message.
        TsdkConfAnonymousJoinParam model = new TsdkConfAnonymousJoinParam();
        model.setServerAddr(serverAddr);
        model.setAuthType(TsdkConfAnonymousAuthType.TSDK_E_CONF_ANONYMOUS_AUTH_RANDOM);
        model.setRandom(random);
        model.setSmcVersion(1);
        int result = TsdkManager.getInstance().getConferenceManager().joinConferenceByAnonymous(model);
        LogUtil.i("SDK_DEMO", "join anonymous conference result ->"+result);
        if (result != 0){
            LogUtil.e("SDK_DEMO", "join anonymous conference fail, result ->"+result);

        }
    }


    @Override
    public void onChanged(ConfBaseInfo confBaseInfo) {

    }

    /**
     * 显示断网弹窗
     */
    private void showNetWorkError(CallInfo callInfo){
        // Waits 1000 ms before showing the dialog; the message depends on callInfo.isFocus().
        handler.postDelayed(() -> {
            if(callInfo.isFocus()){
                showNoNetDialog(getString(R.string.cloudLink_meeting_tls_error));
            }else{
                showNoNetDialog(getString(R.string.cloudLink_meeting_call_tls_error));
            }
        },1000);
    }

    /**
     * 关闭前台服务
     */
    private void stopBeforeService(){
        LogUtil.zzz("stopBeforeService","关闭前台服务");
       // Stopping and starting are guarded by the intent built in initView.
       if(beforeService!=null){
           stopService(beforeService);
       }
    }

    /**
     * 开启前台服务
     */
    private void startBeforeService(){
        LogUtil.zzz("startBeforeService","开启前台服务");
        if(beforeService!=null){
            // Sets the package on the intent before starting the service.
            beforeService.setPackage(getPackageName());
            startService(beforeService);
        }
    }

    /**
     * UI updates in several branches go through runOnUiThread.
     */
    private LocalBroadcastReceiver receiver = (action, data) -> {
        switch (action) {
            case "com.talnolin.cloundlink.loguploading":
                //日志上传结果
                EncryptedSPTool.putBoolean("feedback_update_3", false);
                final boolean isSuccess = (Boolean) data;
                runOnUiThread(() -> {
                    if(isSuccess){
                        ToastUtil.toast(App.getContext().getResources().getString(R.string.cloudLink_mine_logUploadSuccess));
                    }else{
                        ToastUtil.toast(App.getContext().getResources().getString(R.string.cloudLink_mine_logUploadFail));
                    }
                });
                break;
            case "com.talnolin.cloundlink.networkstate":
                    // Shows or hides the banner to match the reported network state; the null
                    // checks cover events that arrive before initView.
                    boolean hasNet = (boolean) data;
                    if (hasNet){
                        if(tvNetwork!=null){
                            tvNetwork.setVisibility(View.GONE);
                        }
                    }else{
                        if(tvNetwork!=null){
                            tvNetwork.setVisibility(View.VISIBLE);
                        }
                    }
                break;
            case "com.huawei.opensdk.call.end":
                // Hides any loading indicator whenever a call ends, whatever the payload.
                runOnUiThread(()->{
                        hideLoading();
                });
                if(data instanceof CallInfo) {
                    // The flag is set by the nostreamduration branch when it ends a call, so such
                    // calls open NoDurationActivity and clear the flag; other ended calls show the
                    // error only when there is no network.
                    if (EncryptedSPTool.getBoolean(Constant.IS_NO_STREAM_DURATION)) {
                        Intent intent = new Intent(this, NoDurationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        EncryptedSPTool.putBoolean(Constant.IS_NO_STREAM_DURATION, false);
                    } else {
                        if (MeetingController.getInstance().isNotHaveNet()) {
                            showNetWorkError((CallInfo) data);
                        }
                    }
                }
                break;

            case "com.talnolin.cloundlink.backtodesk":
                // The foreground service runs while the app is in the background and stops when it
                // returns, except when a meeting is minimized or aux.
                if(!MeetingController.getInstance().isAux() && !MeetingController.getInstance().isMinimize()) {
                    startBeforeService();
                }
                break;
            case "com.talnolin.cloundlink.backtoapp":
                if(!MeetingController.getInstance().isAux() && !MeetingController.getInstance().isMinimize()) {
                    stopBeforeService();
                }
                break;

            case "com.talnolin.cloundlink.nostreamduration":
                //无码流时长
                final int minute = (int) data;
                LogUtil.zzz("无码流：",minute);
                // At 30 minutes or more, an ended minimized or aux call sets the flag that the
                // call.end branch reads. Below 30, multiples of 10 (0, 10, 20) show a toast;
                // values like 15 do nothing.
                if(minute >= 30){
                    runOnUiThread(() -> {
                        if(MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()){
                            EncryptedSPTool.putBoolean(Constant.IS_NO_STREAM_DURATION,true);
                            if(MeetingController.getInstance().getCall()!=null){
                                MeetingController.getInstance().getCall().endCall();
                            }
                        }
                    });
                } else if(minute % 10 == 0){
                    runOnUiThread(() ->ToastUtil.toast(getResources().getString(R.string.cloudLink_no_stream_duration_time)));

                }
                break;
            default:
                break;
        }
    };

}
