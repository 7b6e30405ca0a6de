/*
 * Tracks whether the whole app has gone to the background. The first stop sets a flag and sends a
 * "backtodesk" local broadcast. The next resume clears the flag and sends "backtoapp", so each
 * broadcast fires once per trip. The other lifecycle events only log.
 */
package com.talnolin.cloundlink

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.talnolin.cloundlink.receiver.LocalBroadcast
import com.talnolin.cloundlink.utils.LogUtil

class AppLifecycleObserver : LifecycleObserver {
    /**
     * False at launch, so the first resume after start sends no broadcast; only a resume that
     * follows a stop does.
     */
    var isToBack = false// is app to background
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create () {
        LogUtil.d("app create")
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start () {
        LogUtil.d("app start")}
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume () {
        if (isToBack) {
            isToBack = false
            LogUtil.logTaggedObjects("AppLife","app resume","App返回前台")
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.backtoapp",null)

        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause () {  LogUtil.d("app pause")}
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop () {
        // Guards against a second stop without a resume in between, which would send a duplicate
        // broadcast.
        if (!isToBack){
            isToBack = true
            LogUtil.logTaggedObjects("AppLife","app stop","App进入后台")

            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.backtodesk",null)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy () { LogUtil.d("app onDestroy")}
}
