/*
 * Binds one recent-call record to a list row. The name falls back to a formatted version of the
 * number, and the time is shortened for today's calls. The direction icon is chosen from the video
 * and caller flags, and the name and talk-time colours and text are chosen from the call status.
 */
package com.talnolin.cloundlink.adapter.contact

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.bean.contact.RecentCallsBean
import com.talnolin.cloundlink.module.contact.manger.SaveRecentCalls
import com.talnolin.cloundlink.utils.DateUtil
import com.talnolin.cloundlink.utils.Platform

class RecentCallsAdapter(layoutResId: Int, data: List<RecentCallsBean>) :
    BaseQuickAdapter<RecentCallsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: RecentCallsBean) {
        val numberTemp = item.number
        // Only shown when item.name is null or empty.
        val name = Platform.getFormatName(numberTemp)
        helper.setText(
            R.id.tv_name,
            if (item.name.isNullOrEmpty()) name else item.name
        )

            helper.setText(R.id.tv_talk_time, item.talkTime)

        val time: String = item.time

        val currentTimeString :String = DateUtil.fromLongToDate1("MM/dd HH:mm", System.currentTimeMillis())
        // compare the "MM/dd" part to drop the date for today's calls
        val currentDate = currentTimeString.substring(0,5)
        // item.time must have at least five characters in the same "MM/dd HH:mm" layout, or
        // substring throws or the comparison never matches.
        val timeDate = time.substring(0,5)
        if (currentDate == timeDate) {
            // For example, time "03/14 09:30" on 03/14 gives " 09:30", which keeps the space after
            // the date.
            val showTime=  time.substring(5)
            helper.setText(R.id.tv_time, showTime)

        }else{
            helper.setText(R.id.tv_time,  item.time)
        }

        when {
            // Four icons cover the combinations of video or audio with outgoing or incoming.
            item.isVideo-> {
                    if (item.isCaller){
                        helper.setImageResource(R.id.iv_status,R.drawable.ic_video_call_out)
                    } else{
                        helper.setImageResource(R.id.iv_status,R.drawable.ic_video_call_in)
                    }
                }
            else -> {
                    if (item.isCaller) {
                        helper.setImageResource(R.id.iv_status, R.drawable.ic_audio_call_out)
                    }  else{
                        helper.setImageResource(R.id.iv_status, R.drawable.ic_audio_call_in)
                    }
                }
            }
        // ANSWER sets black and grey explicitly, so a recycled row that was painted red is
        // restored. A status outside these three leaves the colours as the view already had them.
        if (item.status == SaveRecentCalls.CallStatus.ANSWER.index) {
                helper.setTextColor(R.id.tv_name, Color.BLACK)
                helper.setTextColor(R.id.tv_talk_time, Color.parseColor("#666666"))
            } else if (item.status == SaveRecentCalls.CallStatus.MISSED_IS_CALLER.index) {
                setTextNameColor(helper)
                // Overwrites the talk time set above with a "not connected" text.
                helper.setText(R.id.tv_talk_time, mContext.getString(R.string.cloudLink_meeting_callNotConnected))
            } else if(item.status == SaveRecentCalls.CallStatus.MISSED_IS_NOT_CALLER.index){
                setTextNameColor(helper)
                helper.setText(R.id.tv_talk_time, mContext.getString(R.string.cloudLink_meeting_callMissed))
            }

    }

    /**
     * Paints both name and talk time red for missed calls.
     */
    private fun setTextNameColor(helper: BaseViewHolder) {
        helper.setTextColor(R.id.tv_name, Color.parseColor("#F34B4B"))
        helper.setTextColor(R.id.tv_talk_time, Color.parseColor("#F34B4B"))

    }

}
