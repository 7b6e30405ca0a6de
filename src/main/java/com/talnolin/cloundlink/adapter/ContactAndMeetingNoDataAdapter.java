/*
 * Binds each MainItem into one row of the layout given to the constructor: title to tv_title, tip
 * to tv_tip, and the item's image resource id to iv_draw_left. The layout has to contain all three
 * ids.
 */
package com.talnolin.cloundlink.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.MainItem;

import java.util.List;

public class ContactAndMeetingNoDataAdapter extends BaseQuickAdapter<MainItem, BaseViewHolder> {
    public ContactAndMeetingNoDataAdapter(int layoutResId, @Nullable List<MainItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainItem item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_tip, item.getTip());
        helper.setImageResource(R.id.iv_draw_left, item.getImgSrc());
    }


}
