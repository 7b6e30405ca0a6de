/*
 * Lists the participants in a meeting's details from TsdkConfGeneralInfo entries, each with a
 * letter avatar, the user number and the user name. The first row gets a convener suffix when its
 * name matches the schedule user name given to the constructor.
 */
package com.talnolin.cloundlink.adapter.meeting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.ecterminalsdk.base.TsdkConfGeneralInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;

public class MeetingDetailAdapter extends BaseQuickAdapter<TsdkConfGeneralInfo, BaseViewHolder> {

    private Context context;
    private boolean isBook;
    private String scheduleUserName;

    public MeetingDetailAdapter(int res, Context context, boolean isBook,String scheduleUserName) {
        super(res);
        this.context = context;
        this.isBook = isBook;
        this.scheduleUserName = scheduleUserName;
    }

    @Override
    protected void convert(BaseViewHolder helper, TsdkConfGeneralInfo item) {
        // Delete icon taps go to the base adapter's item child click listener; convert never
        // changes the icon's visibility.
        helper.addOnClickListener(R.id.iv_delete);

        helper.setImageResource(R.id.iv_add, 0);
        String firstName = item.getUserName();
        if (!TextUtils.isEmpty(firstName)) {
            firstName = FirstLetterUtil.getFirstLetter(item.getUserName());
        }
            // With no name the char is 0, so the level is just position mod 4. Otherwise, for
            // example, 'B' (66) at position 2 gives 660 + 2 = 662.
            char a = TextUtils.isEmpty(firstName) ? 0 : firstName.charAt(0);
            int color = a * 10 + helper.getLayoutPosition() % 4;

            helper.setBackgroundRes(R.id.iv_add, R.drawable.profile_image);

            helper.getView(R.id.iv_add).getBackground().setLevel(color);
            helper.getView(R.id.tv_number).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_number,item.getUserNumber());
            // Only position 0 gets the suffix, so a later row with the same name shows the plain
            // name.
            if (TextUtils.equals(item.getUserName(), scheduleUserName) && helper.getLayoutPosition()==0) {
                helper.setText(R.id.tv_line, item.getUserName()+"(召集人)");
            }else { helper.setText(R.id.tv_line, item.getUserName());}
    }

}
