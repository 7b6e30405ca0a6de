package com.huawei.ecterminalsdk.models;

import android.content.Context;

import com.huawei.ecterminalsdk.TsdkCommonResponse;
import com.huawei.ecterminalsdk.base.TsdkAppFilePathInfo;
import com.huawei.ecterminalsdk.base.TsdkAppInfoParam;
import com.huawei.ecterminalsdk.base.TsdkCertDateResult;
import com.huawei.ecterminalsdk.base.TsdkCertificateInfo;
import com.huawei.ecterminalsdk.base.TsdkLocalAddress;
import com.huawei.ecterminalsdk.base.TsdkLogParam;
import com.huawei.ecterminalsdk.base.TsdkNetworkInfoParam;
import com.huawei.ecterminalsdk.base.TsdkNotifyManager;
import com.huawei.ecterminalsdk.base.TsdkRequest;
import com.huawei.ecterminalsdk.base.TsdkServiceSecurityParam;
import com.huawei.ecterminalsdk.base.TsdkTerminalLocalName;
import com.huawei.ecterminalsdk.base.TsdkTlsParam;
import com.huawei.ecterminalsdk.models.call.TsdkCallManager;
import com.huawei.ecterminalsdk.models.common.util.TsdkLogUtil;
import com.huawei.ecterminalsdk.models.conference.TsdkConferenceManager;
import com.huawei.ecterminalsdk.models.login.TsdkLoginManager;

/**
 * Entry point of the SDK. getInstance(Context, String, TsdkNotify) creates it and routes the
 * native layer's events to the given listener; the other methods send their command to the native
 * layer and return its result, 0 meaning success.
 */
public class TsdkManager {
    private static final String TAG = TsdkManager.class.getSimpleName();
    private static TsdkManager instance;

    private final AdaptJsonInterface jsonIf = AdaptJsonInterface.getIns();
    private final TsdkLoginManager loginManager = new TsdkLoginManager();
    private final TsdkCallManager callManager = new TsdkCallManager();

    /**
     * Creates the SDK on first use and (again on every call) routes native events through
     * AtomCallbackAdapt to notify.
     *
     * @param libPath folder of the native libraries
     */
    public static synchronized TsdkManager getInstance(Context context, String libPath, TsdkNotify notify) {
        if (instance == null) {
            instance = new TsdkManager();
        }
        TsdkLogUtil.setLogPath(context.getFilesDir());
        TsdkLogUtil.iLog(TAG, "getInstance,libPath:" + libPath);
        AtomCallbackAdapt.getCallbackNotify().setTsdkNotify(notify);
        instance.jsonIf.getIfService().setNotifyManager(new TsdkNotifyManager(AtomCallbackAdapt.getCallbackNotify()));
        return instance;
    }

    /**
     * The SDK, or null before getInstance(Context, String, TsdkNotify) has run.
     */
    public static TsdkManager getInstance() {
        return instance;
    }

    public int init(TsdkAppInfoParam appInfoParam) {
        return jsonIf.send(new TsdkRequest(1001, "tsdk_init", "appInfo", appInfoParam)).getResult();
    }

    public int uninit() {
        return jsonIf.send(new TsdkRequest(1002, "tsdk_uninit")).getResult();
    }

    public int setConfigParam(TsdkLocalAddress localAddress) {
        return setConfig("localAddress", localAddress);
    }

    /**
     * Turns automatic muting on howling on or off.
     */
    public int setConfigParam(boolean howlAutoMute) {
        return setConfig("howlAutoMute", howlAutoMute ? 1 : 0);
    }

    public int setConfigParam(TsdkTerminalLocalName terminalLocalName) {
        return setConfig("terminalLocalName", terminalLocalName);
    }

    public int setConfigParam(TsdkLogParam logParam) {
        return setConfig("logParam", logParam);
    }

    public int setConfigParam(TsdkAppFilePathInfo appFilePathInfo) {
        return setConfig("appFilePathInfo", appFilePathInfo);
    }

    public int setConfigParam(TsdkNetworkInfoParam networkInfoParam) {
        return setConfig("networkInfo", networkInfoParam);
    }

    public int setConfigParam(TsdkTlsParam tlsParam) {
        return setConfig("tlsParam", tlsParam);
    }

    public int setConfigParam(TsdkServiceSecurityParam serviceSecurityParam) {
        return setConfig("serviceSecurityParam", serviceSecurityParam);
    }

    /**
     * One command for every kind of setting; its param names which one it carries.
     */
    private int setConfig(String name, Object value) {
        return jsonIf.send(new TsdkRequest(1003, "tsdk_set_config_param", name, value)).getResult();
    }

    /**
     * @param policy 1 high definition, 2 standard definition
     */
    public int setVideoDefinitionPolicy(int policy) {
        return jsonIf.send(new TsdkRequest(1004, "tsdk_set_video_definition_policy", "policy", policy)).getResult();
    }

    /**
     * Reads the certificate file and reports its expiry.
     *
     * @return the expiry, or null when the file is missing or is no certificate
     */
    public TsdkCertDateResult certificateVerify(TsdkCertificateInfo certificateInfo) {
        TsdkCommonResponse ret = jsonIf.send(new TsdkRequest(1005, "tsdk_certificate_verify",
                "certificateInfo", certificateInfo));
        if (ret.getResult() != 0) {
            return null;
        }
        return jsonIf.getIfGson().fromJson(ret.getParam(), TsdkCertDateResult.class);
    }

    public TsdkLoginManager getLoginManager() {
        return loginManager;
    }

    public TsdkCallManager getCallManager() {
        return callManager;
    }

    public TsdkConferenceManager getConferenceManager() {
        return TsdkConferenceManager.getObject();
    }
}
