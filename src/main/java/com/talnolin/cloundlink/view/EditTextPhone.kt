/*
 * An EditText that shows a backspace icon at its right edge whenever it holds text, and reports
 * taps on that icon through DrawableRightListener. onTextChanged swaps the compound drawable on
 * each edit. onTouchEvent hit-tests finger-up events against the right padding area.
 */
package com.talnolin.cloundlink.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.talnolin.cloundlink.R

class EditTextPhone : AppCompatEditText {
    private var mRightListener: DrawableRightListener? = null
    private var drawableRight: Drawable? = null

    constructor(context: Context) : super(context) {
        drawableRight = ContextCompat.getDrawable(context, R.drawable.ic_baseline_backspace_24)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        drawableRight = ContextCompat.getDrawable(context, R.drawable.ic_baseline_backspace_24)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        drawableRight = ContextCompat.getDrawable(context, R.drawable.ic_baseline_backspace_24)
    }

    interface DrawableRightListener {
        fun onDrawableRightClick()
    }

    /**
     * 设置右侧按钮监听器
     */
    fun setDrawableRightListener(listener: DrawableRightListener?) {
        mRightListener = listener
    }

    /**
     * 内容改变操作，若有内容，显示右侧图片
     */
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Empty or null text removes all compound drawables, so any left, top or bottom drawables
        // set elsewhere are cleared too.
        if (TextUtils.isEmpty(text)) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    /**
     * 处理点击事件，点击右侧按钮触发回调
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (null != mRightListener && event.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt() //点击的位置x坐标
            val y = event.y.toInt() //点击的位置y坐标
            // totalPaddingRight includes the drawable width, so with width 600 and
            // totalPaddingRight 80 a tap counts when x lies strictly between 520 and 600.
            val right = width - totalPaddingRight  //左边的起点位置
            val width = width //右侧终点x坐标
            if (x > right && x < width) {  //点击x坐标位置在绘制的图片范围之内
                if(y> 0 && y < height){
                    mRightListener!!.onDrawableRightClick()
                }
            }
        }
        // Returns true for every event without calling super, so the base EditText touch handling
        // does not run here.
        return true
    }
}
