/*
 * Encodes a bitmap as lossless, full-quality PNG bytes in memory, which WXHelper uses as a shared
 * message's thumbnail.
 */
package com.ixtanex.share_lib.wx

import android.graphics.Bitmap

import java.io.ByteArrayOutputStream

class BitmapUtil {
    companion object {
        @JvmStatic
        fun bitmapToByteArray(bitmap: Bitmap): ByteArray {
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            return outputStream.toByteArray()
        }
    }
}
