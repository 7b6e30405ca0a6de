/*
 * Binds a sectioned contact list made of section headers, first-letter rows (item type 1) and
 * contact rows (item type 2), and reacts to taps according to a mode held in type. Modes 1 (local)
 * and 2 (enterprise) open details or a bottom sheet, 4 and 6 show a checkbox and toggle selection,
 * and 5 returns the tapped contact to the calling activity. Setters change the mode, search state,
 * keyword box and existing members, and binding reads them each time a row binds. Rows already on
 * screen keep their old look until they are rebound. Selection is stored on the ContactSection
 * objects themselves, and every row sharing an account is updated together so duplicates across
 * sections stay in step.
 */
package com.talnolin.cloundlink.adapter.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.module.contact.ui.ContactDetailActivity;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.contact.ContactUtils;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactSectionAdapter extends BaseSectionMultiItemQuickAdapter<ContactSection, BaseViewHolder> {

    /**
     * Must be an Activity and not just a Context, because mode 5 calls setResult and finish on it.
     * It also supplies resources and starts the detail and call screens.
     */
    private Activity context;
    //1--本地通讯录，2--企业通讯录
    private int type;
    /**
     * Search box whose current text is read at bind time as the keyword to highlight in modes 2, 5
     * and the default branch.
     */
    private EditText mEditText;
    /**
     * When true, headers and first-letter rows show the address book title instead of their own
     * letter.
     */
    private boolean is_search;
    /**
     * Both listeners start null and are null-checked before each call, so setting them is
     * optional.
     */
    private OnItemCheckBoxClickListener onItemCheckBoxClickListener = null;
    private LookMoreClickListener lookMoreClickListener = null;
    /**
     * Accounts that are already members. A matching row, compared raw or after
     * UIUtil.getFormatNumber, shows the fixed checked drawable and loses its row listener.
     */
    private ArrayList<String> existMember;
    /**
     * Read only by convertHead: when true, headers keep their own text even during search.
     */
    private boolean isInvitation;
    /**
     * Created on the first local-contact tap and reused afterwards; each show rebinds its views
     * and listeners to the new contact.
     */
    private BottomSheetDialog bsDialog;

    /**
     * In BaseSectionMultiItemQuickAdapter the first argument is the section header layout. Item
     * types 1 and 2 get their own layouts below, so getItemType on each ContactSection must return
     * 1 or 2.
     */
    public ContactSectionAdapter(int layoutResId, List<ContactSection> data, Activity context, int type, EditText mEditText, boolean is_search) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        this.mEditText = mEditText;
        this.is_search = is_search;
        addItemType(1, R.layout.item_contact_first_name);
        addItemType(2, R.layout.item_contact_name);
    }


    public void setOnItemCheckBoxClickListener(OnItemCheckBoxClickListener listener) {
        onItemCheckBoxClickListener = listener;
    }

    public void setLookMoreClickListener(LookMoreClickListener listener) {
        lookMoreClickListener = listener;
    }

    /**
     * Only affects rows bound after this call, so a caller changing the box or mode should notify
     * the adapter.
     */
    public void setmEditText(EditText edittext) {
        this.mEditText = edittext;
    }

    public void setExistMember(ArrayList<String> existMember) {
        this.existMember = existMember;
    }

    public void setIsSearch(boolean isSearch) {
        is_search = isSearch;
    }

    public void setInvitation(boolean isInvitation) {
        this.isInvitation = isInvitation;
    }

    @Override
    protected void convertHead(BaseViewHolder holder, ContactSection item) {
        if (is_search && !isInvitation) {
            if (type == 2) {
                holder.setText(R.id.tv_first_name, context.getResources().getString(R.string.cloudLink_contacts_businessAddressBook));
            } else {
                holder.setText(R.id.tv_first_name, context.getResources().getString(R.string.cloudLink_contacts_collectionContact));
            }
            holder.setBackgroundColor(R.id.tv_first_name, context.getResources().getColor(R.color.basicSetupBack));
        } else {
            TextView title = (TextView) holder.getView(R.id.tv_first_name);
            // item.header is dereferenced, so header sections outside search must carry non-null
            // text.
            if (item.header.equals(context.getString(R.string.cloudLink_contacts_collectionContactMore))) {
                title.setTextColor(ContextCompat.getColor(context, R.color.navigationChecked));
                title.setBackgroundColor(Color.TRANSPARENT);
                title.setGravity(Gravity.CENTER_HORIZONTAL);
                title.setOnClickListener(v -> {
                    if (null != lookMoreClickListener) {
                        lookMoreClickListener.onLookMoreClick();
                    }
                });
            } else {
                // Colour, background, gravity and listener are all reset because a recycled view
                // may last have shown the "more" link. Without this, a plain letter header could
                // stay centred and fire look-more.
                title.setTextColor(ContextCompat.getColor(context, R.color.basicSetupText));
                title.setBackgroundColor(ContextCompat.getColor(context, R.color.basicSetupBack));
                title.setGravity(Gravity.CENTER_VERTICAL);
                title.setOnClickListener(null);
            }
            title.setText(item.header);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactSection item) {
        if (null == item) return;
        // charAt(0) requires FirstLetterUtil to return a non-empty string for the name.
        String first_name = FirstLetterUtil.getFirstLetter(item.getLdapContactsInfo().getName());
        char c = first_name.charAt(0);
        // Position modulo 4, always 0 to 3; it also travels to the detail screen as the colour
        // index.
        int clearView = helper.getLayoutPosition() % 4;
        // 背景等级由首字母的字符编码与位置余数拼接而成
        int profileBg = Integer.parseInt("" + (int) c + clearView);
        switch (item.getItemType()) {
            case 1:
                // In search mode only the row at layout position 0 shows the book title. Later
                // type-1 rows are set to GONE so the results carry a single title.
                if (is_search) {
                    if (helper.getLayoutPosition() == 0) {
                        helper.getView(R.id.tv_first_name).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.tv_first_name).setVisibility(View.GONE);
                    }
                    if (type == 2) {
                        helper.setText(R.id.tv_first_name, context.getResources().getString(R.string.cloudLink_contacts_businessAddressBook));

                    } else {
                        helper.setText(R.id.tv_first_name, context.getResources().getString(R.string.cloudLink_contacts_collectionContact));
                    }
                    helper.setBackgroundColor(R.id.tv_first_name, context.getResources().getColor(R.color.basicSetupBack));
                } else {
                    // Outside search the row shows the computed first letter as a visible divider.
                    TextView title = (TextView) helper.getView(R.id.tv_first_name);
                    if (title != null) {
                        title.setVisibility(View.VISIBLE);
                        title.setText(first_name);
                        title.setBackgroundColor(context.getResources().getColor(R.color.windowBackground));
                    }
                }
                break;
            case 2:
                switch (type) {
                    // Selection modes: name, account and department are shown with a checkbox.
                    // isChecked supplies the row click, and the check at the end of this case
                    // keeps setClick off these rows.
                    case 4:
                    case 6:
                        helper.getView(R.id.profile_image).getBackground().setLevel(profileBg);
                        // Only these modes replace a null name with an empty string.
                        helper.setText(R.id.tv_name, item.getLdapContactsInfo().getName() != null ? item.getLdapContactsInfo().getName() : "");
                        helper.setText(R.id.tv_num, item.getLdapContactsInfo().getUcAcc());
                        helper.setText(R.id.tv_depart, item.getLdapContactsInfo().getDeptName());
                        helper.setVisible(R.id.cb, true);
                        isChecked(helper, item);
                        break;
                    case 1: //本地通讯录
                        helper.getView(R.id.profile_image).getBackground().setLevel(profileBg);
                        helper.setText(R.id.tv_name, item.getLdapContactsInfo().getName());
                        // setGone with false hides the department view entirely, since local
                        // contacts carry no department.
                        helper.setGone(R.id.tv_depart, false);
                        break;
                    case 2:  //企业通讯录
                    case 5:
                        helper.getView(R.id.profile_image).getBackground().setLevel(profileBg);
                        helper.setText(R.id.tv_depart, item.getLdapContactsInfo().getDeptName());
                        // With text in the search box, name and account are set to the spans from
                        // UIUtil.searchChangeColor so the keyword is highlighted; otherwise the
                        // plain strings are used.
                        if (!UIUtil.isEmpty(mEditText)) {
                            String keyword = UIUtil.getText(mEditText);
                            helper.setText(R.id.tv_name, UIUtil.searchChangeColor(keyword, item.getLdapContactsInfo().getName()));
                            helper.setText(R.id.tv_num, UIUtil.searchChangeColor(keyword, item.getLdapContactsInfo().getUcAcc()));
                        } else {
                            helper.setText(R.id.tv_name, item.getLdapContactsInfo().getName());
                            helper.setText(R.id.tv_num, item.getLdapContactsInfo().getUcAcc());
                        }
                        break;
                    // Same binding as modes 2 and 5, with the department set after the name and
                    // account.
                    default: //其他都当做企业通讯录处理
                        helper.getView(R.id.profile_image).getBackground().setLevel(profileBg);
                        if (!UIUtil.isEmpty(mEditText)) {
                            String keyword = UIUtil.getText(mEditText);
                            helper.setText(R.id.tv_name, UIUtil.searchChangeColor(keyword, item.getLdapContactsInfo().getName()));
                            helper.setText(R.id.tv_num, UIUtil.searchChangeColor(keyword, item.getLdapContactsInfo().getUcAcc()));
                        } else {
                            helper.setText(R.id.tv_name, item.getLdapContactsInfo().getName());
                            helper.setText(R.id.tv_num, item.getLdapContactsInfo().getUcAcc());
                        }
                        helper.setText(R.id.tv_depart, item.getLdapContactsInfo().getDeptName());
                        break;
                }
                // Modes 4 and 6 already have a whole-row toggle from isChecked. Adding setClick
                // would also make the name area open a detail screen.
                if (type != 4 && type != 6) {
                    setClick(helper, item, profileBg, clearView);
                }
                break;
        }

    }

    /**
     * The checkbox is made non-clickable and non-focusable so that only the row listener changes
     * selection. The user's own terminal number or login account is shown as a fixed checked box
     * with no listener. getUcAcc must be non-null, since equals is called on it.
     */
    private void isChecked(BaseViewHolder helper, ContactSection item) {
        CheckBox cb = (CheckBox) helper.getView(R.id.cb);
        // Captured at bind time and handed unchanged to the listener on click.
        int position = helper.getAdapterPosition();
        cb.setClickable(false);
        cb.setFocusable(false);
        String number = LoginManger.getInstance().getTerminal();
        String mNumber = LoginManger.getInstance().getAccount();
        //自己不能选中自己
        if (null != item.getLdapContactsInfo() && (
                item.getLdapContactsInfo().getUcAcc().equals(number) || item.getLdapContactsInfo().getUcAcc().equals(mNumber))) {
            cb.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_baseline_check_box_24));
            helper.itemView.setOnClickListener(null);
        } else {
            cb.setBackground(ContextCompat.getDrawable(context, R.drawable.cb_add_select));

            // A tap flips every non-header contact row whose account equals this one, then rebinds
            // each changed index. Example: two rows share an account and are both unselected; both
            // become selected. The tapped item is one of them, so the listener receives true.
            helper.itemView.setOnClickListener(v -> {
                for (int i = 0; i < getData().size(); i++) {
                    if (!getData().get(i).isHeader && getData().get(i).getItemType() != 1 &&
                            getData().get(i).getLdapContactsInfo().getUcAcc().equals(item.getLdapContactsInfo().getUcAcc())) {
                        getData().get(i).setSelect(!getData().get(i).isSelect());
                        notifyItemChanged(i);
                    }
                }

                if (onItemCheckBoxClickListener != null) {
                    boolean checked = item.isSelect();
                    onItemCheckBoxClickListener.onItemCheckBoxClick(v, item, position, checked);
                }
            });
        }

        // Set from the model on every bind, because a recycled checkbox would otherwise keep the
        // previous row's state.
        cb.setChecked(item.isSelect());
        //现有的成员 不能选中
        if (null != existMember && existMember.size() > 0) {
            for (String mem : existMember) {
                if (null != mem && null != item.getLdapContactsInfo() && (
                        mem.equals(item.getLdapContactsInfo().getUcAcc()) || UIUtil.getFormatNumber(mem).equals(item.getLdapContactsInfo().getUcAcc()))) {
                    cb.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_baseline_check_box_24));
                    helper.itemView.setOnClickListener(null);
                    break;
                }
            }
        }

    }


    /**
     * index is the avatar level and colorIndex the position remainder; both go to the detail
     * screen as extras.
     */
    private void setClick(BaseViewHolder helper, ContactSection item, int index, int colorIndex) {
        RelativeLayout rlName = (RelativeLayout) helper.getView(R.id.rl_name);
        rlName.setOnClickListener(v -> {
            String contact_number = item.getLdapContactsInfo().getUcAcc();
            // A contact found in the local book opens as local, even in enterprise mode, but not
            // in picker mode 5. The return keeps the later checks from also starting an activity.
            if (type != 5 && ContactUtils.checkContacts(context, contact_number, LoginManger.getInstance().getAccount(), "LocalContact")) {
                Intent intent = new Intent(context, ContactDetailActivity.class);
                intent.putExtra("ldapContact", item.getLdapContactsInfo());
                intent.putExtra("contacts_type", "LocalContact");
                intent.putExtra("contact_index", index);
                intent.putExtra("contact_bg_color_index", colorIndex);
                context.startActivity(intent);
                return;
            }
            // Reached only when the local lookup failed. Unlike the mode-2 branch below, this also
            // adds a MailContact "true" extra.
            if (type != 5 && ContactUtils.checkContacts(context, contact_number, LoginManger.getInstance().getAccount(), "MailContact")) {
                Intent intent = new Intent(context, ContactDetailActivity.class);
                //根据通讯录类型标识，去对应的通讯录查找数据
                intent.putExtra("contacts_type", "MailContact");
                intent.putExtra("ldapContact", item.getLdapContactsInfo());
                intent.putExtra("MailContact", "true");
                intent.putExtra("contact_index", index);
                intent.putExtra("contact_bg_color_index", colorIndex);
                context.startActivity(intent);
                return;
            }
            // Reached in mode 5 or when neither book lookup matched, so the mode decides the action.
            switch (type) {
                // Local mode opens the call bottom sheet instead of a detail screen.
                case 1: //本地通讯录
                    showBottomSheetDialog(item.getLdapContactsInfo());
                    break;
                case 2: //企业通讯录
                    Intent intent = new Intent(context, ContactDetailActivity.class);
                    intent.putExtra("contacts_type", "MailContact");
                    intent.putExtra("ldapContact", item.getLdapContactsInfo());
                    intent.putExtra("contact_index", index);
                    intent.putExtra("contact_bg_color_index", colorIndex);
                    context.startActivity(intent);
                    break;
                case 5: //返回所选联系人
                    // Puts the chosen contact in an OK result and closes the host activity.
                    Intent intent1 = new Intent();
                    intent1.putExtra("ldapContactsInfo", item.getLdapContactsInfo());
                    context.setResult(Activity.RESULT_OK, intent1);
                    context.finish();
                    break;
                // Any other mode opens details as a local contact. Modes 4 and 6 never get here,
                // because setClick is not attached for them.
                default:  //其他
                    Intent intent2 = new Intent(context, ContactDetailActivity.class);
                    intent2.putExtra("contacts_type", "LocalContact");
                    intent2.putExtra("ldapContact", item.getLdapContactsInfo());
                    intent2.putExtra("contact_index", index);
                    intent2.putExtra("contact_bg_color_index", colorIndex);
                    context.startActivity(intent2);
                    break;

            }

        });
    }

    /**
     * The dialog is built with the base adapter's mContext. Each call replaces every listener, so
     * the lambdas capture the contact just tapped. The phone row dials the mobile number through
     * PhoneUtil.call. The call row passes the fax field as voice_call_num to
     * InvitedPointCallActivity with VOICE_JOIN_TYPE 5.
     */
    private void showBottomSheetDialog(TsdkLdapContactsInfo ldapContacts) {
        if (null == bsDialog) {
            bsDialog = new BottomSheetDialog(mContext);
            bsDialog.setContentView(R.layout.item_contact_bottom_layout);
        }
        TextView contactsBottomName = bsDialog.findViewById(R.id.tv_name);
        contactsBottomName.setText(ldapContacts.getName());
        SuperTextView tvPhone = bsDialog.findViewById(R.id.tv_phone);
        tvPhone.setRightString(ldapContacts.getMobile());
        tvPhone.setOnSuperTextViewClickListener(view -> {
            PhoneUtil.call(context, ldapContacts.getMobile());
        });
        SuperTextView tvCall = bsDialog.findViewById(R.id.tv_call);
        tvCall.setRightString(ldapContacts.getFax());
        tvCall.setOnSuperTextViewClickListener(view -> {
            Intent intent = new Intent(context, InvitedPointCallActivity.class);
            intent.putExtra("VOICE_JOIN_TYPE", 5);
            intent.putExtra("called_name", ldapContacts.getName());
            intent.putExtra("voice_call_num", ldapContacts.getFax());
            context.startActivity(intent);
        });
        View dialogCancel = bsDialog.findViewById(R.id.cancel_tv);
        dialogCancel.setOnClickListener(view -> {
            if (null != bsDialog & bsDialog.isShowing()) {
                // Dismiss only hides the dialog; bsDialog is kept for the next tap.
                bsDialog.dismiss();
            }
        });
        bsDialog.show();
    }


    /**
     * Collects distinct first letters of company type-1 rows in data order, skipping headers.
     * Example: if the names yield A, A and B, the result is [A, B]. contains is a linear scan, so
     * cost grows with rows times letters.
     */
    public List<String> getFirstNameList() {
        List<String> list = new ArrayList<>();
        for (ContactSection contact : getData()) {
            if (contact.isHeader) continue;
            if (contact.isCompany() && contact.getItemType() == 1) {
                String firstName = FirstLetterUtil.getFirstLetter(contact.getLdapContactsInfo().getName());
                if (!list.contains(firstName)) {
                    list.add(firstName);
                }
            }
        }
        return list;
    }

    public void selectItem(ContactSection section) {

    }

    /**
     * Unlike the row toggle, this copies the given section's state onto every matching non-header
     * contact row. Calling it twice leaves the same result.
     */
    public void selectContactSection(ContactSection section) {
        boolean checked = section.isSelect();
        for (int i = 0; i < getData().size(); i++) {
            ContactSection contactSection = getData().get(i);
            if (!contactSection.isHeader && contactSection.getItemType() != 1 &&
                    contactSection.getLdapContactsInfo().getUcAcc().equals(section.getLdapContactsInfo().getUcAcc())) {
                contactSection.setSelect(checked);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Receives the tapped row view, its contact, the bind-time position and the selection state
     * after the toggle.
     */
    public interface OnItemCheckBoxClickListener {
        void onItemCheckBoxClick(View v, ContactSection contact, int position, boolean checked);
    }

    /**
     * Fired only by a header whose text equals the "more" string.
     */
    public interface LookMoreClickListener {
        void onLookMoreClick();
    }
}
