/*
 * Shows the bandwidth settings screen, whose single WLAN row opens WlanSettingActivity. Views are
 * bound in onCreate before the toolbar is set up.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.login.ui.WlanSettingActivity;

public class BindSettingActivity extends BaseActivity {
    @BindView(R.id.wlan)
    TextView wlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_setting);
        ButterKnife.bind(this);
        initToolBar(findViewById(R.id.toolbar_layout), true, getResources().getString(R.string.cloudLink_mine_bandwidthSetting));
    }

    /**
     * This method takes no View argument because only one id is bound here, so every call means
     * the WLAN row was tapped.
     */
    @OnClick({R.id.wlan})
    public void onViewClicked() {
        Intent intent = new Intent(this, WlanSettingActivity.class);
        startActivity(intent);
    }
}
