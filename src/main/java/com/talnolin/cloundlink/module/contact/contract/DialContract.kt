/*
 * Pairs a dial view with its presenter: the presenter starts a call, and the view gets its start,
 * connect, end and failure events plus empty-number and network errors.
 */
package com.talnolin.cloundlink.module.contact.contract

import com.huawei.ecterminalsdk.models.call.TsdkCall

interface DialContract {
    interface DialView {
        fun onStartCall()
        fun onEvtCallStartResult(result: TsdkCall)

        fun onEvtCallEnded(result: TsdkCall)
        fun onEvtCallConnected(result: TsdkCall)
        fun onFailed(resultCode: Int, msg: String)
        fun onNumIsEmpty()
        fun onNetError()

    }

    interface DialPresenter{
         fun startCall(number:String,isVideo:Boolean,displayName:String)
        fun detachView()
    }
}
