/*
 * Raw-typed adapter that inflates item_svc_video for each element of the given list. Its convert
 * binds no data, so every row shows the layout unchanged.
 */
package com.talnolin.cloundlink.adapter.meeting;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.R;

import java.util.List;

public class SVCVideoAdapter extends BaseQuickAdapter {

    public SVCVideoAdapter(List list) {
        super(R.layout.item_svc_video, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
    }
}
