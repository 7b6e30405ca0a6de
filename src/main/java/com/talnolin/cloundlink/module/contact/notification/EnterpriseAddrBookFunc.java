/*
 * Process-wide singleton listener for enterprise address book events. Of the main notify events,
 * only the self-info result is forwarded, as a local broadcast carrying the event's argument
 * unchanged. Department and icon events are only written to the log.
 */
package com.talnolin.cloundlink.module.contact.notification;

import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.constant.EntAddressBookConstant;

/**
 * Process-wide singleton that turns enterprise address book events into local broadcasts.
 */
public class EnterpriseAddrBookFunc implements IEntAddressBookNotification {
    private static final String TAG = "EnterpriseAddrBookFunc";
    private static final EnterpriseAddrBookFunc INSTANCE = new EnterpriseAddrBookFunc();

    private EnterpriseAddrBookFunc() {
    }

    public static EnterpriseAddrBookFunc getInstance() {
        return INSTANCE;
    }

    @Override
    public void onEntAddressBookNotify(EntAddressBookConstant.Event event, Object arg) {
        // Only GET_SELF_INFO_RESULT produces a broadcast; every other event falls to default and
        // is dropped.
        switch (event) {
            case GET_SELF_INFO_RESULT:
                // The arg object is handed to LocalBroadcast as it arrives, with no check or copy
                // here.
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.eaddr.getselfresult", arg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEntAddressBookDepartmentNotify(EntAddressBookConstant.Event event, Object arg) {
        // Department events are logged by name only; their arg is not read.
        LogUtil.i(TAG, "department event " + event);
    }

    @Override
    public void onEntAddressBookIconNotify(EntAddressBookConstant.Event event, Object arg) {
        // Icon events, like department events, are only logged.
        LogUtil.i(TAG, "icon event " + event);
    }
}
