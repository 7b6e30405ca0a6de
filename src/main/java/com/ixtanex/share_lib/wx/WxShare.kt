/*
 * Carries a response's code, error code and error text from WXEntryActivity to
 * WXHelper.onEventWxShare.
 */
package com.ixtanex.share_lib.wx

data class WxShare(
    var code: String,
    var errCode: Int,   // 错误码
    var errStr: String, // 错误信息
)
