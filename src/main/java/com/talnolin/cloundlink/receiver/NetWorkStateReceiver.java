/*
 * Reacts to connectivity broadcasts by pushing the device's current local IP into the Tsdk SDK
 * configuration. With no networks, and only while logged in, it broadcasts false, marks the
 * meeting controller as offline and clears the SDK's local address. With networks, it picks an
 * IPv6 or IPv4 local address to match the saved login server address. Every call ends by recording
 * the change with NetUtil.
 */
package com.talnolin.cloundlink.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import com.huawei.ecterminalsdk.base.TsdkLocalAddress;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.UIUtil;

/**
 * 本地网络变化监听广播
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    public static String TAG = "NetWork";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network [] networks = cm.getAllNetworks();
        Boolean isNetwork = false;
        // Only an empty network array counts as offline; any entry at all counts as online, and no
        // network's state is checked.
        if(networks.length==0){
            isNetwork = false;
            LogUtil.logTaggedObjects(TAG,"本地是否有网络",new Object[]{isNetwork});
            // Short-circuits on a missing SDK instance before asking MeetingController about login
            // state.
            if(TsdkManager.getInstance()!=null&&MeetingController.getInstance().isLogin()){
                LogUtil.logTagged(TAG,"离线设置本地空IP");
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.networkstate",isNetwork);
                MeetingController.getInstance().setHaveNet(false);
                TsdkManager.getInstance().setConfigParam(new TsdkLocalAddress(""));
            }
        }else {
            isNetwork = true;
            LogUtil.logTaggedObjects(TAG,"本地是否有网络",new Object[]{isNetwork});
            // Read on every online event, even when not logged in; the format of this address
            // decides the IP family below.
            String address = EncryptedSPTool.getString(UIUtil.getContext(), "login_server_address");

            if(TsdkManager.getInstance()!=null&&MeetingController.getInstance().isLogin()){
                // For example, a saved server address in IPv6 form makes the SDK use the device's
                // IPv6 address instead of its IPv4 one.
                if(UIUtil.isIPv6(address)){
                    String s = DeviceManager.getLocalIpAddressIPV6();
                    TsdkLocalAddress localAddress = new TsdkLocalAddress(s);
                    LogUtil.logTaggedObjects(TAG,"设置本地IPV6",new Object[]{LogUtil.commonDisplay(localAddress.getIpAddress())});
                    TsdkManager.getInstance().setConfigParam(localAddress);
                }else {
                    String s = DeviceManager.getLocalIpAddress(false);
                    TsdkLocalAddress localAddress = new TsdkLocalAddress(s);
                    LogUtil.logTaggedObjects(TAG,"设置本地IPV4",new Object[]{LogUtil.commonDisplay(localAddress.getIpAddress())});
                    TsdkManager.getInstance().setConfigParam(localAddress);
                }
            }
        }
        // Runs whether or not the SDK configuration was updated above.
        NetUtil.getInstance(App.getContext()).recordNetworkStateChanges();
    }
}
