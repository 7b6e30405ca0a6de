/*
 * Shows the welcome screen and routes its three buttons through onViewClicked. Joining a meeting
 * only shows an error toast, login opens LoginActivity and closes this screen, and the settings
 * link opens LoginSettingActivity on top of it.
 */
package com.talnolin.cloundlink.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.ixtanex.common.utils.ToastUtil;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.join_meeting)
    Button joinMeeting;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.tv_login_setting)
    TextView tvLoginSetting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);


    }

    @OnClick({R.id.join_meeting, R.id.btn_login, R.id.tv_login_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.join_meeting:
                ToastUtil.toast(getResources().getString(R.string.cloudLink_login_gongnengError));
                break;
            case R.id.btn_login:
                // finish() removes this screen from the back stack, so pressing back from login
                // does not return here.
                startActivity(new Intent(this,LoginActivity.class));
                finish();
                break;
            case R.id.tv_login_setting:
                // There is no finish here, so pressing back returns to the welcome screen.
                startActivity(new Intent(this,LoginSettingActivity.class));
                break;
        }
    }
}
