/*
 * Receives a share outcome: onSuccess with the response code, or onFailed with a WxError.
 */
package com.ixtanex.share_lib.wx

interface WxShareCallback {
    fun onSuccess(code: String)
    fun onFailed(error: WxError)
}
