/*
 * Binds each MeetingHistory entry from the list given to the constructor to a row showing its
 * title and account number. The adapter sets no click handling of its own.
 */
package com.talnolin.cloundlink.adapter.meeting;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.MeetingHistory;

import java.util.List;

public class MeetingHistoryAdapter extends BaseQuickAdapter<MeetingHistory, BaseViewHolder> {
    public MeetingHistoryAdapter(int resource, List<MeetingHistory> list) {
        super(resource, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingHistory item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.number, item.getAccountnumber());
    }
}
