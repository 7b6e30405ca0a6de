/*
 * Shows one page of a gallery of video windows for an SVC meeting, using either a two-window
 * layout (self plus one remote) or a four-window layout (self plus up to three remotes). The page
 * number and member list come in through the argument bundle. lazyLoad picks the layout and
 * filters the members for this page. It then hands the frames to SVCVideoFragmentPresenter and
 * asks MeetingMgr to watch a run of SSRC labels. While the page is visible, local broadcasts are
 * turned into UIHandler messages on the main looper, which refresh names, add the local view or
 * highlight the speaker. Tapping a remote frame broadcasts a request to watch that member.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendees
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.bean.meeting.Member
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo
import com.talnolin.cloundlink.module.login.manager.LoginManger
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.SVCWatchStatus
import com.talnolin.cloundlink.receiver.LocalBroadcast
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.MemberUtil
import com.talnolin.cloundlink.utils.ScreenUtil
import com.talnolin.cloundlink.utils.UIUtil
import com.talnolin.cloundlink.utils.constant.ConfConstant
import com.talnolin.cloundlink.view.VideoLayout
import com.talnolin.cloundlink.view.VideoTwoLayout
import com.ixtanex.common.utils.ToastUtil
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

//SVC画廊模式下的一页视频窗口
class SvcVideoFragment : LazyloadFragment(), SVCVideoFragmentContract.SVCVideoFragmentView,IMeetingBottomChanged  {
    /**
     * Holds the Handler message codes that the broadcast receiver posts, and the bundle keys that
     * getInstance writes and getData reads back.
     */
    companion object {
        /**
         * Each of these three codes is chosen by exactly one entry in broadcastNames inside the
         * receiver, and UIHandler.handleMessage switches on it.
         */
        const val SVC_REFRESH = 110
        const val ADD_LOCAL_VIEW = 111
        const val WHO_SAY = 119
        private const val TAG = "SVCVideoFragment"

        /**
         * These keys must match between getInstance and getData, or the lookups there return null
         * and the casts fail.
         */
        const val EXTRA_MEMBER_LIST = "member_list"
        const val EXTRA_PAGE = "page"
        const val EXTRA_CALL_INFO = "call_info"
        /**
         * Builds the fragment with its data in the arguments bundle rather than in fields, so a
         * fragment the platform re-creates gets the same page, member list and call info back
         * through getData.
         */
        fun getInstance(
            mMemberList: List<Member>,
            page: Int,
            myJoinTSDKCallInfo: MyTsdkCallInfo
        ): SvcVideoFragment {
            val fragment = SvcVideoFragment()
            val args = Bundle()
            // The list is stored by casting it to Serializable, so the List implementation passed
            // in must itself be serializable for the bundle write to succeed.
            args.putSerializable(EXTRA_MEMBER_LIST, mMemberList as Serializable?)
            args.putInt(EXTRA_PAGE, page)
            args.putSerializable(EXTRA_CALL_INFO, myJoinTSDKCallInfo)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Holds 2 or 4, the window count for the chosen layout, set by initView and lazyLoad. One less
     * than this is the number of remote SSRC labels requested, and UIHandler uses it to pick which
     * slot views to update.
     */
    private var windowAmount = 4
    /**
     * Holds the full member list the page was built from, and may include self or audio-only
     * members. setWatchMembers filters it down to this page's watchable remotes.
     */
    private var mMemberList: List<Member>? = null
    private var page = 0

    private var myJoinTSDkCallInfo: MyTsdkCallInfo? = null

    /**
     * Registered only while the page is visible to the user and unregistered when hidden and in
     * onDestroy, so only the visible page reacts to these events.
     */
    private val broadcastNames = arrayOf("com.huawei.opensdk.conf.refreshsvcview", "com.huawei.opensdk.call.addlocalview", "com.huawei.opensdk.conf.speakerlistind")

    private var mPresenter: SVCVideoFragmentPresenter? = null

    /**
     * Created in initView. Until then the receiver drops every broadcast, because it returns early
     * when this is null.
     */
    private var uiHandler: UIHandler? = null

    /**
     * Mirrors the last value given to setUserVisibleHint and is returned from isAvailable().
     */
    private var isAvailable : Boolean = false

    /**
     * Replaces the list directly without touching the layout or watchMembers, which are only
     * recomputed by the next initView or lazyLoad.
     */
    fun setMembers(members: List<Member>?) {
        mMemberList = members
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registers for bottom-bar visibility changes so bottomChanged can shift the name labels.
        // The matching unregister is in onDestroyView.
        MeetingController.getInstance().registerBottomChanged(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Reads back what getInstance stored. The arguments must be present, because the casts and
     * data!! throw on a missing bundle or a missing member list.
     */
    override fun getData() {

        val data = this.arguments

        mMemberList = data?.getSerializable(EXTRA_MEMBER_LIST) as List<Member>

        page = data!!.getInt(EXTRA_PAGE)

        myJoinTSDkCallInfo = data.getSerializable(EXTRA_CALL_INFO) as MyTsdkCallInfo

    }

    /**
     * Holds this page's remote members after filtering and paging, at most three in practice. The
     * tap handlers in initListener index into it, so slot b maps to index 0, slot c to 1, slot d
     * to 2, and slot f to index 0.
     */
    private var watchMembers: List<Member> = emptyList()
    fun getWatchMembers(): List<Member> {
        return watchMembers
    }

    /**
     * Holds the fragment through a WeakReference so queued messages do not keep a destroyed
     * fragment alive. Every message is handled on the main looper, so the view changes below run
     * on the UI thread.
     */
    class UIHandler(fragment: SvcVideoFragment) : Handler(Looper.getMainLooper()) {
        /**
         * If the fragment has been collected, handleMessage does nothing for any message.
         */
        private val reference = WeakReference(fragment)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = reference.get()
            if (fragment != null) {
                // The names come from MeetingMgr's shared watchMember list, not from this page's
                // watchMembers.
                val memberList = MeetingMgr.getInstance().watchMember
                when (msg.what) {
                    SVC_REFRESH -> {
                        Log.e(TAG, "handleMessage:  SVC_REFRESH  page == ${fragment.page}")
                        // The self name goes into the first slot, so the refresh is skipped
                        // entirely while no self attendee is known.
                        if (MeetingMgr.getInstance().selfAttendee == null) {
                            return
                        }
                        // In four-window mode slot a shows self and slots b, c and d show remote
                        // entries 0, 1 and 2. In the two-window branch below, slot e shows self
                        // and slot f shows remote entry 0.
                        if (fragment.windowAmount == 4) {
                            if (fragment.requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person) != null && fragment.requireView()
                                    .findViewById<VideoTwoLayout>(R.id.cl_two_person).visibility == View.VISIBLE
                            ) {
                                fragment.requireView()
                                    .findViewById<VideoTwoLayout>(R.id.cl_two_person)?.visibility = View.GONE
                            }

                            if (fragment.requireView().findViewById<VideoLayout>(R.id.cl_four_person) != null && fragment.requireView()
                                    .findViewById<VideoLayout>(R.id.cl_four_person).visibility == View.GONE
                            ) {
                                fragment.requireView()
                                    .findViewById<VideoLayout>(R.id.cl_four_person)?.visibility = View.VISIBLE
                            }

                            // Self's display name is written unconditionally, while the remote
                            // slot names depend on how many entries memberList has.
                            fragment.requireView().findViewById<TextView>(R.id.tv_name_a)
                                ?.let {
                                    it.text = MeetingMgr.getInstance().selfAttendee.displayName
                                }

                            // With two or fewer remote entries, slot d is hidden and its name cleared,
                            // and slot c's name is cleared when fewer than two remain.
                            // Case 2 of the loop below shows it again when a third entry exists.
                            if (memberList.size <= 2) {
                                if (fragment.requireView()
                                        .findViewById<FrameLayout>(R.id.conf_remote_video_d) != null && fragment.requireView()
                                        .findViewById<FrameLayout>(R.id.conf_remote_video_d).visibility == View.VISIBLE
                                ) {
                                    fragment.requireView()
                                        .findViewById<FrameLayout>(R.id.conf_remote_video_d)?.visibility = View.GONE
                                }
                                fragment.requireView().findViewById<TextView>(R.id.tv_name_d)
                                    ?.let {
                                        it.text = ""
                                    }
                                if (memberList.size < 2) {
                                    fragment.requireView().findViewById<TextView>(R.id.tv_name_c)?.text = ""
                                }
                            }
                            // Only the first three entries are shown. For example, with five
                            // entries, indexes 3 and 4 match no case and are ignored.
                            for (i in 0 until memberList.size) {
                                when (i) {
                                    0 -> {
                                        fragment.requireView()
                                            .findViewById<TextView>(R.id.tv_name_b)?.let {
                                                it.text = memberList[i].displayName
                                            }
                                    }
                                    1 -> {
                                        fragment.requireView()
                                            .findViewById<TextView>(R.id.tv_name_c)?.let {
                                                it.text = memberList[i].displayName
                                            }
                                    }
                                    2 -> {
                                        if ( fragment.requireView()
                                                .findViewById<FrameLayout>(R.id.conf_remote_video_d) != null && fragment.requireView()
                                                .findViewById<FrameLayout>(R.id.conf_remote_video_d).visibility == View.GONE
                                        ) {
                                            fragment.requireView()
                                                .findViewById<FrameLayout>(R.id.conf_remote_video_d)?.visibility = View.VISIBLE
                                        }
                                        fragment.requireView()
                                            .findViewById<TextView>(R.id.tv_name_d)?.let {
                                                it.text = memberList[i].displayName
                                            }
                                    }
                                }
                            }

                        } else {
                            if (fragment.requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person) != null && fragment.requireView()
                                    .findViewById<VideoTwoLayout>(R.id.cl_two_person).visibility == View.GONE
                            ) {
                                fragment.requireView()
                                    .findViewById<VideoTwoLayout>(R.id.cl_two_person)?.visibility = View.VISIBLE
                            }

                            if (fragment.requireView().findViewById<VideoLayout>(R.id.cl_four_person) != null && fragment.requireView()
                                    .findViewById<VideoLayout>(R.id.cl_four_person).visibility == View.VISIBLE
                            ) {
                                fragment.requireView()
                                    .findViewById<VideoLayout>(R.id.cl_four_person)?.visibility = View.GONE
                            }

                            // In two-window mode only slot f reflects a remote entry. With an
                            // empty list, getOrNull gives null and the name becomes empty.
                            fragment.requireView().findViewById<TextView>(R.id.tv_name_e)
                                ?.let {
                                    it.text = MeetingMgr.getInstance().selfAttendee.displayName
                                }

                            fragment.requireView().findViewById<TextView>(R.id.tv_name_f)
                                ?.let {

                                    it.text = memberList.getOrNull(0)?.displayName ?: ""
                                }
                        }
                    }
                    // Re-binds the first remote frame together with hide_video_view, choosing a or
                    // e by the current layout. Nothing happens unless the joined call is SVC, and
                    // myJoinTSDkCallInfo must be set or the !! throws.
                    ADD_LOCAL_VIEW -> {
                        Log.d(TAG, "handleMessage: ADD_LOCAL_VIEW$msg")
                        if (fragment.myJoinTSDkCallInfo!!.isSVC) {
                            if (fragment.windowAmount == 4) {
                                fragment.mPresenter?.setVideoContainer(
                                    fragment.getFloatWindow(),
                                    fragment.requireView().findViewById(R.id.conf_remote_video_a),
                                    fragment.requireView().findViewById(R.id.hide_video_view)
                                )
                            } else {
                                fragment.mPresenter?.setVideoContainer(
                                    fragment.getFloatWindow(),
                                    fragment.requireView().findViewById(R.id.conf_remote_video_e),
                                    fragment.requireView().findViewById(R.id.hide_video_view)
                                )
                            }
                        }
                    }
                    // Speaker highlighting first resets every slot frame to frame_black and then
                    // paints at most one slot with frame_blue. If no speaker is known, all slots
                    // stay black.
                    WHO_SAY -> {
                        if (fragment.windowAmount == 4) {
                            fragment.requireView()
                                .findViewById<RelativeLayout>(R.id.rl_a)
                                ?.apply {
                                    this.setBackgroundResource(R.drawable.frame_black)
                                }
                            fragment.requireView()
                                .findViewById<RelativeLayout>(R.id.rl_b)
                                ?.apply {
                                    this.setBackgroundResource(R.drawable.frame_black)
                                }
                            fragment.requireView()
                                .findViewById<RelativeLayout>(R.id.rl_c)?.apply {
                                    this.setBackgroundResource(R.drawable.frame_black)
                                }
                            fragment.requireView()
                                .findViewById<RelativeLayout>(R.id.rl_d)
                                ?.apply {
                                    this.setBackgroundResource(R.drawable.frame_black)
                                }
                            // The early return comes after the reset, so losing the speaker clears
                            // a previous highlight instead of leaving it in place.
                            if (MeetingMgr.getInstance().speakMember == null) {
                                return
                            }
                            // Self is checked first, then remote entries 0 to 2 in order, so only
                            // the first matching slot is painted blue.
                            if (MeetingMgr.getInstance().selfAttendee != null && MeetingMgr.getInstance().speakMember.number ==
                                MeetingMgr.getInstance().selfAttendee.number
                            ) {
                                fragment.requireView().findViewById<RelativeLayout>(R.id.rl_a)
                                    ?.apply {
                                        this.setBackgroundResource(R.drawable.frame_blue)
                                    }

                            } else if (memberList.size > 0 && MeetingMgr.getInstance().speakMember.number ==
                                memberList[0].number
                            ) {
                                fragment.requireView().findViewById<RelativeLayout>(R.id.rl_b)
                                    ?.apply {
                                        this.setBackgroundResource(R.drawable.frame_blue)
                                    }

                            } else if (memberList.size > 1 && MeetingMgr.getInstance().speakMember.number ==
                                memberList[1].number
                            ) {
                                fragment.requireView().findViewById<RelativeLayout>(R.id.rl_c)
                                    ?.apply {
                                        this.setBackgroundResource(R.drawable.frame_blue)
                                    }

                            } else if (memberList.size > 2 && MeetingMgr.getInstance().speakMember.number ==
                                memberList[2].number
                            ) {
                                fragment.requireView().findViewById<RelativeLayout>(R.id.rl_d)
                                    ?.apply {
                                        this.setBackgroundResource(R.drawable.frame_blue)
                                    }

                            }
                        } else if (fragment.windowAmount == 2) {

                            // Only slot e (self) and slot f (remote entry 0) can be highlighted in
                            // the two-window layout.
                            fragment.requireView()
                                .findViewById<RelativeLayout>(R.id.rl_e)
                                ?.apply {
                                    this.setBackgroundResource(R.drawable.frame_black)
                                }
                            fragment.requireView()
                                .findViewById<RelativeLayout>(R.id.rl_f)
                                ?.apply {
                                    this.setBackgroundResource(R.drawable.frame_black)
                                }

                            if (MeetingMgr.getInstance().speakMember == null) {
                                return
                            }
                            // Here self and the remote slot are both matched through
                            // MemberUtil.numberEquals.
                            if (MeetingMgr.getInstance().selfAttendee != null && MemberUtil.numberEquals(
                                    MeetingMgr.getInstance().speakMember.number,
                                    MeetingMgr.getInstance().selfAttendee.number
                                )
                            ) {
                                fragment.requireView().findViewById<RelativeLayout>(R.id.rl_e)
                                    ?.apply {
                                        this.setBackgroundResource(R.drawable.frame_blue)
                                    }
                            } else if (memberList.isNotEmpty() && MemberUtil.numberEquals(
                                    MeetingMgr.getInstance().speakMember.number,
                                    memberList[0].number
                                )
                            ) {
                                fragment.requireView().findViewById<RelativeLayout>(R.id.rl_f)
                                    ?.apply {
                                        this.setBackgroundResource(R.drawable.frame_blue)
                                    }

                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        }

    }

    /**
     * Creates the presenter and handler before the member-list check, so both exist even when no
     * list was supplied. It then picks the layout with the same rule that lazyLoad uses.
     */
    override fun initView() {
        mPresenter = SVCVideoFragmentPresenter()
        // The receiver depends on this being non-null to forward broadcasts.
        uiHandler = UIHandler(this)

        // With no member list, windowAmount keeps its default of 4 and the visible layout is left
        // unchanged.
        if (mMemberList == null) {
            return
        }

        // Uses two windows when the list has exactly two members, or when size-1 leaves remainder
        // 1 mod 3 and this is the last page. For example, with size 5, (5-1)%3 = 1 and (5-1)/3+1 =
        // 2, so page 2 gets two windows and page 1 gets four. With size 4, (4-1)%3 = 0, so every
        // page gets four.
        if (mMemberList!!.size == 2 || (mMemberList!!.size - 1) % 3 == 1 && (mMemberList!!.size - 1) / 3 +1 == page) {


            if ( requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person) != null &&  requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person).visibility == View.GONE) {
                requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person)?.visibility =
                    View.VISIBLE
            }

            if ( requireView().findViewById<VideoLayout>(R.id.cl_four_person) != null &&  requireView().findViewById<VideoLayout>(R.id.cl_four_person).visibility == View.VISIBLE) {
                requireView().findViewById<VideoLayout>(R.id.cl_four_person)?.visibility =
                    View.GONE
            }
            // This value later decides which frames fillContainer binds and how many SSRC labels
            // svcWatchModel requests.
            windowAmount = 2
        } else {
            if ( requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person) != null &&  requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person).visibility == View.VISIBLE) {
                requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person)?.visibility =
                    View.GONE
            }

            if ( requireView().findViewById<VideoLayout>(R.id.cl_four_person) != null &&  requireView().findViewById<VideoLayout>(R.id.cl_four_person).visibility == View.GONE) {
                requireView().findViewById<VideoLayout>(R.id.cl_four_person)?.visibility =
                    View.VISIBLE
            }
            windowAmount = 4

        }

    }


    /**
     * Every frame's first callback calls showLabel. The second callback on slots b, c, d and f
     * asks to watch the member in that slot. Slots a and e show self, so their second callback
     * does nothing.
     */
    override fun initListener() {
        requireView().findViewById<FrameLayout>(R.id.container_fl)
            .setOnClickListener {
                showLabel()
            }

        requireView().findViewById<FrameLayout>(R.id.conf_remote_video_a)
            .setGestureListener({
                showLabel()
            }, {
            })
        requireView().findViewById<FrameLayout>(R.id.conf_remote_video_b)
            .setGestureListener({
                showLabel()
            }, {
                // Watching is refused with a toast while broadcasting, and in a large SVC meeting
                // for anyone who is not chairman. The checks run in that order, so the
                // broadcasting message wins when both apply.
                if (MeetingController.getInstance().isBroadMember) {
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_isBroading))
                    return@setGestureListener
                }
                if ( MeetingController.getInstance().isSvcBigConf &&  MeetingController.getInstance().isChairman == false){
                    ToastUtil.toast(getString(R.string.cloudLink_svc_big_conf_hint))
                    return@setGestureListener
                }
                // An empty slot has no entry in watchMembers, so getOrNull gives null and the tap
                // is ignored instead of throwing.
                val oneMember = watchMembers.getOrNull(0) ?: return@setGestureListener
                LocalBroadcast.getInstance()
                    .sendBroadcast("sponsor_meeting_watch_member", oneMember)
            })
        requireView().findViewById<FrameLayout>(R.id.conf_remote_video_c)
            .setGestureListener({
                showLabel()
            }, {
                if (MeetingController.getInstance().isBroadMember) {
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_isBroading))
                    return@setGestureListener
                }
                if ( MeetingController.getInstance().isSvcBigConf &&  MeetingController.getInstance().isChairman == false){
                    ToastUtil.toast(getString(R.string.cloudLink_svc_big_conf_hint))
                    return@setGestureListener
                }
                val twoMember = watchMembers.getOrNull(1) ?: return@setGestureListener
                LocalBroadcast.getInstance()
                    .sendBroadcast("sponsor_meeting_watch_member", twoMember)
            })
        requireView().findViewById<FrameLayout>(R.id.conf_remote_video_d)
            .setGestureListener({
                showLabel()
            }, {
                if (MeetingController.getInstance().isBroadMember) {
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_isBroading))
                    return@setGestureListener
                }
                if ( MeetingController.getInstance().isSvcBigConf &&  MeetingController.getInstance().isChairman == false){
                    ToastUtil.toast(getString(R.string.cloudLink_svc_big_conf_hint))
                    return@setGestureListener
                }
                val threeMember = watchMembers.getOrNull(2) ?: return@setGestureListener
                LocalBroadcast.getInstance()
                    .sendBroadcast("sponsor_meeting_watch_member", threeMember)
            })
        requireView().findViewById<FrameLayout>(R.id.conf_remote_video_e)
            .setGestureListener({
                showLabel()
            }, {

            })
        requireView().findViewById<FrameLayout>(R.id.conf_remote_video_f)
            .setGestureListener({
                showLabel()
            }, {
                // Slot f only passes the request on when videoJoinMeeting is at least 3. Below
                // that, the tap returns silently with no toast.
                if (MeetingController.getInstance().videoJoinMeeting < 3) {
                    return@setGestureListener
                }
                if (MeetingController.getInstance().isBroadMember) {
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_isBroading))
                    return@setGestureListener
                }
                if ( MeetingController.getInstance().isSvcBigConf &&  MeetingController.getInstance().isChairman == false){
                    ToastUtil.toast(getString(R.string.cloudLink_svc_big_conf_hint))
                    return@setGestureListener
                }
                // Slot f is the two-window layout's single remote frame, so it maps to
                // watchMembers index 0, the same member as slot b.
                val twoMember = watchMembers.getOrNull(0) ?: return@setGestureListener
                LocalBroadcast.getInstance()
                    .sendBroadcast("sponsor_meeting_watch_member", twoMember)
            })

    }





    /**
     * Gives the presenter the frames for the current layout in the same order each time: float
     * window, the remote frames, then hide_video_view. The two-window layout passes null for the
     * two frames it does not have. Any count other than 2 or 4 binds nothing.
     */
    private fun fillContainer(windowAmount: Int) {
        // Makes the local video view visible again before rebinding, if one exists.
        if (VideoMgr.getInstance().localVideoView != null) {
            VideoMgr.getInstance().localVideoView.visibility = View.VISIBLE
        }

        when (windowAmount) {
            2 ->
                mPresenter?.setVideoContainer(

                    getFloatWindow(),
                    requireView().findViewById(R.id.conf_remote_video_e),
                    requireView().findViewById(R.id.conf_remote_video_f),
                    null,
                    null,
                    requireView().findViewById(R.id.hide_video_view)

                )


            4 -> mPresenter?.setVideoContainer(
                getFloatWindow(),
                requireView().findViewById(R.id.conf_remote_video_a),
                requireView().findViewById(R.id.conf_remote_video_b),
                requireView().findViewById(R.id.conf_remote_video_c),
                requireView().findViewById(R.id.conf_remote_video_d),
                requireView().findViewById(R.id.hide_video_view)
            )

            else -> {

            }
        }
    }

    override fun showLoading() {}
    override fun showLoading(tip: String?) {
        TODO("Not yet implemented")
    }
    override fun hideLoading() {}
    override fun showNetworkError() {}

    /**
     * Runs the full page setup: layout choice, member filtering, container binding and SVC watch
     * request. setWatchMembers must run before svcWatchModel, because that method reads
     * watchMembers.size to decide whether to clear slot d.
     */
    override fun lazyLoad() {
        Log.e(TAG, "lazyLoad:  page == $page")
        // setRemote(false) is called on the host activity only when it is a
        // SponsorMeetingActivity, and before the member-list check, so it happens even when setup
        // stops early.
        if (activity is SponsorMeetingActivity) {
            (activity as SponsorMeetingActivity).setRemote(false)
        }
        if (mMemberList == null) {
            return
        }
        // Same layout rule as initView, re-evaluated here because the member list may have changed
        // through setMembers since then.
        if (mMemberList!!.size == 2 || (mMemberList!!.size - 1) % 3 == 1 && (mMemberList!!.size - 1) / 3 +1 == page) {

            if ( requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person) != null &&  requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person).visibility == View.GONE) {
                requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person)?.visibility =
                    View.VISIBLE
            }

            if ( requireView().findViewById<VideoLayout>(R.id.cl_four_person) != null &&  requireView().findViewById<VideoLayout>(R.id.cl_four_person).visibility == View.VISIBLE) {
                requireView().findViewById<VideoLayout>(R.id.cl_four_person)?.visibility =
                    View.GONE
            }
            windowAmount = 2
        } else {
            if ( requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person) != null &&  requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person).visibility == View.VISIBLE) {
                requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person)?.visibility =
                    View.GONE
            }

            if ( requireView().findViewById<VideoLayout>(R.id.cl_four_person) != null &&  requireView().findViewById<VideoLayout>(R.id.cl_four_person).visibility == View.GONE) {
                requireView().findViewById<VideoLayout>(R.id.cl_four_person)?.visibility =
                    View.VISIBLE
            }
            windowAmount = 4

        }
        setWatchMembers()
        fillContainer(windowAmount)
        svcWatchModel(windowAmount)
    }

    /**
     * Keeps a member only if it is not self, its formatted number differs from the logged-in
     * terminal, it is not audio-only and its status is IN_CONF. Everything else is removed through
     * the iterator. mMemberList must be non-null here, and lazyLoad guarantees that by returning
     * early otherwise.
     */
    private fun setWatchMembers() {
        // The terminal value is compared against UIUtil.getFormatNumber of each member, so both
        // sides use the formatted form of the number.
        val terminal = LoginManger.getInstance().terminal
        val myWatchedMember: MutableList<Member> =
            ArrayList(mMemberList!!)
        val iterator = myWatchedMember.iterator()
        while (iterator.hasNext()) {
            val member = iterator.next()
            if (!member.isSelf &&
                UIUtil.getFormatNumber(member.number) != terminal &&
                !member.isAudio && member.status == ConfConstant.ParticipantStatus.IN_CONF
            ) {
                continue
            }
            iterator.remove()
        }
        //每页最多三个远端成员
        var members: List<Member> = ArrayList(myWatchedMember)
        // The page is 1-based, and slicing only happens when more than three members remain. For
        // example, with 7 members on page 2, the slice is indexes 3 to 6. With 5 members on page
        // 2, the next branch gives indexes 3 to 5. With three or fewer members, every page keeps
        // the whole list.
        if (members.size > 3 && members.size >= page * 3) {
            members = members.subList((page - 1) * 3, page * 3)
        }
        // Covers the partial last page. If the page is so far past the end that (page-1)*3 exceeds
        // size, subList throws.
        if (members.size > 3 && members.size < page * 3) {
            members = members.subList((page - 1) * 3, members.size)
        }
        // Copies the slice into a new list so watchMembers does not stay a view backed by the
        // temporary filtered list.
        watchMembers = ArrayList(members)
    }


    /**
     * When the base class reports the page as already loaded, the new view's frames are rebound
     * with the windowAmount kept from the earlier load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e(TAG, "onViewCreated:  page == $page")
        if (isLoad) {
            fillContainer(windowAmount)
        }
    }

    /**
     * Switches the broadcast receiver on and off as the page gains or loses visibility. When
     * hidden, it also removes the SVC video windows and the presenter's video, so only the visible
     * page holds video.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Records visibility before registering, so isAvailable() already reflects the new state
        // when broadcasts arrive.
        isAvailable = isVisibleToUser
        if (isVisibleToUser) {
            LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames)

        } else {
            // Video teardown is skipped until initView has created a presenter. isAdded is passed
            // so the presenter knows whether the fragment is still attached.
            if (mPresenter != null) {
                VideoMgr.getInstance().removeAllSvcVideoWindow()
                mPresenter?.removeVideo(isAdded)
            }
            LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames)
        }

    }

    //每次调用交替从ssrc表尾和表头选看
    private fun svcWatchModel(windowAmount: Int) {
        // The flag is shared through MeetingController and flips after every call, so consecutive
        // calls, even from different pages, alternate between the descending and ascending label
        // runs.
        if (!MeetingController.getInstance().svcBigConfListFlag) {
            watchSvcAttendeesDel(windowAmount)
        } else {
            watchSvcAttendees(windowAmount)
        }


        // With exactly two watched remotes, slot d has no member, so any view still in its frame
        // is cleared.
        if (watchMembers.size == 2) {
            requireView().findViewById<FrameLayout>(R.id.conf_remote_video_d)
                ?.removeAllViews()
        }

        // The flip happens right after the watch coroutine is launched, not after it finishes, so
        // the next call sees the new value even if this request has not completed.
        MeetingController.getInstance().svcBigConfListFlag =
            !MeetingController.getInstance().svcBigConfListFlag
    }

    /**
     * Requests windowAmount-1 labels counting down from ssrcTableEnd. For example, with
     * ssrcTableEnd 20 and four windows, the labels are 20, 19 and 18. The work runs in a
     * GlobalScope coroutine, so it is not cancelled when the fragment goes away.
     */
    private fun watchSvcAttendeesDel(windowAmount: Int) {
        GlobalScope.launch {
            LogUtil.zzz("SVC画廊选看 watchSvcAttendeesDel: " + windowAmount + "  page == " + page)
            if (myJoinTSDkCallInfo == null) {

                return@launch
            }
            var ssrcTableStart = myJoinTSDkCallInfo!!.ssrcTableEnd
            // Four windows request 3 labels and two windows request 1, since one window is self's
            // local view.
            val limit = windowAmount - 1
            val mAttendeeList = ArrayList<TsdkWatchSvcAttendees>()
            MeetingController.getInstance().setWatchStatus(SVCWatchStatus.GALLERY_WATCH)
            // getVideoSize(limit) is called once per label. Its result is read as width at index 0
            // and height at index 1.
            for (i in 0 until limit) {
                val info = TsdkWatchSvcAttendees()
                val videoSize = MeetingController.getInstance().getVideoSize(limit)
                info.width = videoSize[0]
                info.height = videoSize[1]
                info.lableId = ssrcTableStart
                mAttendeeList.add(info)
                ssrcTableStart--
            }

            // A non-zero return is only logged, with no retry and no change to the UI.
            val returnValue = MeetingMgr.getInstance().watchFourSvcAttendee(mAttendeeList, page)
            if (returnValue != 0) {
                LogUtil.zzz("SVC画廊选看 watchSvcAttendeesDel fail result : $returnValue")
            }
        }

    }

    /**
     * Mirror of watchSvcAttendeesDel that counts up instead. For example, with ssrcTableStart 10
     * and four windows, the labels are 10, 11 and 12. It also sets the GALLERY_WATCH status before
     * sending.
     */
    private fun watchSvcAttendees(windowAmount: Int) {
        GlobalScope.launch {
            LogUtil.zzz("SVC画廊选看 watchSvcAttendees: " + windowAmount + "  page == " + page)
            if (myJoinTSDkCallInfo == null) {
                return@launch
            }

            val ssrcTableStart = myJoinTSDkCallInfo!!.ssrcTableStart
            MeetingController.getInstance().setWatchStatus(SVCWatchStatus.GALLERY_WATCH)
            val limit = windowAmount - 1
            val arrayList = ArrayList<TsdkWatchSvcAttendees>()
            for (i in ssrcTableStart until ssrcTableStart + limit) {
                val info = TsdkWatchSvcAttendees()
                val videoSize = MeetingController.getInstance().getVideoSize(limit)
                info.width = videoSize[0]
                info.height = videoSize[1]
                info.lableId = i
                arrayList.add(info)
            }
            val returnValue = MeetingMgr.getInstance().watchFourSvcAttendee(arrayList, page)
            if (returnValue != 0) {
                LogUtil.zzz("SVC画廊选看 watchSvcAttendee fail result : $returnValue")
            }
        }
    }

    /**
     * Always returns null, so every setVideoContainer call here passes no float window.
     */
    private fun getFloatWindow(): FrameLayout? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the registration in onCreateView, so bottomChanged is not called on a
        // fragment whose view is gone.
        MeetingController.getInstance().unRegisterBottomChanged(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e(TAG, "onDestroy: page == $page")
        // Unregisters again even if setUserVisibleHint(false) already did, covering a page
        // destroyed while still visible.
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames)
    }

    /**
     * Only forwards each broadcast to uiHandler as a message code, so the view work runs in
     * handleMessage on the main looper. The bundle payload is ignored.
     */
    private val receiver = object : LocalBroadcastReceiver {
        override fun onReceive(broadcastName: String?, bundle: Any?) {
            if (uiHandler == null) {
                return
            }
            when (broadcastName) {
                "com.huawei.opensdk.conf.speakerlistind" -> {
                    Log.d(TAG, "onReceive: SPEAKER_LIST_IND")
                    val message = uiHandler!!.obtainMessage()
                    message.what = WHO_SAY
                    uiHandler!!.sendMessage(message)
                }
                "com.huawei.opensdk.call.addlocalview" -> {
                    Log.d(TAG, "SVConReceive: broadcastName = ADD_LOCAL_VIEW")
                    val message = uiHandler!!.obtainMessage()
                    message.what = ADD_LOCAL_VIEW
                    uiHandler!!.sendMessage(message)
                }
                "com.huawei.opensdk.conf.refreshsvcview" -> {
                    Log.d(TAG, "SVConReceive: broadcastName = REFRESH_SVC_VIEW")
                    val message = uiHandler!!.obtainMessage()
                    message.what = SVC_REFRESH
                    uiHandler!!.sendMessage(message)
                }
                else -> {
                }
            }
        }
    }

    private fun showLabel() {
        if (activity is SponsorMeetingActivity) {
            (activity as SponsorMeetingActivity).showLabel()
        }
    }

    /**
     * Raises the bottom margin of name labels c, d and f to 56 while the bottom bar is visible,
     * and sets it back to 0 for any other visibility value.
     */
    override fun bottomChanged(visibility: Int) {
        if (visibility == View.VISIBLE) {
            setViewMarginBottom( requireView().findViewById<TextView>(R.id.tv_name_c),56)
            setViewMarginBottom( requireView().findViewById<TextView>(R.id.tv_name_d),56)
            setViewMarginBottom( requireView().findViewById<TextView>(R.id.tv_name_f),56)
        }else{
            setViewMarginBottom( requireView().findViewById<TextView>(R.id.tv_name_c),0)
            setViewMarginBottom(  requireView().findViewById<TextView>(R.id.tv_name_d),0)
            setViewMarginBottom(  requireView().findViewById<TextView>(R.id.tv_name_f),0)
        }

    }

    override fun setContentView(): Int {
        return R.layout.fragment_svc_video
    }

    /**
     * The view's layout params are cast to RelativeLayout.LayoutParams, so this only works for
     * views inside a RelativeLayout. The margin value goes through ScreenUtil.dp2ps with the
     * fragment's context.
     */
    private  fun setViewMarginBottom(view: View?, marginBottom: Int) {
        val lp = view?.layoutParams as RelativeLayout.LayoutParams
        lp.bottomMargin = ScreenUtil.dp2ps(requireContext(), marginBottom)
        view!!.layoutParams = lp
    }

    /**
     * Reports the visibility last given to setUserVisibleHint, not whether the fragment is
     * attached.
     */
    override fun isAvailable(): Boolean {
       return isAvailable
    }
}
