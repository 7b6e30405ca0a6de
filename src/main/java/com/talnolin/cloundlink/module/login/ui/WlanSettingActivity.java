/*
 * Shows the WLAN settings screen: onCreate inflates its layout and passes the layout's title bar,
 * with the WLAN title string, to the base class's initToolBar, and adds no other behaviour.
 */
package com.talnolin.cloundlink.module.login.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;

public class WlanSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_setting);

        Toolbar toolbar = findViewById(R.id.title_bar);
        initToolBar(toolbar,true,getResources().getString(R.string.cloudLink_WLAN));
    }
}
