/*
 * Opens an email composer prefilled with a fixed subject and a meeting invitation built from
 * ShareData. The body is assembled inside the Intent's apply block and attached as EXTRA_TEXT
 * before the activity starts.
 */
package com.ixtanex.share_lib.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixtanex.share_lib.R
import com.ixtanex.share_lib.ShareData

class EmailShare : IShare {

    companion object {
        const val EMAIL_URI = "mailto:"
    }

    override fun share(data: ShareData, context: Context) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {

            // A bare mailto: with ACTION_SENDTO limits the choice to email apps and leaves the
            // recipient empty.
            this.data = Uri.parse(EMAIL_URI)

            putExtra(
                Intent.EXTRA_SUBJECT,
                context.getString(R.string.cloudLin_share_title_sub)
            )

            // Unlike the copy-link text, the subject and date lines follow the owner line with no
            // blank lines between them.
            val builder = StringBuilder()

            builder.append(data.owner)
                .append(
                    context.getString(
                        if (data.meetingBefore)
                            R.string.cloudLink_share_meeting_owner
                        else
                            R.string.cloudLink_share_meeting_owner_now
                    )
                ).append(IShare.ENTER)
                .append(context.getString(R.string.cloudLink_meeting_subject))
                .append(data.title)
                .append(IShare.ENTER)
                .append(context.getString(R.string.cloudLink_share_meeting_date))
                .append(data.date)


            // The URL block, preceded by a blank line, appears only for a non-null, non-empty url.
            if (!data.url.isNullOrEmpty()){
                builder.append(IShare.ENTER).append(IShare.ENTER)
                    .append(context.getString(R.string.cloudLink_meeting_url))
                    .append(data.url)
            }

            builder.append(IShare.ENTER).append(IShare.ENTER)
                .append(context.getString(R.string.cloudLink_meeting_join_hint))
                .append(IShare.ENTER)
                .append(context.getString(R.string.cloudLink_meeting_id))
                .append(data.meetingId)

            if (!data.meetingPW.isNullOrEmpty()) {
                builder.append(IShare.ENTER)
                    .append(context.getString(R.string.cloudLink_share_meeting_pw))
                    .append(data.meetingPW)
            }

            // A trailing CRLF is appended, so the body always ends with a line break.
            putExtra(
                Intent.EXTRA_TEXT,
                builder.append(IShare.ENTER).toString()
            )
        }

        // If no app handles mailto:, startActivity throws ActivityNotFoundException, and nothing
        // here catches it.
        context.startActivity(intent)
    }

}
