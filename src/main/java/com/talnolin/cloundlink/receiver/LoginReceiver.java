/*
 * Singleton that turns login events into local broadcasts sent on the main thread.
 * onLoginEventNotify maps each event to an int message code and a payload, then posts it to a
 * Handler bound to the main looper. parallelHandleMessage later maps that code to a named
 * LocalBroadcast action. Building the single instance also registers it with LocalBroadcast for
 * one action, which onReceive accepts but does no work for.
 */
package com.talnolin.cloundlink.receiver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnolin.cloundlink.module.login.contract.ILoginEventNotifyUI;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.LogUtil;

public class LoginReceiver implements ILoginEventNotifyUI, LocalBroadcastReceiver {
    /**
     * Created eagerly when the class loads, so the LocalBroadcast registration in the constructor
     * happens the first time the class is used.
     */
    private static LoginReceiver INSTANCE = new LoginReceiver();

    public static ILoginEventNotifyUI getInstance() {
        return INSTANCE;
    }

    private LoginReceiver() {
        // Field initializers run before this body, so broadcastNames is already filled when it is
        // passed here; assigning it after this call would register with null.
        LocalBroadcast.getInstance().registerBroadcast(this, broadcastNames);
    }

    /**
     * 事件处理主线程的handler
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread whatever thread posted the message, so every broadcast below
            // goes out from the main thread.
            parallelHandleMessage(msg);
        }
    };
    private String[] broadcastNames = {"com.huawei.opensdk.eaddr.getselfresult"};
    /**
     * Message codes used as Message.what; they share names with the LoginUIEvent constants but are
     * separate int values.
     */
    private static final int VOIP_LOGIN_SUCCESS = 100;
    private static final int   IM_LOGIN_SUCCESS = 101;

    private static final int LOGIN_FAILED = 102;
    private static final int LOGOUT = 103;
    private static final int FIREWALL_DETECT_FAILED = 104;
    private static final int BUILD_STG_FAILED = 105;
    private static final int AUTH_FAILED=106;
    private static final int FIRST_CHANGE_PWD = 107;
    private static final int CHANGE_PWD = 108;


    private void sendHandlerMessage(int what, Object object) {
        if (null == mMainHandler) {
            return;
        }

        Message message = mMainHandler.obtainMessage(what, object);
        mMainHandler.sendMessage(message);
    }



    @Override
    public void onLoginEventNotify(Constant.LoginUIEvent loginUIEvent, int reason, String description) {
        // A null event would throw here; any event with no case below is dropped without logging
        // or posting.
        switch (loginUIEvent) {
            case VOIP_LOGIN_SUCCESS:
                LogUtil.i("HWCloudLink", "voip login success");
                sendHandlerMessage(VOIP_LOGIN_SUCCESS,description);
                break;
            case LOGIN_FAILED:
                LogUtil.i("HWCloudLink", "login fail");
                // The payload is the reason and description joined by a dash: reason 5 with
                // description "timeout" becomes "5-timeout".
                sendHandlerMessage(LOGIN_FAILED, reason+"-"+description);
                break;

            case FIREWALL_DETECT_FAILED:
                LogUtil.i("HWCloudLink", "firewall detect fail");
                sendHandlerMessage(FIREWALL_DETECT_FAILED, description);
                break;

            case BUILD_STG_FAILED:
                LogUtil.i("HWCloudLink", "build stg fail");

                sendHandlerMessage(BUILD_STG_FAILED, description);
                break;
            case LOGOUT:
                LogUtil.i("HWCloudLink", "logout");

                sendHandlerMessage(LOGOUT, description);
                break;
            case AUTH_FAILED:
                LogUtil.i("HWCloudLink", "auth"+reason);
                // AUTH_FAILED and FIRST_CHANGE_PWD carry only the reason, boxed as an Integer, and
                // drop the description.
                sendHandlerMessage(AUTH_FAILED, reason);
                break;
            case FIRST_CHANGE_PWD:
                LogUtil.i("HWCloudLink", "firstchangepwd"+reason);
                sendHandlerMessage(FIRST_CHANGE_PWD, reason);
                break;
            case CHANGE_PWD:
                LogUtil.i("HWCloudLink", "CHANGE_PWD"+reason);
                // Uses the same dash-joined form as LOGIN_FAILED, so this action also carries a
                // string like "5-timeout".
                sendHandlerMessage(CHANGE_PWD, reason+"-"+description);
                break;
        }

    }

    private void parallelHandleMessage(Message msg) {
        // Each code is sent as its own action with msg.obj as the payload; IM_LOGIN_SUCCESS always
        // sends null.
        switch (msg.what) {
            case VOIP_LOGIN_SUCCESS:
                LogUtil.i("HWCloudLink", "voip login success,notify UI!");
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.login.success",msg.obj);
                break;
            case IM_LOGIN_SUCCESS:
                LogUtil.i("HWCloudLink", "im login success,notify UI!");
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.im.loginsuccess",null);
                break;
            case LOGIN_FAILED:
                LogUtil.i("HWCloudLink", "login failed,notify UI!");
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.login.failed",msg.obj);
                break;
            case LOGOUT:
                LogUtil.i("HWCloudLink", "logout success,notify UI!");
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.login.logout",msg.obj);
                break;
            // Firewall and build failures only log here; no broadcast is sent for them.
            case FIREWALL_DETECT_FAILED:
                LogUtil.i("HWCloudLink", "firewall detect failed,notify UI!");
                break;
            case BUILD_STG_FAILED:
                LogUtil.i("HWCloudLink", "build stg failed,notify UI!");

                break;
            case AUTH_FAILED:
                LogUtil.i("HWCloudLink", "logout auth ,notify UI!"+msg.obj);

                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.login.authfailed",msg.obj);
                break;
            case FIRST_CHANGE_PWD:
                LogUtil.i("HWCloudLink", "first change pwd ,notify UI!");

                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.login.firstchangepwd",msg.obj);
                break; case CHANGE_PWD:
                LogUtil.i("HWCloudLink", "change pwd ,notify UI!");

                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.login.changepwd",msg.obj);
                break;
        }

    }


    @Override
    public void onReceive(String broadcast, Object object) {
        // Only the action registered in the constructor reaches this; its case does no work, and
        // other actions fall to an empty default.
        switch (broadcast) {
            case "com.huawei.opensdk.eaddr.getselfresult":

                break;
            default:
        }
    }
}
