/*
 * Binds participant rows for booking a meeting, where each ContactSection is an add tile, a remove
 * tile or a contact with a letter avatar. The picture type picks which kind of tile is drawn. For
 * contacts, the avatar background level comes from the first letter of the name and the row
 * position. A delete icon is wired through the base adapter's child-click mechanism. It shows only
 * for selected contacts while booking, except for the one whose account equals the logged-in
 * terminal.
 */
package com.talnolin.cloundlink.adapter.meeting;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;

public class BookParticipantsAdapter extends BaseQuickAdapter<ContactSection, BaseViewHolder> {
    private Context context;
    /**
     * When false, no row shows the delete icon.
     */
    private boolean isBook;

    public BookParticipantsAdapter(int res, Context context, boolean isBook) {
        super(res);
        this.context = context;
        this.isBook = isBook;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactSection item) {
        // Taps on iv_delete are reported through the adapter's item child click listener, whether
        // or not the icon is visible.
        helper.addOnClickListener(R.id.iv_delete);

        // 根据item类型判断是增加或减少
        if (item.getPicType() == 20) {
            // Pic type 20 marks the add tile: a blue plus icon, no background, and the add label
            // in place of a name.
            helper.setImageResource(R.id.iv_add, R.drawable.ic_add_24dp_blue);
            helper.setBackgroundRes(R.id.iv_add, 0);
            helper.setText(R.id.tv_line, context.getResources().getString(R.string.cloudLink_contacts_add));
        } else if (item.getPicType() == 21) {
            // Pic type 21 marks the remove tile, drawn the same way with the remove icon and
            // label.
            helper.setImageResource(R.id.iv_add, R.drawable.ic_remove_24dp);
            helper.setBackgroundRes(R.id.iv_add, 0);
            helper.setText(R.id.tv_line, context.getResources().getString(R.string.cloudLink_contacts_delete));
        } else {
            helper.setImageResource(R.id.iv_add, 0);
            String name = item.getLdapContactsInfo().getName();
            // An empty or null name skips FirstLetterUtil and falls through to '#' below.
            String firstName = name;
            if (!TextUtils.isEmpty(name)) {
                firstName = FirstLetterUtil.getFirstLetter(item.getLdapContactsInfo().getName());
            }
            char a = TextUtils.isEmpty(firstName) ? '#' : firstName.charAt(0);
            // The level is the letter's char code times ten plus the row position mod 4. For
            // example, 'A' (65) at position 5 gives 650 + 1 = 651, and '#' (35) gives 350 to 353.
            int color = a * 10 + helper.getLayoutPosition() % 4;
            helper.setBackgroundRes(R.id.iv_add, R.drawable.profile_image);
            helper.getView(R.id.iv_add).getBackground().setLevel(color);
            helper.setText(R.id.tv_line, item.getLdapContactsInfo().getName());
        }
        if (item.isSelect() && isBook) {
            // The entry whose account equals the current terminal keeps the icon hidden even when
            // selected.
            if (item.getLdapContactsInfo().getUcAcc().equals(LoginManger.getInstance().getTerminal())) {
                helper.setVisible(R.id.iv_delete, false);
            }else {
                helper.setVisible(R.id.iv_delete, true);
            }
        } else {
            helper.setVisible(R.id.iv_delete, false);
        }
    }

}
