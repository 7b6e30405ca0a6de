/*
 * Builds and stores one recent-call record for each finished call. onEvtCallConnected stamps the
 * connect moment into this shared singleton's fields. saveRecentCalls later reads those fields to
 * decide answered or missed, work out the talk time and pick the displayed time, then writes the
 * row through RencentCallsUtils. It clears both fields afterwards, so an answered call must reach
 * onEvtCallConnected before its save.
 */
package com.talnolin.cloundlink.module.contact.manger

import android.content.ContentValues
import android.text.TextUtils
import android.util.Log

import com.huawei.ecterminalsdk.models.call.TsdkCall
import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.module.login.manager.LoginManger
import com.talnolin.cloundlink.module.meeting.manger.CallMgr
import com.talnolin.cloundlink.utils.DateUtil
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.NotifyUtil
import com.talnolin.cloundlink.utils.Platform
import com.talnolin.cloundlink.utils.RencentCallsUtils
import com.talnolin.cloundlink.utils.UIUtil

class SaveRecentCalls {

    companion object {
        /**
         * There is a single shared instance, and the connect and save callbacks must reach this
         * same object for startTime and time to carry over.
         */
        val instance: SaveRecentCalls by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SaveRecentCalls()
        }
    }
    /**
     * Holds the connect time formatted as MM/dd HH:mm; it is empty when no connect has been seen.
     */
    var time = ""
    private lateinit var status:CallStatus
    /**
     * Holds the milliseconds at connect, or 0 when no connect has happened since the last save.
     */
    private var startTime = 0L

    fun saveRecentCalls(call: TsdkCall?,subject:String){
        val callInfo = CallMgr.getInstance().getCallInfo(call)
        val values = ContentValues()
        LogUtil.i("HWCloudLink", "call end!")
        val time = System.currentTimeMillis()
        // A zero startTime marks a call that never connected, and it is recorded as missed from
        // the caller's or callee's side. Otherwise the elapsed milliseconds, such as 75000 for a
        // 75-second call, go to the HH:mm:ss formatter.
        when (startTime) {
            0L -> {
                status = if (callInfo.isCaller) {
                    CallStatus.MISSED_IS_CALLER
                } else {
                    CallStatus.MISSED_IS_NOT_CALLER
                }
                values.put("talkTime", "00:00:00")
                if (!UIUtil.isForeground()) {
                    NotifyUtil.callEndNotify(App.getContext(),callInfo.peerNumber)
                }
            }
            else -> {
                status = CallStatus.ANSWER
                values.put(
                    "talkTime", DateUtil.fromLongToDate(
                        "HH:mm:ss", time - startTime
                    )
                )
            }
        }
        val times = DateUtil.fromLongToDate1(
            "MM/dd HH:mm", time
        )
        // The record shows the connect time when there is one, and falls back to the end time
        // computed above.
        if(TextUtils.isEmpty(this.time)){
            values.put(
                "time", times
            )
        }else{
            values.put("time",this.time )
        }


        // Conference calls (isFocus 1) are named by the subject. Other calls use the peer's
        // display name or, if that is empty, the formatted number.
        if (call?.callInfo?.isFocus==1){
            values.put("name", subject)
        }else{
            val number = callInfo.peerNumber
            val formatName = Platform.getFormatName(number)
            values.put(
                "name",
                if (!TextUtils.isEmpty(callInfo.peerDisplayName)) {
                    callInfo.peerDisplayName
                } else {
                    formatName
                }
            )
        }
        values.put("is_conf",call?.callInfo?.isFocus )
        if (UIUtil.isService3()) {
            values.put("serviceType", 3)
        } else {
            values.put("serviceType", 2)
        }
        values.put(
            "account", LoginManger.getInstance().account
        )

        values.put(
            "number", callInfo.peerNumber
        )
        values.put(
            "isVideo",
            if (callInfo.isVideoCall) {
                "1"
            } else {
                "0"
            }
        )
        // Stored as the enum index, so MISSED_IS_CALLER becomes "2".
        values.put("status", status.index.toString())
        values.put("isCaller", if (callInfo.isCaller) 1 else 0)
        Log.d("TAG", "saveRecentCalls: $subject");
        RencentCallsUtils.addRecentCalls(App.getContext(), values);
        // Cleared so that the next call starts as not connected.
        startTime = 0
        this.time = ""
    }
    fun onEvtCallConnected() {
        startTime = System.currentTimeMillis()
        time = DateUtil.fromLongToDate1(
            "MM/dd HH:mm", System.currentTimeMillis()
        )
    }

    enum class CallStatus(val index: Int) {
        ANSWER(1), MISSED_IS_CALLER(2), MISSED_IS_NOT_CALLER(3);
    }
}
