/*
 * A FrameLayout whose measured width comes only from the height its parent offers, sized for
 * half-height video at 16:9 or 9:16.
 */
package com.talnolin.cloundlink.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlin.jvm.JvmOverloads

class VideoTwoLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        val screenWidth = MeasureSpec.getSize(widthMeasureSpec)
        val screenHeight = MeasureSpec.getSize(heightMeasureSpec)

        val scale: Float =
            if (screenWidth > screenHeight) {//横向
                // Landscape example: a height of 1080 gives 1080/2/9*16 = 960. Portrait example: a
                // height of 1920 gives 1920/2/16*9 = 540.
                1.0f * screenHeight / 2 / 9f * 16f
            } else {
                1.0f * screenHeight / 2 / 16f * 9f
            }

        val width = (scale).toInt()
        // The width keeps the incoming mode, and the height spec passes through unchanged.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, widthMode),
            MeasureSpec.makeMeasureSpec(screenHeight, heightMode)
        )
    }
}
