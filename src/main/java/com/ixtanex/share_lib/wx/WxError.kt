/*
 * Failure reasons that WXHelper passes to WxShareCallback.onFailed.
 */
package com.ixtanex.share_lib.wx

enum class WxError {
    NO_INSTALL,
    CANCEL,
    AUTH_DENIED,
    FAILED,
    UNSUPPORTED,
    PARAM_ERROR
}
