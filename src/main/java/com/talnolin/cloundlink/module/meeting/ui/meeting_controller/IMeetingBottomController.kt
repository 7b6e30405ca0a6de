/*
 * Contract for a meeting bottom bar. Implementations attach themselves to a parent view and
 * forward each button tap to one OnBottomClickListener.
 */
package com.talnolin.cloundlink.module.meeting.ui.meeting_controller

import android.view.ViewGroup

interface IMeetingBottomController : IMeetingController {
    fun inflaterRoot(parent: ViewGroup?)

    fun setBottomClickListener(listener: OnBottomClickListener?)


    interface OnBottomClickListener {
        fun onMuteClick()
        fun onSpeakerClick()
        fun onVideoClick()
        fun onShareClick()
        fun onParticipantsClick()
        fun onMoreClick(height: Int)
        fun onCancelSpeak()
    }
}
