/*
 * Builds a meeting invitation text and hands it, with the meeting title, to WXHelper for sharing.
 * Outcomes come back through a WxShareCallback, which reports success or failure with toasts. The
 * callback captures context so that it can read string resources when it is invoked.
 */
package com.ixtanex.share_lib.share

import android.content.Context
import com.ixtanex.common.utils.ToastUtil
import com.ixtanex.share_lib.R
import com.ixtanex.share_lib.ShareData
import com.ixtanex.share_lib.wx.WXHelper
import com.ixtanex.share_lib.wx.WxError
import com.ixtanex.share_lib.wx.WxShareCallback

class WeiChatShare : IShare {

    override fun share(data: ShareData, context: Context) {
        // The title is sent separately and is also repeated inside the content.
        val shareTitle = data.title

        val builder = StringBuilder()
        // The layout is identical to the copy-link text: no URL section and no trailing line
        // break.
        builder.append(data.owner)
            .append(
                context.getString(
                    if (data.meetingBefore)
                        R.string.cloudLink_share_meeting_owner
                    else
                        R.string.cloudLink_share_meeting_owner_now
                )
            ).append(IShare.ENTER).append(IShare.ENTER)
            .append(context.getString(R.string.cloudLink_meeting_subject))
            .append(data.title)
            .append(IShare.ENTER)
            .append(context.getString(R.string.cloudLink_share_meeting_date))
            .append(data.date)
            .append(IShare.ENTER)
            .append(IShare.ENTER)
            .append(context.getString(R.string.cloudLink_meeting_join_hint))
            .append(IShare.ENTER)
            .append(context.getString(R.string.cloudLink_meeting_id))
            .append(data.meetingId)

        if (!data.meetingPW.isNullOrEmpty()) {
            builder.append(IShare.ENTER)
                .append(context.getString(R.string.cloudLink_share_meeting_pw))
                .append(data.meetingPW)
        }

        val shareContent = builder.toString()

        // The anonymous callback receives the outcome and keeps a reference to context for its
        // string lookups.
        WXHelper.instance.share(shareTitle, shareContent, "", object : WxShareCallback {
            override fun onSuccess(code: String) {
                // The success toast shows the raw code string passed to onSuccess.
                ToastUtil.toast(code)
            }

            override fun onFailed(error: WxError) {
                // Only NO_INSTALL and PARAM_ERROR show localized messages; the other cases toast
                // their literal enum names.
                when(error){
                    WxError.NO_INSTALL ->
                        ToastUtil.toast(context.getString(R.string.cloudLink_share_meeting_wx_uninstall))

                    WxError.CANCEL -> ToastUtil.toast("CANCEL")
                    WxError.AUTH_DENIED -> ToastUtil.toast("AUTH_DENIED")
                    WxError.FAILED -> ToastUtil.toast("FAILED")
                    WxError.UNSUPPORTED -> ToastUtil.toast("UNSUPPORTED")
                    WxError.PARAM_ERROR -> ToastUtil.toast(context.getString(R.string.cloudLink_meeting_wx_hint))
                }
            }

        })

    }
}
