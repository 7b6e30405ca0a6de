/*
 * Lets the user change their login password. Each of the three password fields has a clear icon
 * that is visible only while the field has text, and an eye icon that switches between plain and
 * masked display. Tapping save runs changePassword, which checks the input locally and then passes
 * the old and new password to the SDK login manager. The server's answer arrives later as a local
 * broadcast: it is registered in onCreate and unregistered in onDestroy, and onReceive turns the
 * "code-param" payload into a success toast or an error dialog. If a meeting is minimized or
 * showing the aux stream, the save tap first asks for confirmation.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.ecterminalsdk.base.TsdkLoginChangePasswordParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.view.CloudLinkDialog;
import com.ixtanex.common.utils.ToastUtil;

/**
 * Listens for the password-change result broadcast through LocalBroadcastReceiver. The bound
 * fields below are filled by ChangePwdActivity_ViewBinding, so they stay null until
 * ButterKnife.bind runs in onCreate.
 */
public class ChangePwdActivity extends BaseActivity implements LocalBroadcastReceiver {


    private static final String TAG = "ChangePwdActivity";


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.AppBarLayout01)
    AppBarLayout AppBarLayout01;

    @BindView(R.id.ps_old_pwd)
    EditText psOldPwd;
    @BindView(R.id.ps_new_pwd)
    EditText psNewPwd;
    @BindView(R.id.ps_confirm_pwd)
    EditText psConfirmPwd;
    @BindView(R.id.change_pwd_tips)
    TextView changePwdTips;
    @BindView(R.id.save_server_button)
    Button saveServerButton;

    @BindView(R.id.img_new_pwd)
    ImageView imgNewPwd;
    @BindView(R.id.img_confirm_pwd)
    ImageView imgConfirmPwd;
    @BindView(R.id.iv_pass_clean)
    ImageView ivPassClean;

    @BindView(R.id.iv_password_show)
    ImageView ivPasswordShow;
    //控制密码显示隐藏
    private boolean isDisplayPasswordFlag = false;

    @BindView(R.id.iv_password_show_new)
    ImageView ivPasswordShowNew;
    //控制密码显示隐藏
    private boolean isDisplayPasswordFlagNew = false;

    @BindView(R.id.iv_password_show_confirm)
    ImageView ivPasswordShowConfirm;
    //控制密码显示隐藏
    private boolean isDisplayPasswordFlagConfirm = false;


    /**
     * Lists the single action this screen handles. The same array is passed to register and to
     * unregister, so an action added here is both subscribed and released.
     */
    private String[] mActions = new String[]{
            "com.huawei.opensdk.login.changepwd"

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // Must run after setContentView, because binding looks the views up in the content view.
        // Must also run before init(), which dereferences the bound fields.
        ButterKnife.bind(this);
        // Registers before the user can tap save, so a result broadcast for this screen's request
        // cannot arrive unheard.
        LocalBroadcast.getInstance().registerBroadcast(this, mActions);
        initToolBar(findViewById(R.id.toolbar), true, getResources().getString(R.string.cloudLink_mine_changePwd));

        init();
    }

    /**
     * Attaches the clear-icon watchers and the three show/hide toggles. Each field has its own
     * icon and flag, so the fields never affect one another.
     */
    private void init() {
        // beforeTextChanged sees the old text and onTextChanged sees the new text. When "a" is
        // typed into an empty field, the first call hides the icon and the second shows it. When
        // the last character is deleted, onTextChanged sees "" and hides it again.
        psOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (s.toString().equals("")) {
                    isShowCleanButton(ivPassClean, false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().equals("")) {

                    isShowCleanButton(ivPassClean, false);
                } else {
                    isShowCleanButton(ivPassClean, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        psNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (s.toString().equals("")) {
                    isShowCleanButton(imgNewPwd, false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().equals("")) {

                    isShowCleanButton(imgNewPwd, false);
                } else {
                    isShowCleanButton(imgNewPwd, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        psConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (s.toString().equals("")) {
                    isShowCleanButton(imgConfirmPwd, false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().equals("")) {

                    isShowCleanButton(imgConfirmPwd, false);
                } else {
                    isShowCleanButton(imgConfirmPwd, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The helper is given the inverted flag before the flag itself flips, so after each tap
        // the flag matches what is displayed. All three flags start false, meaning masked.
        ivPasswordShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsDisplayPasswordImageView(!isDisplayPasswordFlag);
                isDisplayPasswordFlag = !isDisplayPasswordFlag;
            }
        });

        ivPasswordShowNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsDisplayPasswordNewImageView(!isDisplayPasswordFlagNew);
                isDisplayPasswordFlagNew = !isDisplayPasswordFlagNew;
            }
        });

        ivPasswordShowConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsDisplayPasswordConfirmImageView(!isDisplayPasswordFlagConfirm);
                isDisplayPasswordFlagConfirm = !isDisplayPasswordFlagConfirm;
            }
        });


    }


    @Override
    public void onReceive(String action, Object o) {
        // Only the change-password action is handled. Any other action string falls through and
        // does nothing.
        switch (action) {
            case "com.huawei.opensdk.login.changepwd":
                // 结果格式："结果码-附加参数"
                String result = (String) o;
                // The payload must hold an integer, a "-", then a parameter. For example,
                // "33554457-8" gives changeResult 33554457 and minLength "8".
                int changeResult = Integer.valueOf(result.split("-")[0]);
                String minLength = result.split("-")[1];
                switch (changeResult) {
                    case 0:
                        ToastUtil.toast(getResources().getString(R.string.cloudLink_login_changePwdSuccess));
                        LogUtil.d("Setting change passWord success");
                        // On success, stores the change_pwd flag and removes the entry whose key
                        // is the value currently saved under LOGIN_ACCOUNT.
                        EncryptedSPTool.putBoolean("change_pwd", true);
                        EncryptedSPTool.remove(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT));
                        break;
                    // Each listed code has its own message string. Only codes 33554457 and
                    // 33554466 use the two-argument dialog, which appends minLength to the message
                    // through pwdTip.
                    case 33554456: {
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_18));
                        break;
                    }
                    case 33554457: {
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_19), minLength);
                        break;
                    }
                    case 33554458: {
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1A));
                        break;
                    }
                    case 33554459: {
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1B));
                        break;
                    }
                    case 33554460: {
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1C));
                        break;
                    }
                    case 33554461: {
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1D));
                        break;
                    }
                    case 33554462: {
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1E));
                        break;
                    }
                    case 33554463: {
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1F));
                        break;
                    }
                    case 33554464: {
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_20));
                        break;
                    }
                    case 33554466: {
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_22), minLength);
                        break;
                    }
                    case 33554467: {
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_23));
                        break;
                    }
                    case 33554485: {
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_35));
                        break;
                    }
                    case 33554497: {

                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_41));
                        break;
                    }

                    // Any code not listed, including new ones the server may send, shows the
                    // generic change-failed message.
                    default: {
                        showDialog(getResources().getString(R.string.cloudLink_login_changePwdFail));
                        break;
                    }
                }

        }
    }


    /**
     * 点击事件：清除编辑框或修改密码
     *
     * @param view
     */
    @OnClick({R.id.img_new_pwd, R.id.img_confirm_pwd, R.id.iv_pass_clean, R.id.save_server_button})
    public void viewClick(View view) {
        // The four ids in @OnClick route here through the binding class. The clear cases set the
        // text to "", and the field's watcher then hides the icon that was tapped.
        switch (view.getId()) {
            case R.id.iv_pass_clean: {
                psOldPwd.setText("");
                break;
            }

            case R.id.img_new_pwd: {
                psNewPwd.setText("");
                break;

            }

            case R.id.img_confirm_pwd: {
                psConfirmPwd.setText("");
                break;

            }

            case R.id.save_server_button:
                // The change goes ahead only when UIUtil.isFastClick() returns true. Otherwise the
                // user gets the fast-click toast and no request is sent.
                if (UIUtil.isFastClick()) {
                    // 小屏或观看辅流状态先弹窗确认
                    if (MeetingController.getInstance().isMinimize() ||
                            MeetingController.getInstance().isAux()) {
                        // The dialog cannot be cancelled, so the user must choose Yes or No. Yes
                        // runs changePassword before dismissing; No only dismisses.
                        CloudLinkDialog dialog = new CloudLinkDialog(ChangePwdActivity.this);
                        dialog.setStr_message(getString(R.string.cloudLink_meeting_change_pwd), null);
                        dialog.setOnlyYes(false);
                        dialog.setCancelable(false);
                        dialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
                            changePassword();
                            dialog.dismiss();
                        });
                        dialog.setNo(getString(R.string.cloudLink_cancel), null, () -> {
                            dialog.dismiss();
                        });
                        dialog.show();
                    } else {
                        changePassword();
                    }
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                }
                break;
        }
    }

    /**
     * Each check below shows a dialog and returns at the first failure, so the SDK is called only
     * when all of them pass. The values are trimmed first, so the space check rejects only inner
     * spaces: "ab 12" fails, while " ab12 " becomes "ab12" and passes.
     */
    public  void changePassword(){
        String sOldpwd = psOldPwd.getText().toString().trim();
        String sNewpwd = psNewPwd.getText().toString().trim();
        String sConfirmpwd = psConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(sNewpwd) || TextUtils.isEmpty(sConfirmpwd) || TextUtils.isEmpty(sOldpwd)) {
            showDialog(getResources().getString(R.string.cloudLink_mine_inputPwdNull));
            return;
        }

        // An empty value was already rejected above, so this compares two non-empty trimmed
        // strings exactly, including case.
        if (!sNewpwd.equals(sConfirmpwd)) {
            showDialog(getResources().getString(R.string.cloudLink_login_pwdEqual));
            return;
        }
        if (sNewpwd.contains(",") || sNewpwd.contains(" ") ||
                sConfirmpwd.contains(",") || sConfirmpwd.contains(" ")) {
            showDialog(getResources().getString(R.string.cloudLink_login_inputPwdError));
            return;
        }
        // Example: "abcdef" has one character class and is rejected. "abc123" has two and passes.
        if (!pwdIsTrue(sNewpwd) || !pwdIsTrue(sConfirmpwd)) {
            showDialog(getResources().getString(R.string.cloudLink_login_inputPwdError));
            return;
        }
        // The confirm value is sent as the new password. It equals sNewpwd at this point because
        // of the equality check.
        TsdkLoginChangePasswordParam param = new TsdkLoginChangePasswordParam();
        param.setOldPassword(sOldpwd);
        param.setNewPassword(sConfirmpwd);
        // A return of 0 means the request was handed off, and the real result comes later through
        // onReceive. A non-zero return shows the failure dialog at once, and no broadcast handling
        // is involved.
        int changType = TsdkManager.getInstance().getLoginManager().changePassword(param);
        LogUtil.logResult("changePassword", "修改密码", changType);
        if (0 != changType) {
            showDialog(getResources().getString(R.string.cloudLink_login_changePwdFail));
        }
    }
    // 大写字母、小写字母、数字、符号中至少包含两类
    private boolean pwdIsTrue(String strPwd) {
        // Each regex is wrapped in .* on both sides, so one character of a class anywhere counts.
        // Each class adds at most 1, giving a count from 0 to 4. Characters outside all four sets,
        // such as non-ASCII letters, add nothing.
        int iCount = 0;
        if (strPwd.matches(".*[A-Z]+.*")) {
            iCount++;
        }
        if (strPwd.matches(".*[a-z]+.*")) {
            iCount++;
        }
        if (strPwd.matches(".*[0-9]+.*")) {
            iCount++;
        }
        // The symbol set includes "," but a comma is rejected earlier in changePassword, so here
        // it never counts toward a valid password.
        if (strPwd.matches(".*[~!@#$%^&*()\\-_+|<>,.?/:;'\\[\\]{}\"]+.*")) {
            iCount++;
        }
        if (iCount >= 2) {

            return true;
        } else {

            return false;
        }
    }


    /**
     * INVISIBLE keeps the icon's layout space, so the field does not shift as it appears and
     * disappears. Turning clickable off stops a hidden icon from clearing the field.
     */
    private void isShowCleanButton(ImageView ivPassClean, boolean isShow) {
        if (isShow) {
            ivPassClean.setVisibility(View.VISIBLE);
            ivPassClean.setClickable(true);

        } else {
            ivPassClean.setVisibility(View.INVISIBLE);
            ivPassClean.setClickable(false);
        }
    }

    /**
     * Used for error codes that carry a minimum-length parameter. The message is built by pwdTip,
     * and the dialog has only a Yes button, which just dismisses it.
     */
    private void showDialog(String string, String symbols) {
        CloudLinkDialog dialog = new CloudLinkDialog(this);
        dialog.setOnlyYes(true);
        dialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
            dialog.dismiss();

        });
        dialog.setStr_message(pwdTip(string, symbols), null);
        dialog.show();
    }


    /**
     * Same single-button dialog, but shows the message exactly as given.
     */
    private void showDialog(String string) {
        CloudLinkDialog dialog = new CloudLinkDialog(this);
        dialog.setOnlyYes(true);
        dialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
            dialog.dismiss();

        });
        dialog.setStr_message(string, null);
        dialog.show();
    }

    /**
     * Builds the message by joining the base text, tip1, the server's parameter and tip2 in that
     * order. For parameter "8", the 8 sits between the two tip strings.
     */
    private String pwdTip(String string, String symbols) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(string)
                .append(this.getResources().getString(R.string.cloudLink_changepwd_tip1))
                .append(symbols)
                .append(this.getResources().getString(R.string.cloudLink_changepwd_tip2));
        return stringBuilder.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same actions that onCreate registered, so broadcasts stop reaching this
        // activity once it is destroyed.
        LocalBroadcast.getInstance().unRegisterBroadcast(this, mActions);
    }

    //设置图片
    private void setIsDisplayPasswordImageView(boolean isVisiblePwd) {
        // true shows the old password as plain text with the eye icon. false masks it and shows
        // the not-view icon. The other two setters do the same for their own fields.
        if (isVisiblePwd) {
            ivPasswordShow.setImageResource(R.drawable.ic_eye);
            //显示，明文
            psOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPasswordShow.setImageResource(R.drawable.ic_password_not_view);
            //隐藏，密文显示
            psOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }


    }
    //设置图片
    private void setIsDisplayPasswordNewImageView(boolean isVisiblePwd) {
        if (isVisiblePwd) {
            ivPasswordShowNew.setImageResource(R.drawable.ic_eye);
            //显示，明文
            psNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPasswordShowNew.setImageResource(R.drawable.ic_password_not_view);
            //隐藏，密文显示
            psNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    //设置图片
    private void setIsDisplayPasswordConfirmImageView(boolean isVisiblePwd) {
        if (isVisiblePwd) {
            ivPasswordShowConfirm.setImageResource(R.drawable.ic_eye);
            //显示，明文
            psConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPasswordShowConfirm.setImageResource(R.drawable.ic_password_not_view);
            //隐藏，密文显示
            psConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }
}
