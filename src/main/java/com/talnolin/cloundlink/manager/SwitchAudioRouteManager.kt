/*
 * Keeps audio output route state and forwards route choices to the Tsdk call manager. One shared
 * instance is reached through the companion object. setRoute either applies the route the user
 * picked or derives one from the headset and video flags. Every path ends in setAudioRoute.
 * getAudioRoute reads CallMgr's integer route and maps it back to the enum.
 */
package com.talnolin.cloundlink.manager

import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute
import com.huawei.ecterminalsdk.models.TsdkManager
import com.talnolin.cloundlink.module.meeting.manger.CallMgr
import com.talnolin.cloundlink.utils.LogUtil

open class SwitchAudioRouteManager {

    var lastAudioRoute: TsdkMobileAuidoRoute = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT          //某个呼叫结束前的音频输出路由
    /**
     * Must be assigned before setRoute is called with audioSettingByLab true, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userSettingAudioRoute: TsdkMobileAuidoRoute     //用户在当前呼叫界面选定的音频输出路由
    var wiredHeadset = false          //是否录入有线耳机(默认没录入 false)
    var bluetoothHeadset = false      //是否连接蓝牙耳机(默认没连接 false)
    var isSettingAudioRoute = false   //默认不执行切换音频路由
    private val beforeCallingAudioRoute = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER  //真实呼叫前设置扬声器
    private val voiceAudioRoute = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT   //默认语音呼叫的扬声器模式
    private val videoAudioRoute = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER //默认视频呼叫的扬声器模式
    var isvideo = false
    var callComing = true



    //是否有耳机插入、拔出
    var headsetPlug: Boolean = wiredHeadset or bluetoothHeadset
    //补充设置真正呼叫前的音频路由，默认是语音模式的扬声器
    fun settingBeforeCallingAudioRoute() : Boolean{
        // Returns false when no Tsdk manager instance exists.
        return setAudioRoute(beforeCallingAudioRoute)
    }
    /**
     * 切换成听筒
     */

    @Deprecated("this function is deprecated! pls use setRoute().")
    fun setVoiceAudioRoute() {
        setAudioRoute(voiceAudioRoute)
    }
    /**
     * 切换成扬声器
     */
    @Deprecated("this function is deprecated! pls use setRoute().",ReplaceWith("setRoute()"))
    fun setVideoAudioRoute() {
        setAudioRoute(videoAudioRoute)
    }

    /**
     * For example, isHeadsetOn false with isVideo true gives loudspeaker. With a headset on, the
     * result is DEFAULT whether or not the call is video.
     */
    fun setRoute(isHeadsetOn:Boolean,isVideo:Boolean,audioSettingByLab:Boolean):Boolean{
        var isSetSuccess = true
        isSetSuccess = when{
            audioSettingByLab ->{
                // Acts on the shared singleton's user route, not on this object's.
                instance.setAudioRoute(instance.userSettingAudioRoute)
            }else ->{
                headSetStateChange(isHeadsetOn,isVideo)
            }
        }
        return isSetSuccess

    }

    /**
     * Stores the video flag in both branches before choosing the route.
     */
    private fun headSetStateChange(IsHeadsetOn: Boolean,IsVideo: Boolean): Boolean{
        if(IsHeadsetOn){
           isvideo = IsVideo
            return setAudioRoute(voiceAudioRoute)
        }else{
            isvideo = IsVideo
            return if(IsVideo){
                setAudioRoute(videoAudioRoute)
            }else{
                setAudioRoute(voiceAudioRoute)
            }
        }
    }
    fun getAudioRoute() : TsdkMobileAuidoRoute {
        // For example, 3 maps to EARPIECE, and any value outside 0 to 4 falls back to DEFAULT.
        return when(CallMgr.getInstance().currentAudioRoute){
            0 ->TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT
            1 ->TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER
            2 ->TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_BLUETOOTH
            3 ->TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_EARPIECE
            4 ->TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_HEADSET
            else ->TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT
        }
    }

    @Deprecated("this function is deprecated! pls use setRoute().",ReplaceWith("setRoute()"))
    fun switchAudioRoute(audioRoute: TsdkMobileAuidoRoute) {
        // Every route other than loudspeaker, including bluetooth and headset, becomes DEFAULT.
        if(audioRoute==TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER)
        {setAudioRoute(TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER)}
        else{
            setAudioRoute(TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT)
        }
    }

    fun setAudioRoute(audioSwitch: TsdkMobileAuidoRoute):Boolean {
        LogUtil.logMessage("SwitchAudioRouteManager setAudioRoute = $audioSwitch")
        // Success only means a manager instance existed and setMobileAudioRoute was called. Its
        // own result is not checked.
        TsdkManager.getInstance()?.let {
            LogUtil.logMessage("切换声音路由成功+$audioSwitch")
            TsdkManager.getInstance().callManager.setMobileAudioRoute(audioSwitch)
            return true
        }?:let {
            LogUtil.logMessage("切换声音路由失败")
            return false
        }
    }

    companion object {
        /**
         * Synchronized lazy creation makes concurrent first accesses share one instance.
         */
        val instance: SwitchAudioRouteManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SwitchAudioRouteManager()
        }
    }



}
