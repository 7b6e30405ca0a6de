/*
 * Relays the system screen-off broadcast through LocalBroadcast as a "screen_off" event carrying
 * true; any other or null intent is ignored.
 */
package com.talnolin.cloundlink.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LockScreenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_SCREEN_OFF == intent?.action) {
            LocalBroadcast.getInstance().sendBroadcast("screen_off", true)
        }
    }
}
