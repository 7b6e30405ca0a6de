/*
 * Shows a read-only profile for the signed-in user: name, organisation, middle URI, mobile, email
 * and personal meeting ID. Most values come from LoginManger's userInfoParam. The meeting ID is
 * the stored access number joined with the conference ID and passed through UIUtil.splitString.
 * Any empty value hides its row.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.base.TsdkUserInfoParam;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.UIUtil;

public class PersonalDataActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields through PersonalDataActivity_ViewBinding, so
     * they are null before that call.
     */
    @BindView(R.id.name)
    SuperTextView name;
    @BindView(R.id.dept)
    SuperTextView dept;
    @BindView(R.id.ucAcc)
    SuperTextView ucAcc;
    @BindView(R.id.phone)
    SuperTextView phone;
    @BindView(R.id.mail)
    SuperTextView mail;
    @BindView(R.id.ps_person_id)
    SuperTextView personID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        // Must run before initView, which uses the bound fields.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolBar(toolbar, true, getResources().getString(R.string.cloudLink_mine_personData));
        initView();
    }

    private void initView() {
        // userInfoParam is used with no null check, so the login data must already be in place
        // when this screen opens.
        TsdkUserInfoParam userInfoParam = LoginManger.getInstance().userInfoParam;
        //设置编号，接入号
        String mAccessNumber = EncryptedSPTool.getString("vmr_acceddnumber");
        String mConfId = EncryptedSPTool.getString("vmr_conf_id");
        // Built the same way as the ID on the personal meeting ID screen, so both screens show the
        // same value.
        String splitString = UIUtil.splitString(mAccessNumber + mConfId);
        //数据为空时隐藏
        if (TextUtils.isEmpty(userInfoParam.getUserName())) {
            name.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(userInfoParam.getAccountOrgName())) {
            dept.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(userInfoParam.getTerminalMiddleuri())) {
            ucAcc.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(userInfoParam.getAccountMobile())) {
            phone.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(userInfoParam.getAccountEmail())) {
            mail.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(splitString)) {
            personID.setVisibility(View.GONE);
        }
        // The text is set even on hidden rows; the checks above only decide visibility.
        name.setLeftBottomString(userInfoParam.getUserName());
        dept.setLeftBottomString(userInfoParam.getAccountOrgName());
        ucAcc.setLeftBottomString(userInfoParam.getTerminalMiddleuri());
        personID.setLeftBottomString(splitString);
        phone.setLeftBottomString(userInfoParam.getAccountMobile());
        mail.setLeftBottomString(userInfoParam.getAccountEmail());
    }
}
