/*
 * Builds a plain-text meeting invitation, places it on the system clipboard, then shows a
 * confirmation toast. Unlike the email and SMS channels, it never includes the URL.
 */
package com.ixtanex.share_lib.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.ixtanex.common.utils.ToastUtil
import com.ixtanex.share_lib.R
import com.ixtanex.share_lib.ShareData

class CopyLinkShare : IShare {
    override fun share(data: ShareData, context: Context) {
        // Because the cast is nullable, a missing clipboard service gives null instead of
        // throwing.
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val builder = StringBuilder()

        // Text order: owner with a before/now phrase, blank line, subject, date, blank line, join
        // hint, meeting ID.
        builder.append(data.owner)
            .append(
                context.getString(
                    if (data.meetingBefore)
                        R.string.cloudLink_share_meeting_owner
                    else
                        R.string.cloudLink_share_meeting_owner_now
                )
            ).append(IShare.ENTER)
            .append(IShare.ENTER)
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


        // The password line is added only when meetingPW is neither null nor empty.
        if (!data.meetingPW.isNullOrEmpty()) {
            builder.append(IShare.ENTER)
                .append(context.getString(R.string.cloudLink_share_meeting_pw))
                .append(data.meetingPW)
        }

        // The first argument is only the clip's label; the copied text is the second.
        val clipData = ClipData.newPlainText("会议链接", builder.toString())
        if (cmb != null) {
            cmb.setPrimaryClip(clipData)
        }
        // This toast runs whether or not the copy happened.
        ToastUtil.toast(context.getString(R.string.cloudLink_copy_success))
    }

}
