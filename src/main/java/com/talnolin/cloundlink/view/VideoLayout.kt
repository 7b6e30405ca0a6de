/*
 * A FrameLayout that reshapes its measure specs to a 16:9 ratio based on the shorter side before
 * FrameLayout measures its children, keeping the original modes.
 */
package com.talnolin.cloundlink.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class VideoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // A landscape spec 900 tall gives a width of 900/9*16 = 1600; a portrait spec 1080 wide
        // gives a height of 1920.
        if (widthSize > heightSize) {
            widthSize = (heightSize * 1.0F / 9 * 16).toInt()
        } else {
            heightSize = (widthSize * 1.0F / 9 * 16).toInt()
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, widthMode),
            MeasureSpec.makeMeasureSpec(heightSize, heightMode))
    }

}
