/*
 * Backs a RecyclerView of multi-type contact entries by handing the list to
 * BaseMultiItemQuickAdapter. Its convert sets nothing on the row holder.
 */
package com.talnolin.cloundlink.adapter.contact;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ContactAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ContactAdapter(List<MultiItemEntity> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

    }
}
