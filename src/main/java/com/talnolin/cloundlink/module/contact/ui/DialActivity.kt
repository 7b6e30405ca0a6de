/*
 * Hosts a dial pad for calling a typed number as a voice or video call and shows a full-screen
 * "calling" dialog while the call is set up. Each call button records a tap timestamp, asks for
 * runtime permissions, and on grant passes the number, its local-contact lookup and a video flag
 * to DialPresenterImpl. The presenter reports back through the DialContract.DialView callbacks
 * below. onStartCall shows the dialog, onEvtCallStartResult stores the TsdkCall that its hang-up
 * button ends, and the connected, ended and failed events close the dialog.
 */
package com.talnolin.cloundlink.module.contact.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.huawei.ecterminalsdk.models.call.TsdkCall
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.base.BaseActivity
import com.talnolin.cloundlink.module.contact.contract.DialContract
import com.talnolin.cloundlink.module.contact.presenter.DialPresenterImpl
import com.talnolin.cloundlink.module.meeting.manger.CallMgr
import com.talnolin.cloundlink.module.meeting.ui.DialPlateControl
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity
import com.talnolin.cloundlink.permission.api.IAgree
import com.talnolin.cloundlink.permission.api.IRefuse
import com.talnolin.cloundlink.permission.camera.CameraFactory
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory
import com.talnolin.cloundlink.utils.DialogUtil
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.Platform
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil
import com.talnolin.cloundlink.view.EditTextPhone
import com.talnolin.cloundlink.view.FullScreenDialog
import com.ixtanex.common.utils.ToastUtil
import java.io.Serializable
import java.util.Locale
import kotlin.math.abs

class DialActivity : BaseActivity(), DialContract.DialView {
    lateinit var view: View
    val mPresenter: DialPresenterImpl by lazy { DialPresenterImpl(this) }
    lateinit var editTextPhone: EditTextPhone
    val fullScreenDialog by lazy { FullScreenDialog(this) }
    /**
     * Set only by onEvtCallStartResult; the hang-up button in the calling dialog ends this call,
     * and does nothing while it is still null.
     */
    var tsdkCall: TsdkCall? = null
    /**
     * Tap times of the video and voice buttons in epoch milliseconds, compared against each other
     * to suppress a second call when both buttons are tapped within one second.
     */
    var videoTime: Long = 0
    var voiceTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dial)
        initView()
        initListener()
    }

    private fun initListener() {
        // Moves the cursor to the end of the number on every touch before forwarding the event.
        // Returning true consumes the touch, so other touch handling on the field does not run.
        editTextPhone.setOnTouchListener { _, event ->
            val inType: Int = editTextPhone.inputType
            editTextPhone.inputType = inType
            editTextPhone.setSelection(editTextPhone.text.toString().length)
            editTextPhone.onTouchEvent(event)
            true
        }
        // 删除键的单击
        editTextPhone.setDrawableRightListener(object : EditTextPhone.DrawableRightListener {
            // Deletes the single character just before the cursor, not the last character of the
            // text; with the cursor at position 0 nothing is removed.
            override fun onDrawableRightClick() {
                val selection = editTextPhone.selectionStart
                val editable = editTextPhone.text
                if (selection > 0) {
                    editable?.delete(selection - 1, selection)
                }
            }
        })
        // 视频拨号
        findViewById<FrameLayout>(R.id.video_call).setOnClickListener {
            // Stamped before the permission check, so the comparison in agree uses the time of the
            // tap, not the time of the grant.
            videoTime = System.currentTimeMillis()
            checkPermission(object : IAgree {
                override fun agree() {
                    val contactNum = editTextPhone.text.toString()
                    val localContact =
                        mPresenter.queryLocalContact(contactNum)
                    // Example: voice tapped at 5000 and video at 5400 gives 400, so this video
                    // call is skipped. While the voice button has never been tapped its time is 0,
                    // the difference is large and the call goes ahead.
                    if (abs(videoTime - voiceTime) > 1000) {
                        mPresenter.startCall(contactNum, true, localContact)
                    }
                }
            }, object : IRefuse {
                // Denied permissions are handed to permissionReconfirm along with the exitAction
                // flag.
                override fun refuse(refusePermissions: List<String>, exitAction: Boolean) {
                    permissionReconfirm(refusePermissions, exitAction)
                }
            }, RecordAudioFactory::class.java, CameraFactory::class.java, PhoneStateFactory::class.java)

        }
        // 语音拨号
        findViewById<FrameLayout>(R.id.voice_call).setOnClickListener {
            voiceTime = System.currentTimeMillis()
            checkPermission(object : IAgree {
                override fun agree() {
                    val contactNum = editTextPhone.text.toString()
                    val localContact = mPresenter.queryLocalContact(contactNum)
                    if (abs(videoTime - voiceTime) > 1000) {
                        mPresenter.startCall(contactNum, false, localContact)
                    }
                }
            }, object : IRefuse {
                override fun refuse(refusePermissions: List<String>, exitAction: Boolean) {
                    permissionReconfirm(refusePermissions, exitAction)
                }
            }, RecordAudioFactory::class.java, PhoneStateFactory::class.java)
        }
        //返回键点击事件
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    private fun initView() {
        // The dial pad, the number field and the bottom bar come from the activity_dial layout;
        // editTextPhone must be assigned here before initListener attaches its listeners.
        view = findViewById(R.id.dial_plate)
        DialPlateControl(view).showDialPlate()
        val linearLayout: LinearLayout = findViewById(R.id.bottomBar)
        linearLayout.visibility = View.VISIBLE
        editTextPhone = view.findViewById(R.id.callNumber)
    }


    /**
     * Keeps the call handle so the dialog built in onStartCall can end it.
     */
    override fun onEvtCallStartResult(call: TsdkCall) {
        tsdkCall = call
    }

    override fun onEvtCallEnded(call: TsdkCall) {
        // Dialog and ring-back cleanup are posted through Platform.runUi, which keeps these view
        // calls on the UI thread.
        Platform.runUi {
            fullScreenDialog.cancel()
            CallMgr.getInstance().stopPlayRingBackTone()
        }
        LogUtil.logMessage("Callend" + call.callInfo?.reasonCode)
        // isFocus picks one of two tables mapping reasonCode to a toast message. Any isFocus other
        // than 0 or 1 shows no toast, and unlisted reason codes fall to each table's else message.
        when (call.callInfo.isFocus) {
            0 -> {
                when (call.callInfo.reasonCode) {
                    50331801 -> {
                        Platform.runUi {
                            ToastUtil.toast(
                                getString(R.string.cloudLink_meeting_endCall)
                            )
                        }
                    }
                    50331770 -> {
                        Platform.runUi {
                            ToastUtil.toast(
                                getString(R.string.cloudLink_call_failed)
                            )
                        }
                    }
                    50331750 -> {
                        Platform.runUi {
                            ToastUtil.toast(
                                getString(R.string.cloudLink_meeting_userOffline)
                            )
                        }
                    }
                    50331781 -> {
                        Platform.runUi {
                            ToastUtil.toast(
                                getString(R.string.cloudLink_meeting_callHangUp)
                            )
                        }
                    }
                    else -> {
                        Platform.runUi {
                            ToastUtil.toast(
                                getString(R.string.cloudLink_meeting_callEnd)
                            )
                        }
                    }
                }
            }
            // Only codes 50331770 and 50331750 are matched here; every other code shows the
            // endConfSuccess message.
            1 -> {
                when (call.callInfo.reasonCode) {
                    50331770 -> {
                        Platform.runUi {
                            ToastUtil.toast(
                                getString(R.string.cloudLink_meeting_failed)
                            )
                        }
                    }
                    50331750 -> {
                        Platform.runUi {
                            ToastUtil.toast(
                                getString(R.string.cloudLink_meeting_userOffline)
                            )
                        }
                    }
                    else -> {
                        Platform.runUi {
                            ToastUtil.toast(
                                getString(R.string.cloudLink_meeting_endConfSuccess)
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onEvtCallConnected(call: TsdkCall) {
        LogUtil.logTagged(
            "DialActivity",
            "onSuccess: 建立呼叫成功"
        )
        fullScreenDialog.cancel()
        // When isFocus is 1, CallMgr takes over the connected call; otherwise a
        // SponsorMeetingActivity is started with the call info and the peer's name and number.
        if (call.callInfo.isFocus == 1) {
            CallMgr.getInstance().handleCallConnected(call)
        } else {
            val callInfo = CallMgr.getInstance().getCallInfo(call)
            val intent = Intent(this, SponsorMeetingActivity::class.java)
            intent.putExtra("dial", "dial")
            // The value from CallMgr is cast to Serializable so that putExtra can carry it in the
            // intent.
            intent.putExtra("call_info", callInfo as Serializable?)
            intent.putExtra("called_name", call.callInfo.peerDisplayName)
            intent.putExtra("voice_call_num", call.callInfo.peerNumber)
            startActivity(intent)
        }
    }


    override fun onFailed(result: Int, msg: String) {
        Log.d("DialActivity", "onFailed: ")
        // Closes the calling dialog, if one is open, after any failure reported by the presenter;
        // no message is shown to the user.
        runOnUiThread {
            fullScreenDialog.cancel()
        }
    }

    override fun onNumIsEmpty() {
        ToastUtil.toast(getString(R.string.dial_et_hint))
    }

    override fun onNetError() {
        DialogUtil.tipsDialog(
            this,
            getString(R.string.cloudLink_contacts_networkError),
            getString(R.string.cloudLink_meeting_iKnow)
        )
    }

    /**
     * Rebuilds the content of the calling dialog for each call, showing the local contact's name
     * and a letter-based avatar background.
     */
    override fun onStartCall() {
        val contactNum = editTextPhone.text.toString()
        val localContact = mPresenter.queryLocalContact(contactNum)
        val inflate = View.inflate(this, R.layout.start_call, null)
        inflate.findViewById<View>(R.id.iv_center_red_call).setVisibility(View.VISIBLE)
        inflate.findViewById<View>(R.id.tv_name).visibility = View.VISIBLE
        inflate.findViewById<ImageView>(R.id.bg_icon).apply {
            // The first letter of the contact's name, lowercased, selects the avatar level. For
            // example 'a' has code 97, which gives image level 970 on profile_image_bg.
            val firstLetter: String = FirstLetterUtil.getFirstLetter(localContact).lowercase(Locale.getDefault())
            val firstLetterUniCode: Int = firstLetter[0].code
            val imageLevel: Int = firstLetterUniCode * 10
            setImageResource(R.drawable.profile_image_bg)
            setImageLevel(imageLevel)
        }
        inflate.findViewById<TextView>(R.id.tv_name).apply {
            text = localContact
        }
        inflate.findViewById<TextView>(R.id.tv_method).apply {
            text = getString(R.string.cloudLink_meeting_callings)
        }
        // Not cancelable, so back or outside taps cannot close it; the red hang-up button or a
        // call event must close it.
        fullScreenDialog.setCancelable(false)
        inflate.findViewById<View>(R.id.iv_center_red_call).setOnClickListener {
            fullScreenDialog.cancel()
            // Closes the dialog at once, then passes the result of tsdkCall.endCall() to
            // CallMgr.endCall when that result is not null.
            tsdkCall?.endCall()?.let { it1 -> CallMgr.getInstance().endCall(it1) }
        }

        fullScreenDialog.setContentView(inflate)
        // A dialog that is already showing gets the new content but is not shown a second time.
        if (fullScreenDialog.isShowing) {
            return
        } else {
            fullScreenDialog.show()
        }
    }

    override fun onDestroy() {
        // Detaches the presenter first so that later presenter callbacks do not reach this
        // activity, then dismisses any open dialog so it does not outlive the activity's window.
        mPresenter.detachView()
        if (fullScreenDialog.isShowing) {
            fullScreenDialog.dismiss()
        }
        super.onDestroy()
    }
}
