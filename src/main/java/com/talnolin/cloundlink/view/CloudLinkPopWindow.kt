/*
 * Builds a meeting action popup whose layout and wiring depend on flag; the constructor comment
 * labels 257, 273 and 4096 as video, chairman and ordinary member. After inflation, initListener
 * reads the presenter, the MeetingController singleton and MeetingMgr once to set labels, colors
 * and visibility. It then binds each button to a presenter call followed by dismiss. Because state
 * is read only at that point, an open popup does not follow later meeting changes.
 */
package com.talnolin.cloundlink.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.allen.library.SuperTextView
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr
import com.talnolin.cloundlink.module.meeting.presenter.SponsorMeetingPresenter
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController
import com.talnolin.cloundlink.utils.EncryptedSPTool
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.UIUtil

import razerdp.basepopup.BaseLazyPopupWindow

class CloudLinkPopWindow(context: Context, // 257 视频 273 主持人 4096 普通成员
                         var flag: Int,
                         var presenter: SponsorMeetingPresenter,
                         var tempRedusChecked: Int,
                         var isAuxData: Boolean,
                         var isRemote:Boolean
) : BaseLazyPopupWindow(context) {
    /**
     * True means the next hand-up click raises the hand; it stays true if the self-participant
     * lookup below fails.
     */
    private var isHandUp: Boolean = true


    override fun onCreateContentView(): View {
        val contentView: View
        // Any other flag throws IllegalStateException, so callers must pass one of the three
        // values.
        contentView = when (flag) {
            257 -> createPopupById(R.layout.popup_call_video_view)
            273 ->createPopupById(R.layout.pop_is_chairman)
            4096->createPopupById(R.layout.pop_is_not_chairman)
            else -> throw IllegalStateException("Unexpected value: $flag")
        }

        return contentView
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initListener()
    }

    private fun initListener() {
        //辅流打开时，隐藏开关色世界按钮
        //辅流是隐藏摄像，开启共享，辅流状态，这个时候隐藏切换摄像头按钮，否则可以显示切换摄像头
        val isFloatOpen = !presenter.floatIsClose()
        // Every layout must contain hide_window and st_switch_camera, since these lookups run for
        // each flag and are bound to non-null types.
        val view: SuperTextView = contentView.findViewById(R.id.hide_window)
        view.visibility = if(isRemote) View.VISIBLE else View.GONE
        if (isFloatOpen) {
            view.setCenterString(context.getString(R.string.cloudLink_meeting_showWindow))
        } else {
            view.setCenterString(context.getString(R.string.cloudLink_meeting_hideWindow))
        }

        val switchCamera: SuperTextView = contentView.findViewById(R.id.st_switch_camera)
        // The camera switch is hidden only when auxiliary data is on and tempRedusChecked is 0;
        // any other combination shows it.
        if (isAuxData && tempRedusChecked == 0){
            switchCamera.visibility = View.GONE
        }else{
            switchCamera.visibility = View.VISIBLE
        }

        // Gray text marks the camera switch while video is off, but its click handler is still
        // bound below.
        if (!MeetingController.getInstance().isVideoOpen) {
            switchCamera.centerTextView.setTextColor(Color.parseColor("#666666"))
        } else {
            switchCamera.centerTextView.setTextColor(Color.parseColor("#FFFFFF"))
        }

        when (flag) {
            257 -> {
                contentView.findViewById<SuperTextView>(R.id.switch_voice).setOnClickListener {
                    presenter.locVideoToVoice(); dismiss()
                }
                contentView.findViewById<SuperTextView>(R.id.st_switch_camera).setOnClickListener { presenter.switchCamera(); dismiss() }
            }
            273 -> {
                // 没有会议结束时间时隐藏延长会议
                if (TextUtils.isEmpty(MeetingController.getInstance().endTime)) {
                    contentView.findViewById<View>(R.id.extend_conf).visibility = View.GONE
                } else {
                    contentView.findViewById<View>(R.id.extend_conf).visibility = View.VISIBLE
                }
                contentView.findViewById<SuperTextView>(R.id.extend_conf).setOnClickListener { presenter.postponeConf(); dismiss() }
                contentView.findViewById<SuperTextView>(R.id.chairman).setCenterString(context.getString(R.string.cloudLink_meeting_releaseChairman))
                contentView.findViewById<SuperTextView>(R.id.chairman).setOnClickListener {
                    presenter.releaseChairman()
                    dismiss()
                }
                contentView.findViewById<SuperTextView>(R.id.screenCap).setOnClickListener { presenter.recordConf(); dismiss() }
                contentView.findViewById<SuperTextView>(R.id.st_switch_camera).setOnClickListener { presenter.switchCamera(); dismiss() }
            }
            4096 -> {
                try {
                    val currentConferenceSelf = MeetingMgr.getInstance().currentConferenceSelf
                    // A raised hand or a pending talk request both count as already raised, so
                    // either one makes the button offer cancelling.
                    isHandUp = !(currentConferenceSelf.isHandUp or currentConferenceSelf.isReqTalk)
                } catch (e: NullPointerException) {
                    LogUtil.e("TAG", e.message)
                }
                val chairman: SuperTextView = contentView.findViewById(R.id.chairman)
                // Gray text here means a chairman already exists, which is the case where the
                // click handler below does nothing.
                if (MeetingController.getInstance().isHasChairman) {
                    chairman.centerTextView.setTextColor(Color.parseColor("#666666"))
                } else {
                    chairman.centerTextView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                chairman.setCenterString(context.getString(R.string.cloudLink_meeting_applicationChairman))
                // Joins the stored access number and conference id; the result is compared with
                // stored ids below to choose the chairman password.
                val vmrId = EncryptedSPTool.getString("vmr_acceddnumber") + EncryptedSPTool.getString("vmr_conf_id")

                chairman.setOnClickListener {
                    // 没有主席才能申请
                    if (MeetingController.getInstance().isHasChairman.not()) {
                        // If not service3 and vmrId is non-empty and equals the stored 2.0 id,
                        // vmr_chairmanpwd is sent. If service3 and vmrId equals the stored 3.0 id,
                        // chairman3Pwd is sent. Every other case sends an empty password.
                        if (UIUtil.isService3() || TextUtils.isEmpty(vmrId) || vmrId != EncryptedSPTool.getString("is_vmr_2.0_id")) {
                            if (!UIUtil.isService3() || vmrId != EncryptedSPTool.getString("is_vmr_3.0_id")) {
                                presenter.requestChairman("")
                            } else {
                                presenter.requestChairman(MeetingController.getInstance().chairman3Pwd)
                            }
                        } else {
                            presenter.requestChairman(EncryptedSPTool.getString("vmr_chairmanpwd"))
                        }
                        // Dismissal happens only after a request; with a chairman present, the
                        // popup stays open on click.
                        dismiss()
                    }
                }

                contentView.findViewById<SuperTextView>(R.id.st_switch_camera).setOnClickListener {
                    presenter.switchCamera()
                    dismiss()
                }

                val handUp: SuperTextView = contentView.findViewById(R.id.handup)
                // Unlike the chairman entry, hand-up is grayed when no chairman exists.
                if (!MeetingController.getInstance().isHasChairman) {
                    handUp.centerTextView.setTextColor(Color.parseColor("#666666"))
                } else {
                    handUp.centerTextView.setTextColor(Color.parseColor("#FFFFFF"))
                }
                if (isHandUp) {
                    handUp.setCenterString(context.getString(R.string.cloudLink_meeting_raiseHand))
                } else {
                    handUp.setCenterString(context.getString(R.string.cloudLink_meeting_cancelHandup))
                }

                contentView.findViewById<SuperTextView>(R.id.handup).setOnClickListener {
                    // The request goes out only with a chairman present, yet the popup closes
                    // either way.
                    if (MeetingController.getInstance().isHasChairman) {
                        presenter.handUpSelf(isHandUp)
                    }
                    dismiss()
                }
            }
        }

        contentView.findViewById<SuperTextView>(R.id.hide_window).setOnClickListener {
            val viewTemp = it as SuperTextView
            // The float window is toggled from the state captured at build time, not re-read at
            // click time.
            presenter.closeOrOpenFloat(isFloatOpen)
            if (isFloatOpen) {
                viewTemp.setCenterString(context.getString(R.string.cloudLink_meeting_showWindow))
            } else {
                viewTemp.setCenterString(context.getString(R.string.cloudLink_meeting_hideWindow))
            }
            dismiss()
        }
    }

    /**
     * 邀请按钮 回调
     */
    fun setInvitationListener(onClickListener: View.OnClickListener) {
        // Reads contentView directly, so the layout must hold a witch_invitation view; the wrapped
        // listener runs the caller's action first and then closes the popup.
        contentView.findViewById<SuperTextView>(R.id.witch_invitation).visibility = View.VISIBLE
        contentView.findViewById<SuperTextView>(R.id.witch_invitation).setOnClickListener {
            onClickListener.onClick(it)
            dismiss()
        }
    }
}
