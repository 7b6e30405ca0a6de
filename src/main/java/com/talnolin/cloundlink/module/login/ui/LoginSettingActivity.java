/*
 * Shows the login settings screen with five entry rows and a toolbar. Each row click arrives
 * through the bound listeners in onViewClicked, which picks the destination activity by the
 * clicked view's id and starts it.
 */
package com.talnolin.cloundlink.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.mine.ui.FeedbackActivity;

public class LoginSettingActivity extends BaseActivity {

    /**
     * Intent extra key. It is set to true only on the feedback screen launched from the
     * log-collection row below.
     */
    public static final String BEFORE_LOGIN = "before_login";

    @BindView(R.id.tv_serverSetting)
    TextView tvServerSetting;
    @BindView(R.id.tv_deviceCertificate)
    TextView tvDeviceCertificate;
    @BindView(R.id.tv_collectLog)
    TextView tvCollectLog;
    @BindView(R.id.tv_copyrightNotice)
    TextView tvCopyrightNotice;
    @BindView(R.id.tv_privacyStatement)
    TextView tvPrivacyStatement;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_setting);
        // Binding must follow setContentView, since the lookups search the layout that was just
        // set.
        ButterKnife.bind(this);

        // 初始化toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar title comes from the login-setting string resource.
        initToolBar(toolbar, true, getResources().getString(R.string.cloudLink_login_loginSetting));
    }

    @OnClick({R.id.tv_serverSetting, R.id.tv_deviceCertificate, R.id.tv_collectLog, R.id.tv_copyrightNotice, R.id.tv_privacyStatement})
    public void onViewClicked(View view) {
        Intent intent;
        // An id not listed here falls through without starting anything. Each case builds a fresh
        // explicit intent, and only the log-collection case adds an extra.
        switch (view.getId()) {
            case R.id.tv_serverSetting:
                intent = new Intent(LoginSettingActivity.this, ServerSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_deviceCertificate:
                intent = new Intent(LoginSettingActivity.this, DeviceCertifyActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_collectLog:
                intent = new Intent(LoginSettingActivity.this, FeedbackActivity.class);
                intent.putExtra(BEFORE_LOGIN, true);
                startActivity(intent);
                break;
            case R.id.tv_copyrightNotice:
                intent = new Intent(LoginSettingActivity.this, CopyrightNoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_privacyStatement:
                intent = new Intent(LoginSettingActivity.this, PrivacyStatementActivity.class);
                startActivity(intent);
                break;
        }
    }

}
