/*
 * Application class that runs per-process startup. It stores itself and its context in static
 * fields, starts logging, and one second later starts CloudLinkService in every process. Only the
 * process whose name equals the package id goes on to register network, outgoing-call and
 * screen-state receivers, restore the saved language, and set up skinning, notification channels
 * and the image picker. That process also copies certificate assets into app files. The static
 * block sets the default pull-to-refresh header and footer for every SmartRefreshLayout before any
 * instance is built. Other classes reach shared state through getContext, getInstance and the
 * public isScreenOn flag.
 */
package com.talnolin.cloundlink;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.talnolin.cloundlink.adapter.GlideImageLoader;
import com.talnolin.cloundlink.receiver.NetWorkStateReceiver;
import com.talnolin.cloundlink.receiver.PhoneReceiver;
import com.talnolin.cloundlink.service.CloudLinkService;
import com.talnolin.cloundlink.utils.CrashUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.FileUtil;
import com.talnolin.cloundlink.utils.LocContext;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MYSPUtils;
import com.talnolin.cloundlink.utils.NotifyUtil;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.utils.SwitchLanguageUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixtanex.common.CommonApp;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.design.app.SkinMaterialViewInflater;

public class App extends MultiDexApplication {
    /**
     * 是否初始化
     */
    public static boolean isOnCreateForApp = false;
    /**
     * Set to this object at the start of onCreate; getInstance returns null before that point.
     */
    private static App instance;
    private int mIdoProtocol = 0;
    private final static String FRONT_PKG = BuildConfig.APPLICATION_ID;

    // 网络连接监听器
    private NetWorkStateReceiver netWorkStateReceiver;
    //监听电话打出广播
    private PhoneReceiver phoneReceiver;

    /**
     * Application context captured in onCreate; static so code without a Context of its own can
     * reach it through getContext.
     */
    public static Context AppContext;

    public static int isLogout = 0;
    /**
     * Asset folder names read by initCertificate; each name is passed to FileUtil.copyAssetToFiles
     * together with every file name listed in that folder.
     */
    public static String inDir = "inCertificate";
    public static String smDir = "smCertificate";
    public static String root = "root";

    /**
     * Seeded from PowerManager in onCreate, then kept current by the screen receiver: false on
     * SCREEN_OFF, true on SCREEN_ON or USER_PRESENT. Only the main process sets it.
     */
    public boolean isScreenOn;

    @Override
    public void onCreate() {
        super.onCreate();
        // Static references are set first so that later steps in this method, such as
        // NotifyUtil.initChannel(getContext()), see a non-null context.
        instance = this;
        AppContext = getApplicationContext();
        LogUtil.initLogFiles();
        CommonApp.init(this);
        // Raised only after the shared common module has been initialised with this application.
        isOnCreateForApp = true;
        // Overwrites the stored meeting_chairman entry on each process start, so a value from an
        // earlier run is not carried over.
        EncryptedSPTool.putString("meeting_chairman", "");
        LogUtil.logMessage("onCreate");
        showPhoneInfo();

        // new Handler() binds to the main looper because onCreate runs on the main thread. The
        // service start waits 1000 ms and is posted before the process check, so every process of
        // the app posts it.
        new Handler().postDelayed(()->{
            //延时启动服务
            startService(new Intent(App.this,CloudLinkService.class));
        },1000);

        // A process whose name differs from the package id only sets up crash handling and
        // LocContext, then returns. All steps below run only in the main process.
        if ( !isFrontProcess(this,FRONT_PKG) ) {
            CrashUtil.getInstance().init(this);
            LocContext.init(this);
            return;
        }

        //网路广播
        netWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application, so the receiver stays active for the life of the process.
        registerReceiver(netWorkStateReceiver, intentFilter);

        // 监听电话打出
        phoneReceiver = new PhoneReceiver();
        IntentFilter intentFilterPhone = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
        registerReceiver(phoneReceiver, intentFilterPhone);


        //启动时,设为之前的语言
        String language=(String) MYSPUtils.get("language","");
        if(!TextUtils.isEmpty(language)){
            switch (language){
                case "en":
                    SwitchLanguageUtil.changeToEnglish(this);
                    break;
                case "zh":
                    SwitchLanguageUtil.changeToChinese(this);
                    break;
                default:break;
            }
        }

        initSkin();
        //适配Android P的兼容性
        if(Build.VERSION.SDK_INT>26){
            closeAndroidPDialog();
        }
        //创建消息通知通道
        NotifyUtil.initChannel(getContext());
        initImagePicker();

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // isInteractive exists from API 20; older releases fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= 20) {
            isScreenOn = powerManager.isInteractive();
        } else {
            isScreenOn = powerManager.isScreenOn();
        }
        // ProcessLifecycleOwner reports the whole process moving to foreground and background, not
        // single activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());
        //添加锁屏监听类
        listenForScreenTurningOff();

        initCertificate();
    }


    private void showPhoneInfo(){
        // Stays empty if any PhoneUtil call throws, so the build details below are still logged,
        // only without the device lines.
        String info = "";
        try {
            info = "\nAPI:Android "+PhoneUtil.getAPIVersion()
                    + "\nAndroid版本:"+PhoneUtil.getSystemVersion()
                    + "\n手机品牌:"+PhoneUtil.getDeviceBrand()
                    + "\n手机型号:"+PhoneUtil.getSystemModel();
        } catch (Exception e) {
            LogUtil.logMessage("获取版本信息失败");
        }
        String share =" "+
                "\nApplication_Id:"+BuildConfig.APPLICATION_ID+
                "\nSHA:"+BuildConfig.getGitSHA+
                "\n类型:"+BuildConfig.BUILD_TYPE+
                "\n版本:"+BuildConfig.VERSION_NAME+
                "\n时间:"+BuildConfig.versionDateTime+
                info;
        LogUtil.logMessage(share);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("HWCloudLink", "onConfigurationChanged: ");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.logMessage("onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The level is appended to the same text onLowMemory logs, e.g. level 20 logs
        // onLowMemory20.
        LogUtil.logMessage("onLowMemory"+level);
    }
    /**
     * Copies every file listed in the three asset folders into app files through FileUtil. An
     * IOException from any listing or copy skips all remaining copies.
     */
    private void initCertificate(){
        try {
            for (String fileName : getAssets().list(inDir)){
                FileUtil.copyAssetToFiles(inDir,fileName);
            }
            for (String fileName : getAssets().list(smDir)){
                FileUtil.copyAssetToFiles(smDir,fileName);
            }
            String[] rootCert = getAssets().list(root);
            for (String fileName : rootCert){
                FileUtil.copyAssetToFiles(root,fileName);
            }
        } catch (IOException e) {
            LogUtil.logTagged("初始化国密证书失败","");
            e.printStackTrace();
        }
        LogUtil.logTagged("初始化国密证书成功","");
    }

    /**
     * 监听锁屏广播
     */
    private void listenForScreenTurningOff() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Actions without a name are ignored. The three registered actions set isScreenOn;
                // any other action leaves it unchanged.
                String strAction = intent.getAction();
                if (TextUtils.isEmpty(strAction)) {
                    return;
                }
                switch (strAction) {
                    case Intent.ACTION_USER_PRESENT:
                        isScreenOn = true;
                        Log.e("TAG", "onReceive: ACTION_USER_PRESENT");
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        isScreenOn = false;
                        Log.e("TAG", "onReceive: ACTION_SCREEN_OFF");
                        break;
                    case Intent.ACTION_SCREEN_ON:
                        isScreenOn = true;
                        Log.e("TAG", "onReceive: ACTION_SCREEN_ON");
                        break;
                    default:
                        break;
                }
            }
        };
        // The receiver is referenced only by this registration and stays registered for as long as
        // the process lives.
        registerReceiver(mScreenOffReceiver, intentFilter);
    }

    public static Context getContext() {
        return AppContext;
    }

    public static App getInstance() {
        return instance;
    }

    // 设置全局的Header构建器，刷新控件Header
    static {
        // Runs once when App is loaded, so each SmartRefreshLayout created afterwards uses these
        // defaults unless it sets its own header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Primary colours are applied to the layout each time a header is created for it.
                layout.setPrimaryColorsId(R.color.hideColor, R.color.privacy_color);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器 刷新列表Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }



    //换肤框架
    private void initSkin(){
        // withoutActivity applies skinning across the app. The flags extend it to status bar
        // colour and window background, and loadSkin with no arguments loads the skin saved from
        // earlier use.
        SkinCompatManager.withoutActivity(this)
                .addInflater(new SkinMaterialViewInflater())//使用Material Design兼容框架包中自定义的Inflater解析器
                .setSkinStatusBarColorEnable(true)//开启状态栏换肤
                .setSkinWindowBackgroundEnable(true)//开启窗口背景换肤
                .loadSkin();
    }

    /**
     * Finds this process by pid among the running processes and returns true only if its name
     * equals pkgName. A null or empty list, or no matching pid, gives false. A process named with
     * a :suffix after the package id also fails the equals test.
     */
    private static boolean isFrontProcess( Context context,String pkgName ) {
        ActivityManager am = ( ActivityManager ) context.getSystemService( Context.ACTIVITY_SERVICE );
        List< ActivityManager.RunningAppProcessInfo > runningAppProcessInfo = am.getRunningAppProcesses();
        if ( runningAppProcessInfo == null || runningAppProcessInfo.isEmpty() )
            return false;
        int pid = android.os.Process.myPid();
        for ( ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfo ) {
            if ( processInfo.pid == pid )
                return pkgName.equals( processInfo.processName );
        }
        return false;
    }
    /**
     * 适配Android 9.0
     */
    private void closeAndroidPDialog(){
        try {
            // Looks up the PackageParser$Package constructor and only makes it accessible.
            // Exceptions from either block are printed and startup continues.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reads the current ActivityThread through its static accessor, then sets its
            // mHiddenApiWarningShown field to true.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 图片选择初始化
     */
    private void initImagePicker() {
        // The picker is a shared singleton, so these settings apply to every screen that opens it;
        // at most three images can be selected at once.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //是否允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(3);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }
}
