/*
 * Shows one contact's details and lets the user call, favourite, edit or delete that contact.
 * onCreate reads the contact and display settings from the launching intent, fills the views and
 * wires the click handlers. Voice and video taps pass a permission check and several guards before
 * ContactDetailPresenterImpl starts the call. The presenter reports back through the
 * ContactDetailContract.View callbacks, which show and close a full-screen calling dialog, show a
 * toast or open SponsorMeetingActivity. Edits come back through onActivityResult and replace the
 * shown contact, so later favourite, delete and double-tap actions use the edited values.
 */
package com.talnolin.cloundlink.module.contact.ui

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo
import com.huawei.ecterminalsdk.models.call.TsdkCall
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.base.BaseActivity
import com.talnolin.cloundlink.database.DatabaseHelper
import com.talnolin.cloundlink.module.contact.contract.ContactDetailContract
import com.talnolin.cloundlink.module.contact.presenter.ContactDetailPresenterImpl
import com.talnolin.cloundlink.module.login.manager.LoginManger
import com.talnolin.cloundlink.module.meeting.manger.CallMgr
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity
import com.talnolin.cloundlink.module.mine.ui.DoubleClickListener
import com.talnolin.cloundlink.module.mine.ui.WatchAllTextActivity
import com.talnolin.cloundlink.permission.api.IAgree
import com.talnolin.cloundlink.permission.api.IRefuse
import com.talnolin.cloundlink.permission.camera.CameraFactory
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory
import com.talnolin.cloundlink.utils.DialogUtil
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.Platform
import com.talnolin.cloundlink.utils.UIUtil
import com.talnolin.cloundlink.utils.contact.ContactUtils
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil
import com.talnolin.cloundlink.view.CloudLinkDialog
import com.talnolin.cloundlink.view.FullScreenDialog
import com.ixtanex.common.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_base_contact_details.*
import kotlin.math.abs

/**
 * 联系人详情
 */
class ContactDetailActivity : BaseActivity(), ContactDetailContract.View {
    /**
     * Holds the "contacts_type" extra. "LocalContact" shows the delete button and the edit menu,
     * "MailContact" shows the favourite menu, and any other value gets neither menu.
     */
    private lateinit var contactsType: String
    /**
     * The contact on display. It is set in initDate and replaced after a successful edit, and the
     * favourite, delete and double-tap actions read it.
     */
    private lateinit var ldapContactsInfo: TsdkLdapContactsInfo

    /**
     * Stays null until onEvtCallStartResult stores the started call. Until then the dialog's
     * hang-up button only closes the dialog.
     */
    private var tsdkCall: TsdkCall? = null
    /**
     * Click times in milliseconds of the video and voice buttons. A call starts only when they
     * differ by more than 1000 ms. On the first tap the other value is still 0, so that tap always
     * passes this check.
     */
    var videoTime:Long = 0
    var voiceTime:Long = 0

    /**
     * Created on first use with this activity as its view, so presenter results come back to the
     * overrides below.
     */
    internal val mPresenter: ContactDetailPresenterImpl by lazy { ContactDetailPresenterImpl(this) }

    /**
     * Drawable level for the avatar header, read from "contact_index" (default 0).
     */
    private var index = -1
    private var bgColor: Int = -1 //标题颜色上次点击

    /**
     * initDate has to run before initView, initListener and the options menu, because all of them
     * read the lateinit fields it sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_contact_details)
        initDate()
        setToolbar()
        initView()
        initListener()
    }

    //设置toolBar
    private fun setToolbar() {
        // Sets the toolbar with an empty title, then lays content out behind the system bars.
        initToolBar(findViewById<Toolbar>(R.id.toolbar), true, "")
        val decorView = window.decorView
        var option: Int =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        decorView.systemUiVisibility = option
        //6.0 以上使用浅色状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This assignment replaces the earlier flags, so on API 23 and later only the
            // fullscreen-layout and light-status-bar flags stay set.
            option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            decorView.systemUiVisibility = option
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Wires every tap handler. Both call buttons follow the same order of checks: permission,
     * network, no minimized or aux meeting, not the user's own terminal, then the timing check.
     */
    private fun initListener() {
        /**
         * 语音呼叫
         */
        tv_voice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Recorded before the permission check, so the timing check compares tap times and
                // not grant times.
                voiceTime = System.currentTimeMillis()
                checkPermission(object : IAgree {
                    override fun agree() {
                        if(!MeetingController.getInstance().isHaveNet)
                        {
                            DialogUtil.tipsDialog(this@ContactDetailActivity,getString(R.string.cloudLink_contacts_networkError),getString(R.string.cloudLink_meeting_iKnow))
                            return
                        }
                        var terminal = LoginManger.getInstance().terminal

                        // Uses the non-short-circuit `or`, so both flags are read. Either one
                        // being true blocks a new call.
                        if(MeetingController.getInstance().isMinimize or MeetingController.getInstance().isAux){
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_calling))
                            return
                        }
                        // The callee number is the displayed account in tel. If it equals the
                        // logged-in terminal, the call is refused.
                        if (terminal == (tel.leftBottomString)){
                            ToastUtil.toast(resources.getString(R.string.cloudLink_canNotCalledMyself))
                            return
                        }
                        // Example: video tapped at 5000 and voice at 5400 gives 400, so this voice
                        // tap starts no call. If video was tapped at 0, the difference is 5400 and
                        // the call starts.
                        if(abs(videoTime -voiceTime)>1000){
                            mPresenter.startCall(tel.leftBottomString, false, stv_name.text.toString())
                        }
                        // Runs after every check that passes, even when the timing check skipped
                        // the call.
                        overridePendingTransition(R.anim.dialog_in_anim, 0)
                    }
                }, object : IRefuse {
                    override fun refuse(deniedPermissions: MutableList<String?>?, alwaysDenied: Boolean) {
                        /**权限被拒绝了 给出对应处理*/
                        permissionReconfirm(deniedPermissions,alwaysDenied)

                    }
                },RecordAudioFactory::class.java,PhoneStateFactory::class.java)

            }
        })
        /**
         * 视频呼叫
         */
        tv_video.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                videoTime = System.currentTimeMillis()
                checkPermission(object : IAgree {
                    override fun agree() {
                        if(!MeetingController.getInstance().isHaveNet)
                        {
                            DialogUtil.tipsDialog(this@ContactDetailActivity,getString(R.string.cloudLink_contacts_networkError),getString(R.string.cloudLink_meeting_iKnow))
                            return
                        }
                        var terminal = LoginManger.getInstance().terminal

                        if(MeetingController.getInstance().isMinimize or MeetingController.getInstance().isAux){
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_calling))
                            return
                        }
                        if (terminal == (tel.leftBottomString)){
                            ToastUtil.toast(resources.getString(R.string.cloudLink_canNotCalledMyself))
                            return
                        }
                        if(abs(videoTime -voiceTime)>1000){
                            mPresenter.startCall(tel.leftBottomString, true, stv_name.text.toString())
                        }
                        overridePendingTransition(R.anim.dialog_in_anim, 0)
                    }
                }, object : IRefuse {
                    override fun refuse(deniedPermissions: MutableList<String?>?, alwaysDenied: Boolean) {
                        /**权限被拒绝了 给出对应处理*/
                        permissionReconfirm(deniedPermissions,alwaysDenied)

                    }
                },RecordAudioFactory::class.java, CameraFactory::class.java,PhoneStateFactory::class.java)

            }
        })
        //名字双击
        stv_name.setOnClickListener(object : DoubleClickListener() {
            override fun onDoubleClick(v: View) {
                // The four double-tap handlers read ldapContactsInfo, not the widget text, so
                // after an edit they show the updated values.
                watchText(ldapContactsInfo.name)
            }
        })
        //部门双击
        dept.setOnClickListener(object : DoubleClickListener() {
            override fun onDoubleClick(v: View) {
                watchText(ldapContactsInfo.deptName)
            }
        })
        //手机双击
        cd_phone.setOnClickListener(object : DoubleClickListener() {
            override fun onDoubleClick(v: View) {
                watchText(ldapContactsInfo.mobile)
            }
        })
        //邮箱双击
        cd_mail.setOnClickListener(object : DoubleClickListener() {
            override fun onDoubleClick(v: View) {
                watchText(ldapContactsInfo.email)
            }
        })
        delete_contact_btn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                deleteContact()
            }

        })
    }

    /**
     * Reads the launch extras. "ldapContact" must be a TsdkLdapContactsInfo and "contacts_type"
     * must be present. Both color and index default to 0.
     */
    private fun initDate() {
        index = intent.getIntExtra("contact_index", 0)
        // Only 0 to 3 change the header drawable in setTitleBackGround. The value is also added to
        // the avatar level after an edit.
        bgColor = intent.getIntExtra("contact_bg_color_index", 0)
        ldapContactsInfo = intent.getSerializableExtra("ldapContact") as TsdkLdapContactsInfo
        contactsType = intent.getStringExtra("contacts_type")
    }

    private fun initView() {
        when (contactsType) {
            "LocalContact" -> {
                delete_contact_btn.visibility = View.VISIBLE
            }
        }
        // Passing isEdit=false keeps this index-based avatar level. Only an edit recomputes the
        // level from the name.
        image_view.background.level = index
        setTitleBackGround()
        setViewVisibility(ldapContactsInfo, false)
        // Runs after setViewVisibility, so this check overrides its result. An id is also hidden
        // when its text contains "null", for example the literal string "null".
        if (UIUtil.isService3()) {
            if (ldapContactsInfo.vmrIdentityNumber?.contains("null") == true) {
                contact_personal_id.visibility = View.GONE
                contact_personal_id.leftBottomString = ""
            } else if (TextUtils.isEmpty(ldapContactsInfo.vmrIdentityNumber)) {
                contact_personal_id.visibility = View.GONE
                contact_personal_id.leftBottomString = ""
            } else {
                contact_personal_id.visibility = View.VISIBLE
                contact_personal_id.leftBottomString =
                    UIUtil.splitString(ldapContactsInfo.vmrIdentityNumber)
                contact_personal_id.leftBottomTextView.ellipsize = TextUtils.TruncateAt.END
            }

        }
    }

    /**
     * Every field is hidden when empty and shown with end-ellipsis otherwise. The edit menu later
     * copies these widget strings back, so hidden fields are cleared to "" where the code does so.
     */
    private fun setViewVisibility(ldapContactsInfo: TsdkLdapContactsInfo, isEdit: Boolean) {
        stv_name.text = ldapContactsInfo.name
        // ucAcc is the callable account. Without it, the number row and both call buttons are
        // hidden, so no call can start.
        if (!TextUtils.isEmpty(ldapContactsInfo.ucAcc)) {
            tel.visibility = View.VISIBLE
            tv_voice.visibility = View.VISIBLE
            tv_video.visibility = View.VISIBLE
            tel.leftBottomString = ldapContactsInfo.ucAcc
            tel.leftBottomTextView.ellipsize = TextUtils.TruncateAt.END
        }else{
            tel.visibility = View.GONE
            tel.leftBottomString = ""
            tv_voice.visibility = View.GONE
            tv_video.visibility = View.GONE
        }
        if (TextUtils.isEmpty(ldapContactsInfo.mobile)) {
            cd_phone.visibility = View.GONE
        } else {
            cd_phone.visibility = View.VISIBLE
            cd_phone.leftBottomString = ldapContactsInfo.mobile
            cd_phone.leftBottomTextView.ellipsize = TextUtils.TruncateAt.END
        }
        if (TextUtils.isEmpty(ldapContactsInfo.email)) {
            cd_mail.visibility = View.GONE
        } else {
            cd_mail.visibility = View.VISIBLE
            cd_mail.leftBottomString = ldapContactsInfo.email
            cd_mail.leftBottomTextView.ellipsize = TextUtils.TruncateAt.END
        }
        if (TextUtils.isEmpty(ldapContactsInfo.deptName)) {
            dept.visibility = View.GONE
        } else {
            dept.visibility = View.VISIBLE
            dept.leftBottomString = ldapContactsInfo.deptName
            dept.leftBottomTextView.ellipsize = TextUtils.TruncateAt.END
        }
        if (TextUtils.isEmpty(ldapContactsInfo.vmrIdentityNumber)) {
            contact_personal_id.visibility = View.GONE
            contact_personal_id.leftBottomString = ""
        } else {
            contact_personal_id.visibility = View.VISIBLE
            contact_personal_id.leftBottomString =
                UIUtil.splitString(ldapContactsInfo.vmrIdentityNumber)
            contact_personal_id.leftBottomTextView.ellipsize = TextUtils.TruncateAt.END
        }
        if (isEdit) {
            // Example: if getFirstLetter returns "A", its code is 65, so 650 plus bgColor 2 gives
            // level 652. The name must give a non-empty result, because [0] is read.
            var code = (FirstLetterUtil.getFirstLetter(ldapContactsInfo.name))[0].code * 10
            image_view.background.level = code + bgColor
            setTitleBackGround()
        }

    }

    /**
     * Picks the app bar drawable from bgColor. Values outside 0 to 3 leave the background from the
     * layout.
     */
    private fun setTitleBackGround() {
        when (bgColor) {
            0 -> {
                app_bar.background = ContextCompat.getDrawable(this, R.drawable.contact_shape_bg)
            }
            1 -> {
                app_bar.background = ContextCompat.getDrawable(this, R.drawable.contact_shape_bg_1)
            }
            2 -> {
                app_bar.background = ContextCompat.getDrawable(this, R.drawable.contact_shape_bg_2)
            }

            3 -> {
                app_bar.background = ContextCompat.getDrawable(this, R.drawable.contact_shape_bg_3)
            }
        }
    }

    /*
    编辑
     */
    private val REQUEST_CODE_FOR_EDIT = 0XFF
    /**
     * Which menu gets inflated depends on contactsType. When an item is missing, findItem returns
     * null and the `?.` calls skip its setup.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        when (contactsType) {
            "MailContact" -> {
                menuInflater.inflate(R.menu.collection, menu)
            }
            "LocalContact" -> {
                menuInflater.inflate(R.menu.contact_edit, menu)
            }
        }

        //判断该联系人是否收藏
        val context = this
        //判断该联系人是否收藏
        if (ContactUtils.checkContacts(
                context,
                ldapContactsInfo.ucAcc,
                LoginManger.getInstance().account,
                "MailContact"
            )
        ) {
            // The filled icon matches the one favoriteSuccess sets. The outline icon shows when
            // checkContacts returns false for this account under "MailContact".
            menu?.findItem(R.id.collection)?.icon =
                ContextCompat.getDrawable(context, R.drawable.ic_collection_pre_24)
        } else {
            menu?.findItem(R.id.collection)?.icon =
                ContextCompat.getDrawable(context, R.drawable.ic_collection_nor_24)
        }
        menu?.findItem(R.id.collection)
            ?.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem?): Boolean {
                    // The menu is passed on so favoriteSuccess can update this same item's icon.
                    mPresenter.favoriteContacts(menu, ldapContactsInfo)
                    return true
                }
            })
        menu?.findItem(R.id.edit_contact)
            ?.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem?): Boolean {
                    // The data sent to the editor is built from the widgets' displayed text, not
                    // from ldapContactsInfo.
                    val intent = Intent(this@ContactDetailActivity, EditContactActivity::class.java)
                    /**
                     * 放入当前联系人信息去编辑联系人界面
                     */
                    var info = TsdkLdapContactsInfo()
                    info.name = stv_name.text?.toString()
                    info.ucAcc = tel.leftBottomString
                    info.mobile = cd_phone.leftBottomString
                    info.deptName = dept.leftBottomString
                    info.email = cd_mail.leftBottomString
                    // Every space is removed from the displayed id before it is sent.
                    info.vmrIdentityNumber = contact_personal_id.leftBottomString?.replace(Regex(" "), "")
                    Log.d("TAG", "onCreateOptionsMenu: vmrIdentityNumber "+info.vmrIdentityNumber)
                    intent.putExtra("ldapContact", info)
                    startActivityForResult(intent, REQUEST_CODE_FOR_EDIT)
                    return true
                }

            })
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Asks for confirmation first. Only the yes button touches the database.
     */
    private fun deleteContact(){
       val dialog = CloudLinkDialog(this)
        dialog.setStr_message(getString(R.string.cloudLink_isDeleteContact), null)
        dialog.setYes(getString(R.string.cloudLink_sure),ContextCompat.getColorStateList(this,R.color.video_exit), object : CloudLinkDialog.onYesOnclickListener {
            override fun onYesClick() {
                val db: SQLiteDatabase =
                    DatabaseHelper(this@ContactDetailActivity, "cloundlink.db", null, 15)
                        .writableDatabase
                // Deletes the LocalContacts rows whose uc_acc equals this contact's account and
                // whose add_user equals the logged-in account. Then the database is closed, the
                // dialog dismissed, a toast shown and the activity finished.
                db.delete("LocalContacts","uc_acc=? and add_user=?",
                    arrayOf(ldapContactsInfo.ucAcc, LoginManger.getInstance().account)
                )
                db.close()
                dialog.dismiss()
                ToastUtil.toast(this@ContactDetailActivity.getString(R.string.cloudLink_contacts_deleteSuccess))
                finish()
            }

        })
        // Cancel only dismisses the dialog and the contact stays.
        dialog.setNo(getString(R.string.cloudLink_cancel),null, object : CloudLinkDialog.onNoOnclickListener {
            override fun onNoClick() {
                dialog.dismiss()
            }

        })
        dialog.show()
    }

    /**
     * Receives the menu passed to favoriteContacts and switches the collection icon to the filled
     * state.
     */
    override fun favoriteSuccess(menu: Menu) {
        ToastUtil.toast(getString(R.string.cloudLink_contacts_collectionSuccess))
        val item = menu.findItem(R.id.collection)
        item.icon = ContextCompat.getDrawable(this, R.drawable.ic_collection_pre_24)
    }

    override fun favoriteFailed() {
        ToastUtil.toast(getString(R.string.cloudLink_contacts_collectionFail))
    }

    /**
     * Stored so the calling dialog's hang-up button can end this call.
     */
    override fun onEvtCallStartResult(call: TsdkCall) {
        tsdkCall = call

    }

    /**
     * Closes the calling dialog and stops the ring-back tone, then picks a toast from isFocus and
     * reasonCode. An isFocus other than 0 or 1 shows no toast.
     */
    override fun onEvtCallEnded(call: TsdkCall) {
        Platform.runUi {
            fullScreenDialog.cancel()
            CallMgr.getInstance().stopPlayRingBackTone()
        }
        LogUtil.logMessage("Callend" + call.callInfo?.reasonCode)
        when (call.callInfo.isFocus.toInt()) {
            //普通呼叫
            0 ->
                when (call.callInfo.reasonCode) {
                    // Each reasonCode listed here gets its own message. Any other code gets the
                    // generic call-end message.
                    50331750 -> Platform.runUi {
                        ToastUtil.toast(getString(R.string.cloudLink_meeting_userOffline))
                    }
                    50331770 -> Platform.runUi {
                        ToastUtil.toast(getString(R.string.cloudLink_call_failed))
                    }
                    50331781 ->
                        Platform.runUi {
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_callHangUp))
                        }

                    50331801 -> Platform.runUi {
                        ToastUtil.toast(getString(R.string.cloudLink_meeting_endCall))
                    }

                    else -> {
                        Platform.runUi {
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_callEnd))
                        }

                    }
                }
            //会议呼叫
            1 ->
                when (call.callInfo.reasonCode) {
                    // For conference calls only two codes get their own message. All others show
                    // the conference-ended message.
                    50331750 -> {
                        Platform.runUi {
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_userOffline))
                        }
                    }
                    50331770 -> {
                        Platform.runUi {
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_failed))
                        }
                    }
                    else -> {
                        Platform.runUi {
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_endConfSuccess))
                        }
                    }
                }
        }
    }

    /**
     * A conference call is handed to CallMgr. An ordinary call opens SponsorMeetingActivity with
     * the call info, the peer's name and the peer's number.
     */
    override fun onEvtCallConnected(call: TsdkCall) {
        Platform.runUi { fullScreenDialog.cancel() }
        //会议呼叫
        if (call.callInfo.isFocus.toInt() == 1) {
            CallMgr.getInstance().handleCallConnected(call)
        } else {//普通呼叫
            val callInfo = CallMgr.getInstance().getCallInfo(call)
            var intent = Intent(this, SponsorMeetingActivity::class.java)
            intent.putExtra("dial", "dial")
            intent.putExtra("call_info", callInfo)
            intent.putExtra("called_name", call.callInfo.peerDisplayName)
            intent.putExtra("voice_call_num", call.callInfo.peerNumber)
            startActivity(intent)
        }
    }

    /**
     * Only closes the calling dialog. The result and msg are not shown.
     */
    override fun onFailed(result: Int, msg: String) {
        Platform.runUi { fullScreenDialog.cancel() }
    }

    override fun onNumIsEmpty() {
        ToastUtil.toast(getString(R.string.dial_et_hint))
    }

    /**
     * Shows the same network-error dialog the call buttons use before they call.
     */
    override fun onNetError() {
        DialogUtil.tipsDialog(this,getString(R.string.cloudLink_contacts_networkError),getString(R.string.cloudLink_meeting_iKnow))
    }

    /**
     * Created on first access. The isShowing check in onDestroy also creates it if no call was
     * ever made.
     */
    val fullScreenDialog: FullScreenDialog by lazy {
        FullScreenDialog(this)
    }

    /**
     * Builds new calling content on every call. The avatar level is the lowercase first letter's
     * code times 10 with no bgColor, for example "a" gives 970.
     */
    override fun onStartCall() {
        val view = View.inflate(this, R.layout.start_call, null)
        view.findViewById<View>(R.id.iv_center_red_call).visibility = View.VISIBLE
        view.findViewById<View>(R.id.tv_name).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.bg_icon).apply {
            var code = (FirstLetterUtil.getFirstLetter(stv_name.text?.toString()).toLowerCase())[0].code * 10
            setImageResource(R.drawable.profile_image_bg)
            setImageLevel(code)

        }
        (view.findViewById<View>(R.id.tv_name) as TextView).text =
            stv_name.text?.toString()
        (view.findViewById<View>(R.id.tv_method) as TextView).text =
            getString(R.string.cloudLink_meeting_callings)
        // Not cancelable, so the back key can't close it. Only the hang-up button or a call event
        // closes it.
        fullScreenDialog.setCancelable(false)
        view.findViewById<View>(R.id.iv_center_red_call)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    fullScreenDialog.cancel()
                    tsdkCall?.let {
                        CallMgr.getInstance().endCall(it.endCall())
                    }
                }

            })
        // Content is set before the isShowing check, so a repeated call refreshes a dialog that is
        // already showing without opening a second one.
        fullScreenDialog.setContentView(view)
        if (fullScreenDialog.isShowing)
            return
        fullScreenDialog.show()
    }


    /**
     * Used for every double-tapped field, not only the mobile number. Empty text opens nothing.
     */
    private fun watchText(mobile:String){
        if(!UIUtil.isEmpty(mobile)){
            val intent = Intent(this@ContactDetailActivity, WatchAllTextActivity::class.java)
            intent.putExtra("all_text",mobile)
            startActivity(intent)
            overridePendingTransition(android.R.anim.fade_in, 0);
        }
    }

    /**
     * Only a successful edit result counts. A missing or wrongly typed "ldapContact" extra leaves
     * the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //收返回的编辑后的值并覆盖之前传过来的数据
        if (requestCode == REQUEST_CODE_FOR_EDIT && resultCode == Activity.RESULT_OK) {
            when (val ldapContact = data?.getSerializableExtra("ldapContact")) {
                is TsdkLdapContactsInfo -> {
                    ldapContactsInfo = ldapContact
                    // isEdit=true recomputes the avatar level from the edited name and reapplies
                    // the header background.
                    setViewVisibility(ldapContact, true)
                }

            }
        }
    }

    /**
     * Detaches the presenter and dismisses a showing calling dialog before super, so the dialog
     * window does not outlive the activity.
     */
    override fun onDestroy() {
        mPresenter.detachView()
        if (fullScreenDialog.isShowing) {
            fullScreenDialog.dismiss()
        }
        super.onDestroy()
    }

}
