/*
 * Shows the identity verification screen: it sets its layout and then gives the toolbar a back
 * button and a title from the string resources.
 */
package com.talnolin.cloundlink.module.login.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;

public class IdentityVerifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_verify);
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolBar(toolbar, true,
                getResources().getString(R.string.cloudLink_identityVerify));
    }
}
