/*
 * Hosts an Android service that, once started, listens for audio-route broadcasts such as headset
 * plugs, SCO changes and Bluetooth headset or A2DP connections. A start registers the
 * AudioDeviceAndroid receiver once, guarded by hadRegister, and onDestroy unregisters it, so a
 * service that is only bound never registers it. Removing the app's task ends the
 * MeetingController call and clears a stored id, and bound clients reach the running instance
 * through CloudLinkBinder.
 */
package com.talnolin.cloundlink.service

import android.app.Service
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Binder
import android.os.IBinder
import com.huawei.AudioDeviceAndroid
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController
import com.talnolin.cloundlink.utils.EncryptedSPTool
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.UIUtil

class CloudLinkService : Service() {
    /**
     * True only while audioDeviceAndroid is registered; it stops repeated onStartCommand calls
     * from registering twice and stops onDestroy from unregistering a receiver that was never
     * registered.
     */
    private var hadRegister = false

    companion object {
        /**
         * Created once on first access, under a lock. Binders return the running service instead.
         */
        val serviceProxy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CloudLinkService()
        }
    }

    /**
     * Built on first use, which is registration, so a service that is only bound never creates it.
     */
    private val audioDeviceAndroid: AudioDeviceAndroid by lazy {
        AudioDeviceAndroid()
    }


    override fun onCreate() {
        LogUtil.d("HWCloudLink", "CloudLinkService onCreate: ")
        hadRegister = false
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.d("HWCloudLink", "CloudLinkService onStartCommand: ")

        if (!hadRegister) {
            registerAudioDeviceAndroid()
        }

        // Non-zero flags mean the system redelivered or retried this start after the process was
        // killed, which the START_REDELIVER_INTENT return below allows.
        if (flags > 0) {
            LogUtil.d("HWCloudLink", "onStartCommand: 应用异常退出 Service重启")
        }

        return Service.START_REDELIVER_INTENT
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        val controller = MeetingController.getInstance()
        // Ends any active call when the user removes the task; result is null when there is no
        // call.
        val result = controller.call?.endCall()
        // UIUtil.isService3() decides which of the two stored id keys is cleared.
        if (UIUtil.isService3()) {
            EncryptedSPTool.remove("is_vmr_3.0_id")
        } else {
            EncryptedSPTool.remove("is_vmr_2.0_id")
        }
        LogUtil.d("TAG", "onTaskRemoved: $result")
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        LogUtil.d("HWCloudLink", "CloudLinkService onDestroy: ")
        unRegisterAudioDeviceAndroid()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        LogUtil.d("HWCloudLink", "CloudLinkService onBind: ")
        // Each bind gets a new binder, but every one returns this same running instance.
        return CloudLinkBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogUtil.d("HWCloudLink", "CloudLinkService onUnbind: ")
        return super.onUnbind(intent)
    }

    open inner class CloudLinkBinder : Binder() {
        open fun getService(): CloudLinkService {
            return this@CloudLinkService
        }
    }

    private fun registerAudioDeviceAndroid() {
        LogUtil.d("HWCloudLink", "registerAudioDeviceAndroid: $packageName")
        //音频设备变化广播
        val audioDeviceIntentFilter = IntentFilter()
        audioDeviceIntentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED)
        audioDeviceIntentFilter.addAction("android.bluetooth.headset.action.STATE_CHANGED")
        audioDeviceIntentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        audioDeviceIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG)
        audioDeviceIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        audioDeviceIntentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        audioDeviceIntentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)

        audioDeviceIntentFilter.addAction("android.media.SCO_AUDIO_STATE_CHANGED")
        audioDeviceIntentFilter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED")
        // A runtime registration on the service context, balanced by unregisterReceiver in
        // onDestroy.
        registerReceiver(audioDeviceAndroid, audioDeviceIntentFilter)
        // Set only after registerReceiver returns, so a failed registration leaves the flag false.
        hadRegister = true
    }

    private fun unRegisterAudioDeviceAndroid() {
        LogUtil.d("HWCloudLink", "unRegisterAudioDeviceAndroid: ")
        // Only bound, never started: the receiver was never registered
        if (hadRegister) {
            unregisterReceiver(audioDeviceAndroid)
        }
        // Reset so that a later start of this instance registers again.
        hadRegister = false
    }
}
