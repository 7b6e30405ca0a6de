/*
 * Builds the personal settings screen. After binding its views, it shows a personal-ID row only
 * for accounts flagged in encrypted preferences, decides whether the change-password entry is
 * visible, and sends each tapped row to its own activity. Meeting state from MeetingController
 * blocks the language entry and greys out advanced settings while a meeting is minimized or in aux
 * mode. Logout goes through a confirmation dialog; on success it clears a set of stored account
 * keys and exits the app. A nested AsyncTask zips a log folder on external storage and hands the
 * archive to a share chooser, with a loading dialog shown around the work.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.FileUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.view.CloudLinkDialog;
import com.ixtanex.common.utils.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;

/**
 * 个人设置
 */
public class PersonalSettingActivity extends BaseActivity {

    @BindView(R.id.ps_language)
    TextView psLanguage;
    @BindView(R.id.ps_call_notification)
    TextView psCallNotification;
    @BindView(R.id.ps_change_pwd)
    TextView psChangePwd;
    @BindView(R.id.ps_logs_button)
    SuperTextView psLogsButton;
    @BindView(R.id.ps_about_app)
    TextView psAboutApp;
    @BindView(R.id.ps_cancel)
    Button psCancel;
    @BindView(R.id.ps_person_id)
    LinearLayout psPersonId;
    @BindView(R.id.ps_person_number)
    TextView psPersonNumber;
    @BindView(R.id.tv_advanced_settings)
    TextView tvAdvancedSettings;
    SendLogTask task;
    @BindView(R.id.ps_common_setting)
    TextView psCommonSetting;
    /**
     * Created on the first logout tap and reused afterwards, so repeated taps share one dialog
     * instance.
     */
    private CloudLinkDialog cloudLinkDialog;
    /**
     * Loading dialog that SendLogTask shows before zipping and closes after starting the share
     * chooser; it must be assigned before that task runs.
     */
    private LoadingDialog dialog;
    /**
     * Cached from the "is_vmr" preference in onCreate; it is false until then and when the key is
     * absent.
     */
    private boolean mIsVmr = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_setting);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout and fails if a required one is missing.
        ButterKnife.bind(this);
        initToolBar((Toolbar) findViewById(R.id.toolbar),true, getResources().getString(R.string.cloudLink_mine_setting));

        TextView textAbout = findViewById(R.id.ps_about_app);
        // The label is the about text followed directly by the app name, with no separator in
        // between.
        textAbout.setText(getResources().getString(R.string.cloudLink_login_about) + getResources().getString(R.string.app_name));

        mIsVmr = EncryptedSPTool.getBoolean("is_vmr", false);
        LogUtil.logTagged("PersonalSettingActivity", mIsVmr + "");
        // The personal-ID row appears only when both the stored VMR flag and isService3 hold;
        // otherwise it keeps its layout visibility.
        if (mIsVmr && UIUtil.isService3()) {
            psPersonId.setVisibility(View.VISIBLE);
            // The access number and conference ID are joined with no separator before splitString
            // formats the result for display.
            String numberId = EncryptedSPTool.getString("vmr_acceddnumber") + EncryptedSPTool.getString("vmr_conf_id");
            String number = UIUtil.splitString(numberId);
            psPersonNumber.setText(number);
        }
        // Change-password visibility is settled once here and is not re-checked in onResume.
        initView();
    }

    /**
     * 认证类型为1时显示修改密码；非isService3时还要求已配置登录服务器SIP地址
     */
    private void initView() {
        if (UIUtil.isService3()) {
            // AUTH_TYPE defaults to 0, so with no stored type the entry stays hidden.
            if (EncryptedSPTool.getInt(Constant.AUTH_TYPE,0) == 1) {
                psChangePwd.setVisibility(View.VISIBLE);
            } else {
                psChangePwd.setVisibility(View.GONE);
            }
        } else {
            // Both conditions must hold: a null or empty SIP URL hides the entry even when the
            // auth type is 1.
            if (!TextUtils.isEmpty(EncryptedSPTool.getString(
                    "login_server_sip_url")) && EncryptedSPTool.getInt(Constant.AUTH_TYPE,0) == 1) {
                psChangePwd.setVisibility(View.VISIBLE);
            } else {
                psChangePwd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each id listed here has a case below; views not in this list never reach the method, and the
     * default branch is only a fallback.
     */
    @OnClick({R.id.ps_language, R.id.ps_call_notification, R.id.ps_change_pwd, R.id.ps_about_app, R.id.ps_cancel, R.id.ps_person_id, R.id.tv_advanced_settings,R.id.ps_common_setting})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ps_person_id:
                intent = new Intent(this, PersonalConferenceIDActivity.class);
                startActivity(intent);
                break;
            case R.id.ps_language:
                // While a meeting is minimized or in aux mode the language screen is not opened
                // and the user gets a toast instead.
                if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting_notchangelanguage));
                } else {
                    intent = new Intent(this, LanguageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ps_call_notification:
                intent = new Intent(this, CallNotifyActivity.class);
                startActivity(intent);
                break;
            case R.id.ps_common_setting:
                intent = new Intent(this, CommonSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ps_change_pwd:
                intent = new Intent(this, ChangePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.ps_about_app:
                intent = new Intent(this, AboutAppActivity.class);
                startActivity(intent);
                break;
            case R.id.ps_cancel:
                logout();
                break;
            case R.id.tv_advanced_settings:
                intent = new Intent(this, AdvancedSettingsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    private void logout() {
        if (cloudLinkDialog == null) {
            cloudLinkDialog = new CloudLinkDialog(this);
        }
        // Returning early keeps a second tap from resetting the message and callbacks and showing
        // the dialog again while it is still open.
        if (cloudLinkDialog.isShowing()) {
            return;
        }
        cloudLinkDialog.setStr_message(getResources().getString(R.string.cloudLink_mine_confirmCancel), null);
        // Confirm callback: it shows a progress indicator, then treats a logout() result of 0 as
        // success and any other value as failure.
        cloudLinkDialog.setYes(getString(R.string.cloudLink_mine_cancellation), getResources().getColorStateList(R.color.video_exit), () -> {
            showLoading(getResources().getString(R.string.cloudLink_login_logouting));
            if (LoginManger.getInstance().logout() == 0) {
                // The value stored under LOGIN_ACCOUNT is itself used as the key to remove, so the
                // entry keyed by the account name goes away, while the LOGIN_ACCOUNT entry is not
                // removed here.
                EncryptedSPTool.remove(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT));
                EncryptedSPTool.remove("is_vmr");
                EncryptedSPTool.remove("vmr_acceddnumber");
                EncryptedSPTool.remove("vmr_conf_id");
                EncryptedSPTool.remove("is_guest_switch_open");
                EncryptedSPTool.remove("isAgreeRiskGuestPwdRandomWarning");
                EncryptedSPTool.remove("isAgreeRiskPersonalId");
                EncryptedSPTool.remove("isAgreeRiskGuestPwd");
                EncryptedSPTool.remove("isAgreeRiskChairmanPwd");
                EncryptedSPTool.remove("is_vmr_2.0_id");
                EncryptedSPTool.remove("meeting_chairman");
                // On success the dialog is closed and the app exited; the loading indicator is not
                // hidden on this path.
                cloudLinkDialog.dismiss();
                exitApp();
            } else {
                // The failure path hides the loading indicator and shows a toast, leaving every
                // stored key untouched.
                hideLoading();
                ToastUtil.toast(getString(R.string.cloudLink_mine_cancellationFail));
            }
        });
        // Cancel only dismisses the dialog; nothing is logged out or removed.
        cloudLinkDialog.setNo(getString(R.string.cloudLink_cancel), getResources().getColorStateList(R.color.dialog_button_yes), () -> {
            cloudLinkDialog.dismiss();
        });
        cloudLinkDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-evaluated on every resume, so advanced settings are enabled again once the meeting is
        // no longer minimized or aux; setEnabled(false) also stops taps from reaching
        // onViewClicked.
        if(MeetingController.getInstance().isMinimize()|| MeetingController.getInstance().isAux()){
            tvAdvancedSettings.setTextColor(getResources().getColor(R.color.basicSetupText));
           tvAdvancedSettings.setEnabled(false);
        }else {
            tvAdvancedSettings.setTextColor(getResources().getColor(R.color.appTextNormal));
           tvAdvancedSettings.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Zips the log folder in the background, then on the main thread offers the archive through a
     * share chooser; the loading dialog stays up from onPreExecute until onPostExecute.
     */
    class SendLogTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            // 执行压缩日志操作
            String logPath = Environment.getExternalStorageDirectory() + "/HWCloudLink/";
            // This path must match the one rebuilt in onPostExecute, since the path string is the
            // only link between the two steps.
            String zipPath = Environment.getExternalStorageDirectory() + "/CloudLink_operation.zip";
            try {
                FileUtil.ZipFolder(logPath, zipPath);
            } catch (Exception e) {
            }
            // The result is always null and onPostExecute does not use it.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            String zipPath = Environment.getExternalStorageDirectory() + "/CloudLink_operation.zip";
            File zipFile = new File(zipPath);
            // The authority string must match a FileProvider declared for the app, or
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(PersonalSettingActivity.this.getApplicationContext(), "com.talnolin.cloundlink.provider", zipFile);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The zip is shared under a text/plain MIME type.
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            Intent chooser = Intent.createChooser(intent, zipFile.getName());
            startActivity(chooser);
            // The dialog closes only after the chooser has been started.
            dialog.close();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the loading dialog is visible for
            // the whole zip step.
            dialog.show();
        }
    }
}
