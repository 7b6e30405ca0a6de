/*
 * Common contract for share channels; ENTER is their CRLF line break.
 */
package com.ixtanex.share_lib.share

import android.content.Context
import com.ixtanex.share_lib.ShareData

interface IShare {
    fun share(data: ShareData, context: Context)

    companion object {
        const val ENTER = "\r\n"
    }
}
