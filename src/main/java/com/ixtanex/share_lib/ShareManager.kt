/*
 * Process-wide entry point that asks ShareFactory for a sharer on each call and passes it the data
 * and context.
 */
package com.ixtanex.share_lib

import android.content.Context

class ShareManager {

    object ShareHolder {
        val holder = ShareManager()
    }

    companion object {
        fun getInstance() = ShareHolder.holder
    }

    fun share(mode: ShareMode, data: ShareData, context: Context) {
        ShareFactory.createShare(mode).share(data, context)
    }
}
