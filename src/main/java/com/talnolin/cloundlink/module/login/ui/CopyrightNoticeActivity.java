package com.talnolin.cloundlink.module.login.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.utils.UIUtil;

/**
 * 版权声明界面
 */

public class CopyrightNoticeActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyright_notice);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolBar(toolbar, true,
                getResources().getString(R.string.cloudLink_login_copyrightNotice));
        // The text is the app name, two spaces, then the version name returned by
        // UIUtil.getAppVersionName.
        tvVersion.setText(getResources().getString(R.string.app_name) + "  " + UIUtil.getAppVersionName(this));
    }
}
