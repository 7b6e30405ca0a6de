/*
 * Presents the contact detail screen: it toggles whether a directory contact is saved as a
 * favorite for the logged-in account, and it starts calls for the view. Favoriting reads and
 * writes the local contact tables through ContactUtils and DatabaseHelper, keyed by the contact's
 * uc_acc and the current account. Calling runs an empty-number check and a network check before
 * handing off to NetUtil. It then relays the call events back to the view until detachView clears
 * it.
 */
package com.talnolin.cloundlink.module.contact.presenter

import android.content.ContentValues
import android.view.Menu

import androidx.core.content.ContextCompat

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo
import com.huawei.ecterminalsdk.models.call.TsdkCall
import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.database.DatabaseHelper
import com.talnolin.cloundlink.module.contact.contract.ContactDetailContract
import com.talnolin.cloundlink.module.login.manager.LoginManger
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController
import com.talnolin.cloundlink.utils.NetUtil
import com.talnolin.cloundlink.utils.Platform
import com.talnolin.cloundlink.utils.api.CallOnResponse
import com.talnolin.cloundlink.utils.contact.ContactUtils
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil

class ContactDetailPresenterImpl(var view: ContactDetailContract.View?) :
    ContactDetailContract.Presenter {
    /**
     * Works as a toggle: an existing MailContact entry for this uc_acc and account is removed.
     * Otherwise the contact is saved, and the view is told whether that worked.
     */
    override fun favoriteContacts(menu: Menu, ldapContactsInfo: TsdkLdapContactsInfo) {
        val checkContacts = ContactUtils.checkContacts(
            App.AppContext,
            ldapContactsInfo.ucAcc, LoginManger.getInstance().account,"MailContact"
        )
        if (checkContacts) {
            val helper = DatabaseHelper(App.AppContext, "cloundlink.db", null, 15)
            val writableDatabase = helper.writableDatabase
            val attards = arrayOf(ldapContactsInfo.ucAcc, LoginManger.getInstance().account)

            // Deletes every LocalContacts row with this uc_acc and add_user, whatever its
            // add_type. The menu icon is reset here directly rather than through a view callback.
            writableDatabase.delete("LocalContacts", "uc_acc=? and add_user=?", attards)
            writableDatabase.close()
            menu.findItem(R.id.collection).icon = ContextCompat.getDrawable(App.AppContext,
                R.drawable.ic_collection_nor_24)
        } else {
            val values = ContentValues()
            values.put("name", ldapContactsInfo.name)
            values.put("phone", ldapContactsInfo.mobile)
            values.put("company", ldapContactsInfo.corpName)
            values.put("dept", ldapContactsInfo.deptName)
            values.put("mail", ldapContactsInfo.email)
            values.put("first_name", FirstLetterUtil.getAllPinYin(ldapContactsInfo.name))
            values.put("add_user", LoginManger.getInstance().account)
            values.put("add_type", "MailContact")
            values.put("user_name", ldapContactsInfo.userName)
            values.put("gender", ldapContactsInfo.gender)
            values.put("personal_id", ldapContactsInfo.vmrIdentityNumber)
            values.put("dept", ldapContactsInfo.deptName)
            values.put("uc_acc", ldapContactsInfo.ucAcc)
            values.put("attendeeType", ldapContactsInfo.attendeeType)
            values.put("fax", ldapContactsInfo.fax)
            values.put("officePhone", ldapContactsInfo.officePhone)
            values.put("terminalType", ldapContactsInfo.terminalType)
            values.put("tpSpeed", ldapContactsInfo.tpSpeed)
            values.put("webSite", ldapContactsInfo.webSite)
            // A contact already saved as a LocalContact is updated in place rather than inserted
            // again. The values carry add_type MailContact in both branches.
            val isLocal = ContactUtils.checkContacts(
                App.AppContext,
                ldapContactsInfo.ucAcc, LoginManger.getInstance().account,"LocalContact")
            val id = if (isLocal) {
                ContactUtils.updateContacts(App.AppContext, values, ldapContactsInfo.ucAcc)
            } else {

                values.put("uc_acc", ldapContactsInfo.ucAcc)

                ContactUtils.addLocalContacts(
                    App.AppContext, values
                )
            }
            // Both the update result and the insert result count as success only when they are
            // positive.
            if (id > 0) {
                view?.favoriteSuccess(menu)
            } else {
                view?.favoriteFailed()
            }

        }
    }
    override fun startCall(number: String, isVideo: Boolean,displayName:String) {
        // Each failed precondition reports to the view on the UI thread and returns before any
        // call is placed.
        if (number.isEmpty()) {
            Platform.runUi { view?.onNumIsEmpty()  }
            return
        }
        val instant = MeetingController.getInstance()
        if (!instant.isHaveNet) {
            Platform.runUi {

                view?.onNetError()
            }
            return
        }

        // Sent before dialing, so the view can react before the call results arrive through the
        // callback below.
        Platform.runUi { view?.onStartCall() }
        //拨号
        NetUtil.startCallOn(
            number,
            isVideo,displayName,
            object : CallOnResponse {
                override fun onEvtCallStartResult(call: TsdkCall?) {
                    // A null call in the start result is dropped rather than forwarded.
                    Platform.runUi { call?.let { view?.onEvtCallStartResult(call)  } }
                }

                override fun onEvtCallEnded(call: TsdkCall) {
                    view?.onEvtCallEnded(call)

                }

                override fun onEvtCallConnected(call: TsdkCall) {
                    Platform.runUi { call?.let { view?.onEvtCallConnected(call) } }
                }

                override fun onFailed(resultCode: Int, msg: String) {
                    Platform.runUi { view?.onFailed(resultCode, msg)  }
                }
            })
    }
    /**
     * After this, callbacks still arriving from NetUtil reach no view, because every forward goes
     * through view?.
     */
    override fun detachView() {
        view=null
    }
}
