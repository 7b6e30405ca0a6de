/*
 * Fills each meeting-detail row's SuperTextView with the item title at top left and its content at
 * bottom left, then sets the row divider by position.
 */
package com.talnolin.cloundlink.adapter;

import androidx.annotation.Nullable;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.MeetingDetial;

import java.util.List;

public class MeetingDetailAdapter extends BaseQuickAdapter<MeetingDetial, BaseViewHolder> {

    public MeetingDetailAdapter(int layoutResId, @Nullable List<MeetingDetial> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingDetial item) {
        SuperTextView superTextView = helper.getView(R.id.me_time);
        superTextView.setLeftTopString(item.getTitle());
        superTextView.setLeftBottomString(item.getContent());
        // Only the row at adapter position 2 turns its divider on. Every other position turns the
        // divider off.
        if (helper.getAdapterPosition() == 2) {
            helper.setVisible(R.id.divider, true);
        } else {
            helper.setVisible(R.id.divider, false);
        }
    }
}
