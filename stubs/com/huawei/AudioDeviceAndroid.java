package com.huawei;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ecterminalsdk.models.TsdkJni;

/**
 * Stand-in for the audio engine's device watcher. Registered for the system's headset and
 * Bluetooth broadcasts, it tells the native layer (TsdkJni) which audio device came or went; the
 * native layer then reports it as event 2038 and uses it to choose audio routes.
 */
public class AudioDeviceAndroid extends BroadcastReceiver {
    private static final int BLUETOOTH_OFF = 0;
    private static final int BLUETOOTH_ON = 1;
    private static final int HEADSET_OFF = 2;
    private static final int HEADSET_ON = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            TsdkJni.audioDeviceChanged(intent.getIntExtra("state", 0) == 1 ? HEADSET_ON : HEADSET_OFF);
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            if (state == BluetoothProfile.STATE_CONNECTED || state == BluetoothProfile.STATE_DISCONNECTED) {
                TsdkJni.audioDeviceChanged(state == BluetoothProfile.STATE_CONNECTED ? BLUETOOTH_ON : BLUETOOTH_OFF);
            }
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
            TsdkJni.audioDeviceChanged(BLUETOOTH_OFF);
        }
    }
}
