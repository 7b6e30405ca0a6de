package com.talnolin.cloundlink.utils.api

import com.huawei.ecterminalsdk.models.call.TsdkCall

/**
 * Call event callbacks; only the start result may arrive with a null call (the SDK may not know it).
 */
interface CallOnResponse {
    fun onFailed(resultCode: Int, msg: String)
    fun onEvtCallEnded(call: TsdkCall)
    fun onEvtCallConnected(call: TsdkCall)
    fun onEvtCallStartResult(call: TsdkCall?)
}
