/*
 * Routes every touch on a FrameLayout through a GestureDetector. It calls singleClick when a tap
 * is released and doubleClick on a double tap, so a double tap fires singleClick first.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

fun FrameLayout.setGestureListener(singleClick: () -> Unit, doubleClick: () -> Unit) {
    // Lets the view consume the down event, so the rest of the gesture keeps reaching the touch
    // listener.
    isLongClickable = true
    val gestureScanner = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            singleClick()
            return super.onSingleTapUp(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            doubleClick()
            return super.onDoubleTap(e)
        }
    })
    this.setOnTouchListener(object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return gestureScanner.onTouchEvent(event)
        }
    })
}
