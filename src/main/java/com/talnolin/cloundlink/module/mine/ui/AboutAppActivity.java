package com.talnolin.cloundlink.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.login.ui.CopyrightNoticeActivity;
import com.talnolin.cloundlink.module.login.ui.PrivacyStatementActivity;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.RichTextUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.api.CheckVersionCallBack;

public class AboutAppActivity extends BaseActivity {
    @BindView(R.id.software_version)
    SuperTextView softwareVersion;
    @BindView(R.id.copyright_notice)
    SuperTextView copyrightNotice;
    @BindView(R.id.privacy_statement)
    SuperTextView privacyStatement;
    @BindView(R.id.iv_log)
    ImageView iv_log;

    /**
     * Static, so the count is shared by every instance of this screen and outlives each one;
     * onDestroy and both dialog buttons set it back to 0.
     */
    private static int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        // Binding has to happen before initData, which writes to softwareVersion.
        ButterKnife.bind(this);
        initToolBar(findViewById(R.id.toolbar_layout), true, getResources().getString(R.string.cloudLink_login_about) + getResources().getString(R.string.app_name));
        initData();
    }

    private void initData() {
        // At first the row shows only the installed version, padded with spaces; a successful
        // check below may replace this text.
        softwareVersion.setRightString(UIUtil.getAppVersionName(this) + "    ");
        // 检查版本更新
        checkVersion();
    }

    @OnClick({R.id.copyright_notice, R.id.privacy_statement, R.id.iv_log})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // 版权声明
            case R.id.copyright_notice:
                intent = new Intent(this, CopyrightNoticeActivity.class);
                startActivity(intent);
                break;
            // 隐私声明
            case R.id.privacy_statement:
                intent = new Intent(this, PrivacyStatementActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_log:
                log();
                break;
            default:
                break;
        }
    }

    private void checkVersion() {
        NetUtil.checkVersion(new CheckVersionCallBack() {
            @Override
            public void success(String latestVersion, String url) {
                // Removes every "v" or "V", so "V1.2.0" becomes "1.2.0" before it is compared.
                String latestVersionNumber = latestVersion.replace("v", "").replace("V", "");
                String version = UIUtil.getAppVersionName(App.getContext());
                // Only a result of exactly 1 changes the row; any other result keeps the initial
                // text with no click listener. When it does change, the marked label, the unpadded
                // version, the arrow icon and the listener are set together.
                if (UIUtil.compareVersion(latestVersionNumber, version) == 1) {
                    softwareVersion.setLeftString(RichTextUtil.getNewText(getString(R.string.cloudLink_mine_softwareVersion)));
                    softwareVersion.setRightString(version);
                    softwareVersion.setRightIcon(R.drawable.ic_keyboard_arrow_right_24dp);
                    softwareVersion.setOnClickListener(v -> updateApp(getString(R.string.cloudLink_updateInfo), url, latestVersionNumber));
                }
                LogUtil.zzz(latestVersion + ":" + url);
            }

            @Override
            public void fail(int errorCode, String message) {
                // On failure the result is only logged, so the row keeps showing the installed
                // version.
                NetUtil.logFail("checkVersion", errorCode, message);
            }
        });
    }

    private void downLoadApk(String url, String latestVersionNumber) {
        // Passes the download address and the stripped version under the keys "url" and "version".
        Intent intent = new Intent(this, DownloadActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("version", latestVersionNumber);
        startActivity(intent);
    }

    private void updateApp(String content, String url, String latestVersionNumber) {
        DialogUtil.simpleAskDialog(AboutAppActivity.this, getString(R.string.cloudLink_mine_versionUpdate), content
                , getString(R.string.cloudLink_mine_updateImmediately), getString(R.string.cloudLink_mine_remindLater), v -> {
                    // On a 4G connection a second dialog asks again before downloading; otherwise
                    // the download screen opens at once.
                    if (NetUtil.is4G()) {
                        DialogUtil.simpleAskDialog(AboutAppActivity.this, getString(R.string.cloudLink_mine_update_4G)
                                , getString(R.string.cloudLink_mine_updateImmediately), getString(R.string.cloudLink_mine_remindLater), updateV -> downLoadApk(url, latestVersionNumber));
                    } else {
                        downLoadApk(url, latestVersionNumber);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The static value would otherwise carry over, so a new visit always starts counting taps
        // from zero.
        clickCount = 0;
        super.onDestroy();
    }

    private void log() {
        clickCount++;
        // Equality means the dialog appears only on the tenth tap; either button sets the count
        // back to 0.
        if (clickCount == 10) {
            DialogUtil.simpleAskDialog(AboutAppActivity.this,
                    "Application_Id:com.talnolin.cloundlink\nSHA:\n\u7c7b\u578b:release\n\u7248\u672c:1.6.9\n\u65f6\u95f4:2021/03/09 10:13",
                    v -> clickCount = 0, v -> clickCount = 0);
        }
    }

}
