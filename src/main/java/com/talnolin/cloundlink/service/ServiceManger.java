/*
 * Starts, configures and stops the terminal SDK through one shared instance. startService must run
 * first: it obtains the TsdkManager and registers ServiceNotify as the event receiver. It then
 * applies the log settings, the contact file folders and the app info, and stops at the first step
 * that returns a nonzero code. securityParam, networkParam and tlsParam push per-login settings
 * through TsdkManager.getInstance(), and each does so only while isSupportAudioAndVideoCall is
 * true. stopService uninitializes the SDK through the stored tsdkManager and then stops
 * CloudLinkService.
 */
package com.talnolin.cloundlink.service;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkAppFilePathInfo;
import com.huawei.ecterminalsdk.base.TsdkAppInfoParam;
import com.huawei.ecterminalsdk.base.TsdkClientType;
import com.huawei.ecterminalsdk.base.TsdkLogLevel;
import com.huawei.ecterminalsdk.base.TsdkLogParam;
import com.huawei.ecterminalsdk.base.TsdkMediaSrtpMode;
import com.huawei.ecterminalsdk.base.TsdkNetworkInfoParam;
import com.huawei.ecterminalsdk.base.TsdkServiceSecurityParam;
import com.huawei.ecterminalsdk.base.TsdkTlsInParam;
import com.huawei.ecterminalsdk.base.TsdkTlsParam;
import com.huawei.ecterminalsdk.base.TsdkTlsSmParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.utils.CrashUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LocContext;
import com.talnolin.cloundlink.utils.LogUtil;

import java.io.File;

/**
 * manage sdk service such as init,login
 */

public class ServiceManger {
    private static final String TAG = ServiceManger.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so every getServiceMgr call returns this same object
     * and its fields are shared by all callers.
     */
    private static final ServiceManger serviceMgr = new ServiceManger();
    /**
     * Resolved once, when the class loads, from the external storage root; startService creates
     * the dept and icon subfolders under it.
     */
    private static final String CONTACT_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "tupcontact";
    private Context context;
    /**
     * Assigned only in startService; stopService dereferences it, so calling stopService before
     * startService throws a NullPointerException.
     */
    private TsdkManager tsdkManager;
    private int appType = 0;
    private String appPath;
    /**
     * Sent to the SDK as 1 or 0 in startService; this flag also gates the security, network and
     * TLS setters below.
     */
    private boolean isSupportAudioAndVideoCall = true;
    private boolean isSupportAudioAndVideoConf = true;
    private boolean isSupportDataConf = true;
    private boolean isSupportCTD = false;
    private boolean isSupportIM = false;//im
    private boolean isSupportRichMediaMessage = false;//群组聊天及文件传送
    private boolean isSupportAddressbook = true;

    public static ServiceManger getServiceMgr() {
        return serviceMgr;
    }

    /**
     * 初始化终端SDK.<br>
     * 获取SDK实例、初始化日志、配置文件路径、初始化SDK、配置服务参数
     *
     * @return false--fail, true--successful
     */
    public boolean startService(final Context context, String sdcardPath, int closeSecurityChannel) {
        LogUtil.e(TAG, "startService start");
        CrashUtil.getInstance().init(context);
        LocContext.init(context);
        // The SDK reports its events to ServiceNotify from this point on; the sdcardPath from the
        // caller is handed over unchanged.
        tsdkManager = TsdkManager.getInstance(context, sdcardPath,
                ServiceNotify.getInstance());
        //初始化日志
        TsdkLogParam tsdkLogParam = new TsdkLogParam();
        tsdkLogParam.setFileCount(13);
        tsdkLogParam.setLevel(TsdkLogLevel.TSDK_E_LOG_DEBUG);
        tsdkLogParam.setMaxSizeKb(4096);
        // The log folder is built from App.getContext() rather than the context argument, so it
        // sits in the application's internal files directory.
        tsdkLogParam.setPath(App.getContext().getFilesDir() + File.separator + "HWCloudLink/");
        int result = tsdkManager.setConfigParam(tsdkLogParam);
        // Every SDK call here returns 0 on success; the first nonzero code is logged, and false is
        // returned before any later step runs.
        if (result != 0) {
            LogUtil.e(TAG, "set log failed." + result);
            return false;
        }
        //配置通讯录文件路径
        TsdkAppFilePathInfo pathInfo = new TsdkAppFilePathInfo();
        File deptFilePath = new File(CONTACT_FILE_PATH + File.separator + "dept" + File.separator);
        if (!deptFilePath.exists()) {
            // mkdirs also creates the missing tupcontact parent, so a first run builds the whole
            // tree.
            deptFilePath.mkdirs();
        }
        pathInfo.setDeptFilePath(CONTACT_FILE_PATH + File.separator + "dept" + File.separator);
        File iconFilePath = new File(CONTACT_FILE_PATH + File.separator + "icon" + File.separator);
        if (!iconFilePath.exists()) {
            iconFilePath.mkdirs();
        }
        pathInfo.setIconFilePath(CONTACT_FILE_PATH + File.separator + "icon" + File.separator);
        int ret = tsdkManager.setConfigParam(pathInfo);
        if (ret != 0) {
            LogUtil.e(TAG, "config file path failed." + ret);
            return false;
        }
        //初始化SDK
        TsdkAppInfoParam appInfoParam = new TsdkAppInfoParam();
        appInfoParam.setClientType(TsdkClientType.TSDK_E_CLIENT_MOBILE);
        appInfoParam.setProductName("Huawei TE Mobile");
        appInfoParam.setDeviceSn("123");
        // The SDK takes ints for these switches, so each boolean becomes 1 for true and 0 for
        // false.
        appInfoParam.setSupportAudioAndVideoCall(isSupportAudioAndVideoCall ? 1 : 0);
        appInfoParam.setSupportAudioAndVideoConf(isSupportAudioAndVideoConf ? 1 : 0);
        appInfoParam.setSupportDataConf(isSupportDataConf ? 1 : 0);
        appInfoParam.setSupportLdapFrontstage(1);
        appInfoParam.setUseUiPlugin(0);
        // The caller's value is passed through unchanged; it is not checked against a range here.
        appInfoParam.setIsCloseSecurityChannel(closeSecurityChannel);
        result = tsdkManager.init(appInfoParam);
        if (result != 0) {
            LogUtil.e(TAG, "Terminal SDK init failed." + result);
            return false;
        }
        //配置服务参数
        result = configServiceParam();
        if (result != 0) {
            LogUtil.e(TAG, "config service param failed, return " + result);
            return false;
        }

        LogUtil.logTagged("SDK初始化" , "成功");
        return true;
    }

    /**
     * 停止SDK服务.
     */
    public void stopService() {
        tsdkManager.uninit();
        // After the SDK is uninitialized, the background service is stopped through the
        // application context, so this works from any caller.
        Intent i = new Intent(App.getContext(), CloudLinkService.class);
        App.getContext().stopService(i);
    }

    /**
     * Only the BFCP transport and the SRTP mode are set; the result of setConfigParam is not
     * checked.
     */
    public void securityParam(int currentSrtpMode, int bfcpTransportMode){
        if(isSupportAudioAndVideoCall) {
            //配置安全参数
            TsdkServiceSecurityParam securityParam = new TsdkServiceSecurityParam();
            securityParam.setBfcpTransportMode(bfcpTransportMode); //bfcp传输协议，TCP/UDP
            // enumOf returns null for a number with no matching SRTP mode; the SRTP mode is then
            // left unset, while the BFCP transport is still applied.
            TsdkMediaSrtpMode mediaSrtpMode = TsdkMediaSrtpMode.enumOf(currentSrtpMode);
            if (mediaSrtpMode != null){
                securityParam.setMediaSrtpMode(mediaSrtpMode);   //srtp加密模式
            }
            LogUtil.logTaggedObjects("登录" , "登录模式" , LogUtil.toJson(securityParam));
            TsdkManager.getInstance().setConfigParam(securityParam);
        }
    }

    public void networkParam(String port,String serverAddress,int protocal){
        if(isSupportAudioAndVideoCall) {
            TsdkNetworkInfoParam networkInfoParam = new TsdkNetworkInfoParam();
            // A null or empty port returns before anything is configured, so no network parameters
            // reach the SDK; a non-numeric port throws NumberFormatException at parseInt.
            if (TextUtils.isEmpty(port)) {
                return;
            }
            networkInfoParam.setServerAddr(serverAddress);      //服务器的地址
            networkInfoParam.setSipTransportMode(protocal);      //传输协议
            networkInfoParam.setSipServerPort(Integer.parseInt(port));  //服务器的端口号
            String[] serverAddressString = serverAddress.split("\\.");
            if(serverAddressString.length!=0){
                LogUtil.logTaggedObjects("登录" , "网络配置" , " {\"httpPort\":0,\"serverAddr\":\"***.***.***."+serverAddressString[serverAddressString.length-1]+"\",\"sipServerPort\":"+port+",\"sipTransportMode\":"+protocal+"}");
            }
            TsdkManager.getInstance().setConfigParam(networkInfoParam);
        }
    }

    /**
     * accountmode switches SM verification on or off; the TLS compatibility flag comes from the
     * encrypted preference key as 1 or 0. The SDK result is logged but not returned.
     */
    public void tlsParam(int accountmode,  TsdkTlsInParam tlsParam, TsdkTlsSmParam tsdkTlsSmParam){
        if(isSupportAudioAndVideoCall) {
            //国密配置参数
            TsdkTlsParam traitlsParam = new TsdkTlsParam();
            traitlsParam.setOpenSmVerfity(accountmode);
            traitlsParam.setInTlsParam(tlsParam);
            traitlsParam.setSmTlsParam(tsdkTlsSmParam);
            traitlsParam.setTlsCompatible(EncryptedSPTool.getBoolean("login_server_TLS_mode_switch_state")?1:0);
            LogUtil.logResult("登录" , "国密配置结果", TsdkManager.getInstance().setConfigParam(traitlsParam));
        }
    }

    private int configServiceParam() {
        return 0;
    }

}
