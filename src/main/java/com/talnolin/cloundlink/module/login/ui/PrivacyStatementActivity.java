/*
 * Shows the privacy statement from a bundled HTML asset in a WebView. When launched with the
 * "is_from_spalsh" extra set to true, it shows an agree button. Pressing that button records that
 * the first run is over, forwards to the login or welcome screen and closes this screen. Otherwise
 * the button is hidden and disabled.
 */
package com.talnolin.cloundlink.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.utils.MYSPUtils;

public class PrivacyStatementActivity extends BaseActivity {

    @BindView(R.id.agree_and_continue)
    Button agreeAndContinue;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_statement);
        ButterKnife.bind(this);
        // Defaults to false, so a launch without this extra gets the form without the button.
        boolean isFromSplash = getIntent().getBooleanExtra("is_from_spalsh", false);

        // 初始化toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (isFromSplash) {
            initToolBar(toolbar, false, getResources().getString(R.string.cloudLink_login_privacyStatement));
            agreeAndContinue.setVisibility(View.VISIBLE);
            // Visibility and enabled state are set together in both branches, so the button is
            // clickable only in the splash case.
            agreeAndContinue.setEnabled(true);
        } else {
            initToolBar(toolbar, true, getResources().getString(R.string.cloudLink_login_privacyStatement));
            agreeAndContinue.setVisibility(View.GONE);
            agreeAndContinue.setEnabled(false);
        }
        initWebView();
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();

        settings.setGeolocationEnabled(false);//防止外部网页通过 Geolocation.

        settings.setAllowContentAccess(false);//不可访问其他程序资源

        settings.setJavaScriptEnabled(false);//不使用Js
        webView.loadUrl("file:///android_asset/privacy.html");

    }

    @OnClick(R.id.agree_and_continue)
    public void onViewClicked() {
        // A data Uri on this activity's intent is passed on to LoginActivity unchanged; without
        // one, the flow goes to WelcomeActivity.
        if (getIntent().getData() != null) {
            Intent intent = new Intent(PrivacyStatementActivity.this, LoginActivity.class);
            intent.setData(getIntent().getData());
            startActivity(intent);
        } else {
            startActivity(new Intent(PrivacyStatementActivity.this, WelcomeActivity.class));
        }
        // Stores false under is_first_in after the next screen is started and before this one
        // finishes.
        MYSPUtils.put("is_first_in", false);
        // Called right after startActivity so that the fade applies to this transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }
}
