/*
 * Maps each ShareMode to a new IShare implementation, so every call builds a fresh sharer. Because
 * the when is exhaustive, adding a mode to ShareMode requires a branch here.
 */
package com.ixtanex.share_lib

import com.ixtanex.share_lib.share.CopyLinkShare
import com.ixtanex.share_lib.share.EmailShare
import com.ixtanex.share_lib.share.IShare
import com.ixtanex.share_lib.share.SMSShare
import com.ixtanex.share_lib.share.WeiChatShare
import kotlin.jvm.JvmStatic

class ShareFactory {

    companion object {
        @JvmStatic
        fun createShare(mode: ShareMode): IShare = when (mode) {
            ShareMode.WEI_CHAT_MODE -> WeiChatShare()
            ShareMode.SMS_MODE -> SMSShare()
            ShareMode.EMAIL_MODE -> EmailShare()
            ShareMode.COPY_LINK_MODE -> CopyLinkShare()
        }
    }

}
