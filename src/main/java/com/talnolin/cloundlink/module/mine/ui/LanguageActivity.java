/*
 * Lets the user pick Chinese or English, stores the choice under the "language" preference key and
 * restarts the app once the choice is saved. The radio group is first set from the stored value,
 * or from the system locale when nothing is stored, and only then given its change listener. While
 * open, the screen listens for an incoming-call broadcast and closes itself when one arrives,
 * unregistering in onDestroy.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MYSPUtils;
import com.talnolin.cloundlink.utils.SwitchLanguageUtil;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.rg_language_change)
    RadioGroup rgLanguageChange;

    /**
     * Action names shared by register and unregister so that both use the same list.
     */
    private String[] broadcastNames = new String[]{"com.huawei.opensdk.call.call_coming"};

    /**
     * finish is posted to the UI thread so it runs there whichever thread delivers the broadcast.
     */
    private LocalBroadcastReceiver receiver = (action, extra) -> runOnUiThread(() -> finish());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);

        // Runs before initListener so that checking the saved choice does not fire the listener
        // and restart the app.
        initRadioButtonChecked();

        initToolBar((Toolbar) findViewById(R.id.toolbar), true, getResources().getString(R.string.cloudLink_mine_language));
        initListener();

    }

    /**
     * 根据SP读取用户选择的语言，选中对应的语言按钮
     */
    private void initRadioButtonChecked() {
        String language = (String) MYSPUtils.get("language", "");
        if (TextUtils.isEmpty(language)) {
            // 用户未设置语言，获取系统语言
            language = SwitchLanguageUtil.getLocale(getResources().getConfiguration()).getLanguage();
            LogUtil.zzz("用户未设置语言，获取系统语言为：" + language);
        }
        // Only "zh" and "en" select a button. Any other code, such as a system language that is
        // neither, leaves the group unchecked.
        switch (language) {
            case "zh":
                LogUtil.d("SP language read: zh");
                rgLanguageChange.check(R.id.rb_zh);
                break;
            case "en":
                LogUtil.d("SP language read: en");
                rgLanguageChange.check(R.id.rb_en);
                break;
            default:
                LogUtil.d("No match language type");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        super.onDestroy();
    }

    private void initListener() {
        rgLanguageChange.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_zh:
                    LogUtil.d("Setting language change: zh");
                    // The app restarts only if the commit succeeded. Otherwise the group is reset
                    // from what is stored.
                    if (MYSPUtils.putAndCommit("language", "zh")) {
                        SwitchLanguageUtil.restartApplication(this);
                    } else {
                        initRadioButtonChecked();
                    }
                    break;

                case R.id.rb_en:
                    if (MYSPUtils.putAndCommit("language", "en")) {
                        SwitchLanguageUtil.restartApplication(this);
                    } else {
                        initRadioButtonChecked();
                    }
                    LogUtil.d("Setting language change: en");

                    break;
                default:
                    break;
            }
        });
    }
}
