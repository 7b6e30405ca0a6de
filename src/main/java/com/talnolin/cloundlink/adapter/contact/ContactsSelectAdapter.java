/*
 * Shows chosen contacts as short name entries in item_contacts_select. Tapping a row reports its
 * current adapter position to DeleteListener so the caller can remove it. The row whose account
 * equals the user's own terminal number gets no listener, so it cannot be removed this way.
 */
package com.talnolin.cloundlink.adapter.contact;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.module.login.manager.LoginManger;

import java.util.List;

public class ContactsSelectAdapter extends BaseQuickAdapter<ContactSection, BaseViewHolder> {

    /**
     * Optional; a tap with no listener set does nothing.
     */
    private DeleteListener deleteListener;

    public ContactsSelectAdapter(List data) {
        super(R.layout.item_contacts_select, data);
    }


    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContactSection item) {
        // The name is used before the null check below, so each item needs a non-null info and
        // name.
        String name = item.getLdapContactsInfo().getName();
        //名字超出5个字符，则取其前4个字符代替
        if(name.length() > 5){
            name = name.substring(0, 4).concat("...");
        }
        holder.setText(R.id.contact_select_name_tv, name);
        String number = LoginManger.getInstance().getTerminal();
        if (null != item.getLdapContactsInfo() && item.getLdapContactsInfo().getUcAcc().equals(number)) {
            // Cleared explicitly because a recycled holder may still carry another row's delete
            // listener.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setOnClickListener(v -> {
                if (deleteListener != null) {
                    // Read at click time rather than bind time, so the reported index stays right
                    // after earlier rows are removed.
                    deleteListener.onDelete(holder.getAdapterPosition());
                }
            });
        }
    }


    public interface DeleteListener {
        void onDelete(int position);
    }
}
