package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.maintain.TsdkMaintainManager;
import com.talnolin.cloundlink.module.contact.manger.LdapFrontstageMgr;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.meeting.manger.CallMgr;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.api.CallOnResponse;
import com.talnolin.cloundlink.utils.api.CancelConfResultCallBack;
import com.talnolin.cloundlink.utils.api.CheckVersionCallBack;
import com.talnolin.cloundlink.utils.api.LogoutCallBack;
import com.talnolin.cloundlink.utils.api.SearchUsernameFormID;

import java.util.Locale;

/**
 * Requests to the servers whose answers come back as SDK events. Each request stores its callback
 * in a static field, where ServiceNotify finds it when the event arrives; a newer request of the
 * same kind replaces the older callback.
 */
public class NetUtil {
    private static final String TAG = "NetUtil";
    /**
     * Flag of the LDAP searches made here, so the contact screens skip their results.
     */
    private static final String SEARCH_FLAG = "NetUtil";
    /**
     * Language of the time zone names: 1 Chinese, 2 English.
     */
    private static final int LANGUAGE_ZH = 1;
    private static final int LANGUAGE_EN = 2;

    public static LogoutCallBack logoutCallBack;
    public static CallOnResponse response;
    public static SearchUsernameFormID searchUsernameFormId;
    public static CancelConfResultCallBack cancelConfResultCallBack;
    public static CheckVersionCallBack checkVersionCallBack;

    private static NetUtil instance;

    private final Context context;
    private Boolean lastConnected;

    private NetUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NetUtil getInstance(Context context) {
        if (instance == null) {
            instance = new NetUtil(context);
        }
        return instance;
    }

    /**
     * 版本检测: the answer goes to callBack, which may be null when only the request matters.
     */
    public static void checkVersion(CheckVersionCallBack callBack) {
        checkVersionCallBack = callBack;
        int result = TsdkMaintainManager.getObject().getSTerminalInfo();
        if (result != 0 && callBack != null) {
            callBack.fail(result, String.valueOf(result));
        }
    }

    /**
     * 退出登录; success is reported when the SDK confirms the logout.
     */
    public static void AppLogout(LogoutCallBack callBack) {
        logoutCallBack = callBack;
        int result = LoginManger.getInstance().logout();
        if (result != 0 && callBack != null) {
            callBack.fail(result, String.valueOf(result));
        }
    }

    /**
     * 按号码查询企业地址本中的联系人
     */
    public static void searchNameFormID(String number, SearchUsernameFormID callBack) {
        searchUsernameFormId = callBack;
        int result = LdapFrontstageMgr.getInstance().searchLdapContacts(number, "", "", 0, 20, 0, null, SEARCH_FLAG);
        if (result != 0 && callBack != null) {
            callBack.fail(result, String.valueOf(result));
        }
    }

    /**
     * 取消预约会议
     */
    public static void cancelConf(String confId, CancelConfResultCallBack callBack) {
        cancelConfResultCallBack = callBack;
        int result = TsdkManager.getInstance().getConferenceManager().cancelConference(confId);
        if (result != 0 && callBack != null) {
            callBack.fail(result, String.valueOf(result));
        }
    }

    /**
     * 查询时区列表, in the language the app shows; MeetingMgr keeps the answer.
     */
    public static void searchTimeZoneList() {
        int language = Locale.getDefault().getLanguage().startsWith("zh") ? LANGUAGE_ZH : LANGUAGE_EN;
        int result = TsdkManager.getInstance().getConferenceManager().getTimeZoneList(language);
        LogUtil.logResult(TAG, "searchTimeZoneList", result);
    }

    /**
     * 发起点对点呼叫; the call's progress is reported to callBack.
     */
    public static void startCallOn(String number, boolean isVideo, String displayName, CallOnResponse callBack) {
        response = callBack;
        int result = CallMgr.getInstance().startCall(number, isVideo, displayName);
        if (result != 0 && callBack != null) {
            callBack.onFailed(result, "start call failed");
        }
    }

    public static boolean is4G() {
        NetworkInfo info = activeNetwork(LocContext.getContext());
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static void logSuccess(String api) {
        LogUtil.zzz(TAG, api, "success");
    }

    public static void logFail(String api, int code, String msg) {
        LogUtil.zzz(TAG, api, "fail code=" + code + " msg=" + msg);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private boolean isConnected() {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * The login screen starts from the current network state: its banner and buttons follow it.
     */
    public void loginRecordNetworkStatus() {
        boolean connected = isConnected();
        lastConnected = connected;
        LogUtil.zzz(TAG, "loginRecordNetworkStatus", connected);
        MeetingController.getInstance().setHaveNet(connected);
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.networkstate", connected);
    }

    /**
     * Records a change of the network. While logged in, the SDK's login status reports it;
     * before login the screens are told here.
     */
    public void recordNetworkStateChanges() {
        boolean connected = isConnected();
        if (lastConnected != null && lastConnected == connected) {
            return;
        }
        lastConnected = connected;
        NetworkInfo info = activeNetwork(context);
        LogUtil.zzz(TAG, "recordNetworkStateChanges", connected, info == null ? "none" : info.getTypeName());
        if (!MeetingController.getInstance().isLogin()) {
            MeetingController.getInstance().setHaveNet(connected);
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.networkstate", connected);
        }
    }
}
