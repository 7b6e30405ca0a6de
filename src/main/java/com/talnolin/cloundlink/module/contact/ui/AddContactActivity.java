/*
 * Collects a new local contact from a form, validates it and inserts it through
 * LocalContactPresenter, then closes the screen on success. Two text watchers keep the save button
 * enabled only while both the name and terminal fields hold text. The button and the back-arrow
 * dialog both route through save(), which validates the form and hands the terminal text to
 * contactSaveLogic for a duplicate check and the insert. Scrolling the form hides the soft
 * keyboard, and a spacer view is shown only while the keyboard is up. The presenter is created in
 * onCreate and detached in onDestroy.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.contact.presenter.LocalContactPresenter;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.contact.ContactUtils;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;
import com.talnolin.cloundlink.view.CloudLinkDialog;
import com.talnolin.cloundlink.view.SoftKeyBoardListener;
import com.ixtanex.common.utils.ToastUtil;

public class AddContactActivity extends BaseActivity {
    @BindView(R.id.save_contact_button)
    Button saveContactButton;
    @BindView(R.id.add_contact_name)
    EditText addContactName;
    @BindView(R.id.add_mobile_number)
    EditText addMobileNumber;
    @BindView(R.id.add_contact_dept)
    EditText addContactDept;
    @BindView(R.id.add_contact_terminal)
    EditText addContactTerminal;
    @BindView(R.id.add_contact_mail)
    EditText addContactMail;
    @BindView(R.id.space)
    Space space;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.add_contact_personal_id)
    EditText addContactPersonalId;
    @BindView(R.id.add_contact_personal_id_tips)
    TextView addContactPersonalIdTips;

    /**
     * Created with a null view and used here for the addLocalContacts call, whose returned count
     * decides success, and for detachView in onDestroy.
     */
    private LocalContactPresenter mPresenter;
    /**
     * Confirmation shown when leaving with name and terminal filled; kept in a field so the button
     * callbacks can dismiss it.
     */
    private CloudLinkDialog cloudLinkDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cantact);
        // Binding must come before any use of the annotated fields below, which stay null until
        // then.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);

        mPresenter = new LocalContactPresenter(null, this);
        addContactPersonalId.setVisibility(View.VISIBLE);
        addContactPersonalIdTips.setVisibility(View.VISIBLE);
        initToolBar(toolbar, true, this.getResources().getString(R.string.cloudLink_contacts_addContact));
        onKeyBoardListener();
        // Any scroll of the form, even a small one, hides the soft keyboard using the scrolled
        // view's window token.
        sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != inputManager) {
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        addContactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enable rule shared with the terminal watcher: both fields must be non-empty. The
                // new name text comes from charSequence and the terminal is read from its field;
                // e.g. typing 'A' into the name with the terminal empty leaves the button
                // disabled.
                if (charSequence.length() > 0 && addContactTerminal.getText().length() > 0) {
                    saveContactButton.setEnabled(true);
                } else {
                    saveContactButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        addContactTerminal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirror of the name watcher; deleting the last terminal character disables the
                // button even if a name is present.
                if (charSequence.length() > 0 && addContactName.getText().length() > 0) {
                    saveContactButton.setEnabled(true);
                } else {
                    saveContactButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        saveContactButton.setOnClickListener(view -> save());
    }

    /**
     * Registers keyboard show and hide callbacks that only toggle the spacer; the reported height
     * is not used.
     */
    private void onKeyBoardListener() {
        //监听软键盘的打开和关闭
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                space.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                //键盘隐藏
                space.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Validates name, terminal and mail in that order, toasting and returning false at the first
     * failure. The checks repeat the watcher rule because the dialog in onOptionsItemSelected also
     * calls this. A true result means validation passed and contactSaveLogic ran; whether the
     * insert succeeded or was refused as a duplicate is reported only by toast.
     */
    public boolean save() {

        if (TextUtils.isEmpty(addContactName.getText().toString())) {
            ToastUtil.toast(getString(R.string.cloudLink_contacts_nameEmpty));
            return false;
        }
        // Name length is measured by UIUtil.getSubjectLength, not String.length, and may be at
        // most 64 by that measure; it is given the untrimmed text.
        if (UIUtil.getSubjectLength(addContactName.getText().toString()) > 64) {
            ToastUtil.toast(getString(R.string.cloudLink_contacts_nameToLong));
            return false;
        }
        String phone = addContactTerminal.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toast(getString(R.string.cloudLink_contacts_terminalEmpty));
            return false;
        }
        // The terminal limit is 127 UTF-16 chars of untrimmed text, so 128 characters fail.
        if (phone.length() > 127) {
            ToastUtil.toast(getString(R.string.cloudLink_TerminalLength));
            return false;
        }
        String mail = addContactMail.getText().toString();
        // Mail is optional: empty passes, otherwise the whole string must match the pattern.
        // Validation uses the untrimmed text while contactSaveLogic stores the trimmed one, so a
        // leading space fails here.
        if (!mail.isEmpty() && !mail.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
            ToastUtil.toast(getString(R.string.cloudLink_emailError));
            return false;
        }

        contactSaveLogic(phone);
        return true;
    }

    /**
     * Every text value is trimmed. uc_acc is put trimmed first, then replaced by the trimmed
     * phone just before the insert.
     */
    private void contactSaveLogic(String phone) {
        ContentValues values = new ContentValues();
        values.put("name", addContactName.getText().toString().trim());
        values.put("phone", addMobileNumber.getText().toString().trim());
        values.put("dept", addContactDept.getText().toString().trim());
        values.put("mail", addContactMail.getText().toString().trim());
        values.put("uc_acc", addContactTerminal.getText().toString().trim());
        // first_name holds FirstLetterUtil.getAllPinYin of the trimmed name, computed at insert
        // time.
        values.put("first_name", FirstLetterUtil.getAllPinYin(addContactName.getText().toString().trim()));
        // add_user records the logged-in account from LoginManger; trim is called on it, so
        // getAccount must return non-null here.
        values.put("add_user", LoginManger.getInstance().getAccount().trim());
        values.put("gender", "6");
        values.put("add_type", "LocalContact");
        values.put("personal_id", addContactPersonalId.getText().toString().trim());
        // The duplicate check compares the trimmed terminal text with what ContactUtils.getUcAcc
        // returns. When it is already there, nothing is inserted.
        if (!ContactUtils.getUcAcc(this).contains(phone.trim())) {
            values.put("uc_acc", phone.trim());
            // A count above zero counts as success and closes the screen; zero or below keeps the
            // form open for another attempt.
            if (mPresenter.addLocalContacts(values) > 0) {
                ToastUtil.toast(getString(R.string.cloudLink_saveSuccess));
                finish();
            } else {
                ToastUtil.toast(getString(R.string.cloudLink_saveFail));
            }
        } else {
            ToastUtil.toast(getResources().getString(R.string.cloudLink_hasThisMenber));
        }
    }

    /**
     * Acts only on the toolbar home arrow but returns true for every item, so none falls through
     * to default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            String temp = TextUtils.concat(addContactDept.getText().toString(), addContactMail.getText().toString()
                    , addContactName.getText().toString(), addContactTerminal.getText().toString(), addMobileNumber.getText().toString()).toString();
            // Leaving with name or terminal empty exits without asking, since save() would reject
            // such a form; otherwise the user chooses to save or discard.
            if (addContactName.getText().toString().isEmpty() || addContactTerminal.getText().toString().isEmpty()) {
                finish();
            } else {
                cloudLinkDialog = new CloudLinkDialog(this);
                cloudLinkDialog.setStr_message(this.getResources().getString(R.string.cloudLink_saveContact), null);
                // The dialog is dismissed either way; the screen closes only when save() returns
                // true, so a validation error keeps the user on the form.
                cloudLinkDialog.setYes(getString(R.string.cloudLink_contacts_save), null, () -> {
                    if (save()) {
                        cloudLinkDialog.dismiss();
                        finish();
                    } else {
                        cloudLinkDialog.dismiss();
                    }
                });
                // Discard: close the dialog and the screen without saving.
                cloudLinkDialog.setNo(getString(R.string.cloudLink_contacts_noSave), null, () -> {
                    cloudLinkDialog.dismiss();
                    finish();
                });
                cloudLinkDialog.show();
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's link to this screen before super.onDestroy runs.
        mPresenter.detachView();
        super.onDestroy();
    }
}
