/*
 * Share channels that ShareFactory's when must cover one by one.
 */
package com.ixtanex.share_lib

enum class ShareMode {
    WEI_CHAT_MODE,
    SMS_MODE,
    EMAIL_MODE,
    COPY_LINK_MODE

}
