/*
 * Edits one saved local contact in the add-contact layout. onCreate reads the contact from the
 * intent, fills the form and remembers the terminal number it opened with. save checks the fields
 * in order and stops at the first failure with a toast. It then updates the LocalContacts row
 * matched by the remembered number and the logged-in account. Only when a row changed does it copy
 * the trimmed values into the contact and return it to the caller. If the update hits no row, the
 * screen stays open and the caller's contact is left untouched.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.ixtanex.common.utils.ToastUtil;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.database.DatabaseHelper;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.contact.ContactUtils;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;

/**
 * Edits a saved local contact, using the add-contact form. The contact comes in as "ldapContact"
 * from ContactDetailActivity; the same checks as adding apply, the row of this account keyed by the
 * old terminal number is updated, and the edited contact goes back as "ldapContact" with RESULT_OK.
 */
public class EditContactActivity extends BaseActivity {

    private EditText name;
    private EditText mobile;
    private EditText dept;
    private EditText terminal;
    private EditText mail;
    private EditText personalId;
    private TsdkLdapContactsInfo info;
    /**
     * Terminal number when the screen opened. It keys the row to update, and it lets an unchanged
     * number pass the duplicate check.
     */
    private String oldUcAcc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cantact);
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolBar(toolbar, true, getResources().getString(R.string.cloudLink_contacts_editContact));
        name = findViewById(R.id.add_contact_name);
        mobile = findViewById(R.id.add_mobile_number);
        dept = findViewById(R.id.add_contact_dept);
        terminal = findViewById(R.id.add_contact_terminal);
        mail = findViewById(R.id.add_contact_mail);
        personalId = findViewById(R.id.add_contact_personal_id);
        // The personal id field and its tip are switched on here so the stored id can be edited.
        personalId.setVisibility(View.VISIBLE);
        findViewById(R.id.add_contact_personal_id_tips).setVisibility(View.VISIBLE);

        info = (TsdkLdapContactsInfo) getIntent().getSerializableExtra(Constant.LDAP_CONTACTS_INFO);
        // Without an extra, an empty contact is used and oldUcAcc is null. The update then keys on
        // an empty uc_acc, so it normally matches no row and save reports failure.
        if (info == null) {
            info = new TsdkLdapContactsInfo();
        }
        oldUcAcc = info.getUcAcc();
        name.setText(info.getName());
        mobile.setText(info.getMobile());
        dept.setText(info.getDeptName());
        // The terminal field edits ucAcc, stored in column uc_acc. The mobile field above goes to
        // the column named phone.
        terminal.setText(info.getUcAcc());
        mail.setText(info.getEmail());
        personalId.setText(info.getVmrIdentityNumber());
        View save = findViewById(R.id.save_contact_button);
        save.setEnabled(true);
        save.setOnClickListener(v -> save());
    }

    private void save() {
        String newName = name.getText().toString().trim();
        // Despite its name, phone holds the terminal number, not the mobile field.
        String phone = terminal.getText().toString().trim();
        String email = mail.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.toast(getString(R.string.cloudLink_contacts_nameEmpty));
            return;
        }
        // The name limit is 64 as measured by UIUtil.getSubjectLength, not by String.length.
        if (UIUtil.getSubjectLength(newName) > 64) {
            ToastUtil.toast(getString(R.string.cloudLink_contacts_nameToLong));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toast(getString(R.string.cloudLink_contacts_terminalEmpty));
            return;
        }
        // The terminal number is limited to 127 characters by String.length.
        if (phone.length() > 127) {
            ToastUtil.toast(getString(R.string.cloudLink_TerminalLength));
            return;
        }
        if (!email.isEmpty() && !email.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
            ToastUtil.toast(getString(R.string.cloudLink_emailError));
            return;
        }
        // A new terminal number must not belong to another saved contact.
        if (!phone.equals(oldUcAcc) && ContactUtils.getUcAcc(this).contains(phone)) {
            ToastUtil.toast(getString(R.string.cloudLink_hasThisMenber));
            return;
        }
        // Column names must match the LocalContacts table. The trimmed texts go in here and are
        // read back from values below, so the contact returned equals what was written.
        ContentValues values = new ContentValues();
        values.put("name", newName);
        values.put("phone", mobile.getText().toString().trim());
        values.put("dept", dept.getText().toString().trim());
        values.put("mail", email);
        values.put("uc_acc", phone);
        // first_name holds the full pinyin of the new name from FirstLetterUtil.getAllPinYin, so
        // it is rebuilt on every save.
        values.put("first_name", FirstLetterUtil.getAllPinYin(newName));
        values.put("personal_id", personalId.getText().toString().trim());
        String account = LoginManger.getInstance().getAccount();
        // Opens the database with helper version 15 for this one update and closes it straight
        // after.
        SQLiteDatabase db = new DatabaseHelper(this, "cloundlink.db", null, 15).getWritableDatabase();
        // Matching on both uc_acc and add_user limits the update to this account's row. Nulls
        // become empty strings because SQLite bind arguments cannot be null.
        int rows = db.update("LocalContacts", values, "uc_acc=? and add_user=?",
                new String[]{oldUcAcc == null ? "" : oldUcAcc, account == null ? "" : account.trim()});
        db.close();
        // Zero rows means nothing was saved. The contact object is not touched, and the user can
        // retry.
        if (rows <= 0) {
            ToastUtil.toast(getString(R.string.cloudLink_saveFail));
            return;
        }
        info.setName(newName);
        info.setMobile(values.getAsString("phone"));
        info.setDeptName(values.getAsString("dept"));
        info.setEmail(email);
        info.setUcAcc(phone);
        info.setVmrIdentityNumber(values.getAsString("personal_id"));
        ToastUtil.toast(getString(R.string.cloudLink_saveSuccess));
        // The contact goes back under the same key it arrived with, so the caller can read it as
        // it reads its input.
        setResult(RESULT_OK, new Intent().putExtra(Constant.LDAP_CONTACTS_INFO, info));
        finish();
    }
}
