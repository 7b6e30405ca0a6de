/*
 * Logs outgoing calls and, on the first other broadcast an instance receives, registers a static
 * listener for SIM call-state changes. That listener turns each new call state into a local
 * broadcast carrying the incoming number.
 */
package com.talnolin.cloundlink.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.talnolin.cloundlink.utils.LogUtil;

public class PhoneReceiver extends BroadcastReceiver {

    /**
     * Static, so one listener and its remembered state are shared by every receiver instance.
     */
    static PhoneStateListener listener = new PhoneStateListener(){
        // Starts at -1, outside the call-state values, so the first callback is always forwarded;
        // after that, repeats of the same state are dropped.
        private int currentState = -1;
        //重写onCallStateChanged，当电话状态改变时会响应该方法
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            if (currentState==state){
                return;
            }
            currentState=state;
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE://手机无任何状态时
                    LogUtil.userAction("挂断sim卡来电");
                    LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.call_state_idle",incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK://接起电话时
                    LogUtil.userAction("接听sim卡来电");
                    LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.call_state_offhook",incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_RINGING://电话响铃时
                    LogUtil.userAction("sim卡响铃来电");
                    LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.call_state_ringing",incomingNumber);

                    break;
            }
        }
    };
    private boolean isListener=false;
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no action would throw here.
        if(intent.getAction().equals( "android.intent.action.NEW_OUTGOING_CALL")){
            // The number is read but not kept; outgoing calls are only logged.
            intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
            LogUtil.userAction("用户去电");
        }else{
            //获取系统telephone服务
            if(!isListener){
                // isListener belongs to this receiver instance, so a new instance registers the
                // shared listener again.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                //对通话状态进行监听
                tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                isListener=true;
            }

        }
    }
}
