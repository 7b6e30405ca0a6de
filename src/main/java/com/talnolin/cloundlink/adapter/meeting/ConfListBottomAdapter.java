/*
 * Binds the action labels of a bottom menu and paints three destructive labels red. On its first
 * bind, each TextView's original colour list is saved in a view tag. A recycled row that was
 * painted red can then get its default colours back for an ordinary label.
 */
package com.talnolin.cloundlink.adapter.meeting;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.R;

import java.util.List;

public class ConfListBottomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public ConfListBottomAdapter(int layoutResId, List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvContent = helper.getView(R.id.tv_content);
        // The tag, keyed by the view id, holds the default colours and is stored only once per
        // view.
        if (tvContent.getTag(R.id.tv_content) == null) {
            tvContent.setTag(R.id.tv_content, tvContent.getTextColors());
        }
        // Matching is on exact text, so only items with exactly these three strings turn red.
        if (item.equals("挂断") || item.equals("删除与会者") || item.equals("移除")) {
            tvContent.setTextColor(context.getResources().getColor(R.color.red_button));
        } else {
            tvContent.setTextColor((ColorStateList) tvContent.getTag(R.id.tv_content));
        }
        tvContent.setText(item);
    }
}
