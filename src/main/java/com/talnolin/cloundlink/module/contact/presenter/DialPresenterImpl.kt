/*
 * Drives the dial screen. startCall rejects an empty number or a missing network, tells the view
 * the call is starting, then dials through NetUtil and forwards each call event to the view.
 * queryLocalContact looks up a saved name for a number.
 */
package com.talnolin.cloundlink.module.contact.presenter

import com.huawei.ecterminalsdk.models.call.TsdkCall
import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.module.contact.contract.DialContract
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.NetUtil
import com.talnolin.cloundlink.utils.Platform
import com.talnolin.cloundlink.utils.api.CallOnResponse
import com.talnolin.cloundlink.utils.contact.ContactUtils

class DialPresenterImpl(var view: DialContract.DialView?) : DialContract.DialPresenter {


    override fun startCall(number: String, isVideo: Boolean,displayName:String) {
        if (number.isEmpty()) {
            Platform.runUi {   view?.onNumIsEmpty()            }
            return
        }
        val instant = MeetingController.getInstance()
        if (!instant.isHaveNet) {
            Platform.runUi {            view?.onNetError()            }

            return
        }
        // Only the checks and this start notice are posted with Platform.runUi. The call callbacks
        // below reach the view directly on the thread that NetUtil invokes them on.
        Platform.runUi {      view?.onStartCall() }
        //拨号
        NetUtil.startCallOn(
            number,
            isVideo,displayName,
            object : CallOnResponse {

                override fun onEvtCallStartResult(call: TsdkCall?) {
                    call?.let { view?.onEvtCallStartResult(it) }
                }

                override fun onEvtCallEnded(call: TsdkCall) {
                    val callInfo = call.callInfo
                    // Logs the end reason code before passing the call on.
                    LogUtil.zzz("call == " + callInfo.reasonCode)
                    view?.onEvtCallEnded(call)
                }

                override fun onEvtCallConnected(call: TsdkCall) {
                    view?.onEvtCallConnected(call)
                }

                override fun onFailed(resultCode: Int, msg: String) {
                    view?.onFailed(resultCode, msg)
                }


            })
    }

    /**
     * Clearing the view turns later call callbacks into no-ops.
     */
    override fun detachView() {
        view=null
    }

    /**
     * Delegates to ContactUtils to get the name saved with this number.
     */
    fun queryLocalContact(number:String):String{
       return ContactUtils.getNameForNumber(App.getContext(),number)
    }
}
