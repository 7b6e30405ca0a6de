/*
 * Keeps the subject of a conference being set up and watches two local broadcasts that end a
 * meeting, reporting each to the view. registbroadcast and detachView register and unregister the
 * same receiver for the same action names, so each registration needs a matching detach. The view
 * and context come from the constructor and are used only by the receiver.
 */
package com.talnolin.cloundlink.module.meeting.presenter;

import android.content.Context;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.BookConferenceInfo;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.contract.VirtualMeetingContract;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

public class VirtualMeetingPresenter implements VirtualMeetingContract.VirtualPresenter {
    private Context mContext;
    private VirtualMeetingContract.VirtualMeetingView mVirtualMeetingView;
    private final BookConferenceInfo bookConferenceInfo;
    private final List<Member> memberList;

    @Override
    public void detachView() {
        LocalBroadcast.getInstance().unRegisterBroadcast(this.receiver, this.broadcastNames);
    }

    /**
     * Starts with an empty member list and booking info; no broadcasts arrive until
     * registbroadcast is called.
     */
    public VirtualMeetingPresenter(VirtualMeetingContract.VirtualMeetingView mView, Context mContext) {
        this.mVirtualMeetingView = mView;
        this.mContext = mContext;
        this.memberList = new ArrayList<Member>();
        this.bookConferenceInfo = new BookConferenceInfo();
    }

    @Override
    public void setSubject(String confSubject) {
        this.bookConferenceInfo.setSubject(confSubject);
    }

    /**
     * One array shared by register and unregister, so both always cover the same actions.
     */
    private String[] broadcastNames = new String[]{"meeting_destory", "com.huawei.opensdk.call.end"};

    @Override
    public void registbroadcast() {
        LocalBroadcast.getInstance().registerBroadcast(this.receiver, this.broadcastNames);
    }

    /**
     * Finds the action by its String hashCode and then confirms with equals, since different
     * strings can share a hash; any other action leaves key at -1 and does nothing.
     */
    LocalBroadcastReceiver receiver = (action, obj) -> {
        int key = -1;
        switch (action.hashCode()) {
            case -1889199344:
                if (action.equals("meeting_destory")) key = 0;
                break;
            case -431598717:
                if (action.equals("com.huawei.opensdk.call.end")) key = 1;
                break;
        }
        switch (key) {
            case 0:
                mVirtualMeetingView.conf_end();
                break;
            case 1:
                // obj is expected to be a CallInfo. Reason code 50331648 shows a "conference info
                // not found" tip instead of ending the conference; every other code ends it.
                int confCallResason = ((CallInfo) obj).getReasonCode();
                if (confCallResason == 50331648) {
                    mVirtualMeetingView.error_tip(mContext.getString(R.string.cloudLink_meeting_confInfoNotFound));
                } else {
                    mVirtualMeetingView.conf_end();
                }
                break;
        }
    };
}
