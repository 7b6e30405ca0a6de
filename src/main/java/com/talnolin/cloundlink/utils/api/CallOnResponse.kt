package com.talnolin.cloundlink.utils.api

import com.huawei.ecterminalsdk.models.call.TsdkCall

/**
 * Call event callbacks; every TsdkCall argument is nullable and may arrive as null.
 */
interface CallOnResponse {
    fun onFailed(resultCode: Int, msg: String)
    fun onEvtCallEnded(call: TsdkCall?)
    fun onEvtCallConnected(call: TsdkCall?)
    fun onEvtCallStartResult(call: TsdkCall?)
}
