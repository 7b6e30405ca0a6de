/*
 * Shows and edits two call settings, the SRTP media mode and the BFCP transport mode, both kept in
 * the ServiceSettingBean singleton. initData builds the label lists and shows the stored values.
 * When isOpenGm is false, tapping a row opens a bottom sheet through chooseType. A picked item may
 * first need confirming in showSafetyAlert; setType then updates the row and setSecurityParam
 * stores the mode and pushes both values to the service manager. onActivityResult takes the same
 * path for a "choose_position" result under request code 10001 or 10002.
 */
package com.talnolin.cloundlink.module.mine.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.base.BaseActivity
import com.talnolin.cloundlink.module.login.bean.ServiceSettingBean
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController
import com.talnolin.cloundlink.service.ServiceManger
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.view.CloudBottomSheetDialog
import com.talnolin.cloundlink.view.CloudLinkDialog
import kotlinx.android.synthetic.main.activity_advanced_settings.*

class AdvancedSettingsActivity : BaseActivity() {
    private var safetyDialog: CloudLinkDialog? = null
    private var bottomSheetDialog: CloudBottomSheetDialog? = null
    // Labels indexed directly by srtpMode, so positions 0, 1 and 2 are also the stored values.
    lateinit var type:List<String>
    // Labels indexed by list position; the stored BFCP value is 1, 2 or 4, mapped in initData and
    // setSecurityParam.
    lateinit var type2:List<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advanced_settings)
        initData()
    }
    override fun onResume() {
        super.onResume()
        // Closes this screen whenever it comes back while the meeting is minimized.
        if (MeetingController.getInstance().isMinimize){
            finish()
        }
    }
    private fun initData() {
        initToolBar(findViewById(R.id.toolbar,),true,getString(R.string.cloudLink_meeting_advancedSettings))
        type = mutableListOf(getString(R.string.cloudLink_mine_mediaSrtpModeDisable), getString(R.string.cloudLink_mine_mediaSrtpModeOption), getString(R.string.cloudLink_mine_mediaSrtpModeForce))
        type2 = mutableListOf(getString(R.string.cloudLink_login_sipTransport_UDP), getString(R.string.cloudLink_login_sipTransport_TCP), getString(R.string.cloudLink_login_sipTransport_TLS))
        // With isOpenGm true no listeners are set, so both rows only display their values.
        if (!ServiceSettingBean.getInstance().isOpenGm) {
            tv_encryption.setOnClickListener {
                chooseType(1)
            }
            tv_transfer_mode.setOnClickListener {
                chooseType(2)
            }
        }

        // Assumes srtpMode is within 0..2, since it is used as a list index.
        tv_encryption.setRightString(
            type[ServiceSettingBean.getInstance().srtpMode])
        var bfcpTransportMode = ServiceSettingBean.getInstance().bfcpTransportMode
        // Maps stored values 1, 2 and 4 to positions 0, 1 and 2; any other value leaves the row
        // text unset.
        when (bfcpTransportMode) {
            1 -> {
                tv_transfer_mode.setRightString(type2[0])
            }
            2 -> {
                tv_transfer_mode.setRightString(type2[1])
            }
            4 -> {
                tv_transfer_mode.setRightString(type2[2])
            }
            else -> {
            }
        }
    }

    // Action 1 stores position as srtpMode unchanged; action 2 maps position to 1, 2 or 4, e.g.
    // position 2 stores 4.
    private fun setSecurityParam(action:Int,position:Int){
        if (action == 1) {
            ServiceSettingBean.getInstance().SetSrtpMode(position)
        }else if (action == 2){
            when (position) {
                0 -> {
                    ServiceSettingBean.getInstance().SetBfcpTransportMode(1)
                }
                1 -> {
                    ServiceSettingBean.getInstance().SetBfcpTransportMode(2)
                }
                2 -> {
                    ServiceSettingBean.getInstance().SetBfcpTransportMode(4)
                }
                else -> {
                }
            }
        }
        // Both current values are sent together, so changing one re-sends the other unchanged.
        ServiceManger.getServiceMgr().securityParam(ServiceSettingBean.getInstance().srtpMode,ServiceSettingBean.getInstance().bfcpTransportMode)
    }

    // Any action other than 1 updates the transfer row, but setSecurityParam stores a value only
    // for action 2.
    fun setType(action:Int,position:Int){
        if (action == 1) {
            tv_encryption.setRightString(
                    type[position])
            LogUtil.d("Setting advanced encryption" + type[position])
        }else{
            tv_transfer_mode.setRightString(
                    type2[position])
            LogUtil.d("Setting advanced transferMode" + type2[position])
        }
        setSecurityParam(action,position)
    }
    private fun chooseType(action:Int){
        // The sheet is created once and reused for both rows.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = CloudBottomSheetDialog(this)
        }
        // A tap while the sheet is already showing does nothing.
        if (bottomSheetDialog != null && !(bottomSheetDialog as CloudBottomSheetDialog).isShowing) {
            (bottomSheetDialog as CloudBottomSheetDialog).show()
            val title =
                if (action == 1) resources.getString(R.string.cloudLink_mine_encryption) else resources.getString(
                    R.string.cloudLink_mine_transferMode)
            (bottomSheetDialog as CloudBottomSheetDialog).setTitle(title)
            val data = if (action ==1) type else type2
            (bottomSheetDialog as CloudBottomSheetDialog).setData(data)
            (bottomSheetDialog as CloudBottomSheetDialog).setOnItemClickListener(
                BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                    val value1 = if (action ==1) type[position] else type2[position]
                    // The last option (index 2) of the relevant list, compared against the pick in
                    // showSafetyAlert.
                    val value2 = if (action ==1) type[2] else type2[2]
                    // The label currently shown on the row, so picking the same value needs no
                    // confirmation.
                    val value3 = if (action ==1) tv_encryption.rightString else tv_transfer_mode.rightString
                    showSafetyAlert(value1,value2,value3,CloudLinkDialog.onYesOnclickListener {
                        setType(action,position)
                        (bottomSheetDialog as CloudBottomSheetDialog).dismiss()
                    })
                })
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Defaults to 0 when the extra is absent; the value is null only when data is null.
            val intExtra = data?.getIntExtra("choose_position", 0)
            when (requestCode) {
                    10001 -> {
                        if (intExtra!=null) {
                            setType(1,intExtra)
                        }
                    }
                    10002 -> {
                        if (intExtra!=null) {
                            setType(2,intExtra)
                        }
                    }
            }

        }
        super.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * 安全性提示框
     */
    fun showSafetyAlert(value1: String, value2: String, value3: String, yesOnclickListener: CloudLinkDialog.onYesOnclickListener){
        // Asks only when the pick differs from both the last option and the current label; e.g.
        // picking index 0 while index 1 is shown asks, while picking index 2 or index 1 applies at
        // once.
        if (value1 != value2 && value1 != value3) {
            var resources =
                getString(R.string.cloudLink_login_sipTransport_safety_alert,value1,value2,value1)
            if (safetyDialog != null && safetyDialog!!.isShowing) {
                safetyDialog!!.dismiss()
            }
            // A fresh dialog is built each time, after any one still showing is dismissed.
            safetyDialog = CloudLinkDialog(this)
            if (safetyDialog!!.isShowing) {
                safetyDialog!!.dismiss()
            }
            safetyDialog!!.setStr_message(resources, Gravity.LEFT)
            safetyDialog!!.setYes(getString(R.string.cloudLink_sure), null, CloudLinkDialog.onYesOnclickListener {
                safetyDialog!!.dismiss()
                // Closes the prompt before running the caller's action, which applies the setting
                // and dismisses the sheet.
                yesOnclickListener.onYesClick()
            })
            safetyDialog!!.setNo(getString(R.string.cloudLink_cancel), null, CloudLinkDialog.onNoOnclickListener { safetyDialog!!.dismiss() })
            safetyDialog!!.show()
        } else {
            // No prompt needed, so the change is applied immediately.
            yesOnclickListener.onYesClick()
        }
    }
}
