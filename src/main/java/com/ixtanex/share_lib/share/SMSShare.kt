/*
 * Opens a messaging app's compose screen with a meeting invitation prefilled as the message body.
 * The text follows the email layout but also puts blank lines after the owner and subject lines.
 */
package com.ixtanex.share_lib.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixtanex.share_lib.R
import com.ixtanex.share_lib.ShareData

class SMSShare : IShare {

    companion object {
        /**
         * smsto: with no number opens compose with the recipient left blank.
         */
        const val SMS_ACTION = "smsto:"
        /**
         * sms_body is the extra key that messaging apps read for prefilled text.
         */
        const val SMS_CONTENT_ACTION = "sms_body"
    }

    override fun share(data: ShareData, context: Context) {
        val smsToUri = Uri.parse(SMS_ACTION)
        val intent = Intent(Intent.ACTION_SENDTO, smsToUri)

        val builder = StringBuilder()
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
            .append(IShare.ENTER).append(IShare.ENTER)
            .append(context.getString(R.string.cloudLink_share_meeting_date))
            .append(data.date)

        // The URL section is skipped when url is null or empty.
        if (!data.url.isNullOrEmpty()) {
            builder.append(IShare.ENTER).append(IShare.ENTER)
                .append(context.getString(R.string.cloudLink_meeting_url))
                .append(data.url)
        }

        builder.append(IShare.ENTER).append(IShare.ENTER)
            .append(context.getString(R.string.cloudLink_meeting_join_hint))
            .append(IShare.ENTER)
            .append(context.getString(R.string.cloudLink_meeting_id))
            .append(data.meetingId)

        // Only a non-empty password adds a line, and the body then always gets a trailing CRLF.
        if (!data.meetingPW.isNullOrEmpty()) {
            builder.append(IShare.ENTER)
                .append(context.getString(R.string.cloudLink_share_meeting_pw))
                .append(data.meetingPW)
        }

        intent.putExtra(
            SMS_CONTENT_ACTION,
            builder.append(IShare.ENTER).toString()
        )

        // If nothing handles smsto:, startActivity throws ActivityNotFoundException.
        context.startActivity(intent)
    }

}
