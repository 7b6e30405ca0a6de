/*
 * Lets the user edit the remark of one contact passed in as the serializable "contact" extra.
 * Pressing the update button writes the text under the "remark" key through LocalContactPresenter,
 * keyed by the contact's UC account. It then returns the same text to the caller as the "remark"
 * result extra with RESULT_OK and closes.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.contact.presenter.LocalContactPresenter;

public class ModifyRemarkActivity extends BaseActivity {

    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.update_remark)
    Button updateRemark;
    private TsdkLdapContactsInfo contacts;
    private LocalContactPresenter mPresenter;
    private String contactNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_remark);
        ButterKnife.bind(this);
        Toolbar mToolbar = findViewById(R.id.toolbar);

        initToolBar(mToolbar, true, getResources().getString(R.string.cloudLink_modifyRemark));
        initView();
    }

    private void initView() {
        // The extra is required: the cast and getUcAcc() run without a guard, so starting this
        // screen without a "contact" extra throws here.
        contacts = (TsdkLdapContactsInfo) getIntent().getSerializableExtra("contact");
        contactNum = contacts.getUcAcc();
    }

    @OnClick(R.id.update_remark)
    public void onViewClicked() {
        ContentValues cv = new ContentValues();
        cv.put("remark", remark.getText().toString());
        // Null stands in for the contract view, as this activity does not implement one and only
        // needs the stored update.
        mPresenter = new LocalContactPresenter(null, this);
        mPresenter.updateLocalContact(cv, contactNum);
        // The result carries the same text that was handed to updateLocalContact, read again from
        // the field.
        Intent intent = new Intent();
        intent.putExtra("remark", remark.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the presenter only exists once the remark was saved
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
