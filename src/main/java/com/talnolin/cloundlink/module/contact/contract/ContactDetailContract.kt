/*
 * Defines the view and presenter pair for the contact detail screen. The presenter places calls
 * and toggles a contact's favorite state, and the view receives call events, input and network
 * errors, and favorite results.
 */
package com.talnolin.cloundlink.module.contact.contract

import android.view.Menu

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo
import com.huawei.ecterminalsdk.models.call.TsdkCall

interface ContactDetailContract {
    interface View {
        fun onStartCall()
        fun onEvtCallStartResult(result: TsdkCall)

        fun onEvtCallEnded(result: TsdkCall)
        fun onEvtCallConnected(result: TsdkCall)
        fun onFailed(resultCode: Int, msg: String)
        fun onNumIsEmpty()
        fun onNetError()
        /**
         * Receives the same menu that was passed to favoriteContacts, so the view can update the
         * favorite item.
         */
        fun favoriteSuccess(menu:Menu)
        fun favoriteFailed()


    }

    interface Presenter{
         fun startCall(number:String,isVideo:Boolean,displayName:String)
        fun favoriteContacts(menu: Menu,ldapContactsInfo: TsdkLdapContactsInfo)
        fun detachView()
    }
}
