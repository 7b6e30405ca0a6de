/*
 * Inflates the meeting footer layout into itself and relays taps on its seven buttons to a single
 * OnBottomClickListener set by the host. Each constructor inflates the layout before wiring the
 * buttons, because the button lookups need the inflated children. inflaterRoot then places the bar
 * along the bottom of a ConstraintLayout parent. The listener may be set before or after that,
 * because each tap reads the field at click time.
 */
package com.talnolin.cloundlink.module.meeting.ui.meeting_controller

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Constraints

import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.listener.NoDoubleClickListener
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.IMeetingBottomController.OnBottomClickListener

class MeetingBottomBarController : ConstraintLayout, IMeetingBottomController {

    /**
     * Read on every tap, so replacing or clearing it takes effect at once. While it is null, taps
     * do nothing.
     */
    private var mListener: OnBottomClickListener? = null

    constructor(context: Context) : super(context) {
        initView(context)
        initListener()
    }

    /**
     * Must run after initView, because the buttons come from the inflated layout. An id missing
     * from that layout would throw here.
     */
    private fun initListener() {
        findViewById<TextView>(R.id.tv_mute).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                mListener?.onMuteClick()
            }
        })
        findViewById<TextView>(R.id.tv_speaker).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                mListener?.onSpeakerClick()
            }
        })
        findViewById<TextView>(R.id.tv_video).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                mListener?.onVideoClick()
            }
        })
        findViewById<TextView>(R.id.tv_share).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                mListener?.onShareClick()
            }
        })
        findViewById<TextView>(R.id.tv_participants).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                mListener?.onParticipantsClick()
            }
        })
        findViewById<TextView>(R.id.tv_more).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Passes the tapped view's own height in pixels as onMoreClick's argument.
                mListener?.onMoreClick(v.height)
            }
        })
        findViewById<TextView>(R.id.tv_audit_dir_cancel_speak).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                mListener?.onCancelSpeak()
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        initListener()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initView(context)
        initListener()
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.video_point_footer, this)
    }

    /**
     * Any other parent type, or null, leaves the bar unattached without error.
     */
    override fun inflaterRoot(parent: ViewGroup?) {
        if (parent is ConstraintLayout) {
            // Full width, content height, with the bottom edge pinned to the parent's bottom.
            val params = Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            parent.addView(this, params)
        }
    }

    override fun setBottomClickListener(listener: OnBottomClickListener?) {
        mListener = listener
    }

    override fun theme(theme: Int) {

    }
}
