/*
 * Lets a user replace a password: the old, new and confirm fields are checked locally, the request
 * goes to the terminal SDK's login manager, and the outcome comes back later as a local broadcast.
 * onCreate registers for the actions in mActions and onDestroy unregisters them, so results reach
 * onReceive only while the activity exists. On a success code the new password is stored under the
 * user name and returned to the caller with RESULT_OK before the activity finishes. Each known
 * error code maps to its own dialog message. Each field has a clear icon, shown only while the
 * field has text, and an eye icon that toggles masking.
 */
package com.talnolin.cloundlink.module.login.ui;

import android.content.Intent;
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
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.view.CloudLinkDialog;
import com.ixtanex.common.utils.ToastUtil;

public class FirstChangePwdActivity extends BaseActivity implements LocalBroadcastReceiver {
    private static final String TAG = "FirstChangePwdActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.AppBarLayout01)
    AppBarLayout AppBarLayout01;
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
    @BindView(R.id.ps_old_pwd)
    EditText psOldPwd;
    @BindView(R.id.iv_pass_clean)
    ImageView ivPassClean;
    @BindView(R.id.iv_password_show)
    ImageView ivPasswordShow;
    @BindView(R.id.iv_password_show_new)
    ImageView ivPasswordShowNew;
    @BindView(R.id.iv_password_show_confirm)
    ImageView ivPasswordShowConfirm;
    /**
     * Both come from the launching intent in init and stay null if the extras are absent; userName
     * is the key under which a successful new password is stored.
     */
    private String userName;
    private String passWord;
    /**
     * Actions this screen listens for: the first carries the change-password result and the second
     * closes the screen. The same array is passed to register and to unregister.
     */
    private String[] mActions = {"com.huawei.opensdk.login.changepwd",
            "com.talnolin.cloundlink.changepwdclose"};
    /**
     * USER_NAME and PASS_WORD are read from the launching intent; PASS_WORD and FIRST_CHANGE_PWD
     * are put on the result intent after a success.
     */
    public static final String USER_NAME = "userName";
    public static final String PASS_WORD = "passWord";
    public static final String FIRST_CHANGE_PWD = "firstChangePwd";

    /**
     * Current unmasked state of the old, new and confirm fields. They start false, which matches
     * masked input, and are flipped by the eye-icon listeners.
     */
    private boolean isDisplayPasswordFlag = false;
    private boolean isDisplayPasswordFlagNew = false;
    private boolean isDisplayPasswordFlagConfirm = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_change_pwd);
        ButterKnife.bind(this);
        // Registering before any request can be sent means a result broadcast cannot arrive
        // unheard; it is paired with the unregister in onDestroy.
        LocalBroadcast.getInstance().registerBroadcast(this, mActions);
        initToolBar(toolbar, true,
                getResources().getString(R.string.cloudLink_login_setNewPwd));
        // init must run after ButterKnife.bind, because it attaches listeners to the bound fields.
        init();
    }

    private void init() {
        Intent intent = getIntent();
        // The null check keeps userName and passWord null instead of failing when there is no
        // intent.
        if (intent != null) {
            userName = intent.getStringExtra(USER_NAME);
            passWord = intent.getStringExtra(PASS_WORD);
        }

        // Each of the three watchers keeps its clear icon in step with its field. onTextChanged
        // sees the text after the edit, so the icon shows for any non-empty text and hides once
        // the field is emptied. beforeTextChanged hides it as well while the text is still empty.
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

        // Each eye icon passes the negated flag to its setter first and then flips the flag, so
        // the flag matches the state just applied. For example, starting from false, the first tap
        // shows plain text and sets the flag to true.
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

    /**
     * Handles the three clear icons and the save button; the binding class routes clicks on these
     * ids here.
     */
    @OnClick(value = {R.id.img_new_pwd, R.id.img_confirm_pwd, R.id.save_server_button, R.id.iv_pass_clean})
    public void viewClick(View v) {
        String oldPwd, newPwd, confirmPwd;
        switch (v.getId()) {
            case R.id.img_new_pwd:
                psNewPwd.setText("");
                break;
            case R.id.img_confirm_pwd:
                psConfirmPwd.setText("");
                break;
            case R.id.iv_pass_clean:
                psOldPwd.setText("");
                break;
            case R.id.save_server_button:
                // Validation runs only when UIUtil.isFastClick() returns true. Otherwise a toast
                // is shown and nothing is sent.
                if (UIUtil.isFastClick()) {
                    // Values are trimmed, so leading or trailing spaces never reach the checks or
                    // the request. The old password is not checked for emptiness.
                    oldPwd = psOldPwd.getText().toString().trim();
                    newPwd = psNewPwd.getText().toString().trim();
                    confirmPwd = psConfirmPwd.getText().toString().trim();
                    // 新密码或确认密码为空
                    if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
                        showDialog(getResources().getString(R.string.cloudLink_mine_inputPwdNull));
                        return;
                    }
                    // 两次输入的密码不一致
                    if (!newPwd.equals(confirmPwd)) {
                        showDialog(getResources().getString(R.string.cloudLink_login_pwdEqual));
                        return;
                    }
                    // 密码包含SO特殊字符 、 或者  转义字符' ' 则提示修改密码失败
                    if (newPwd.contains(",") || newPwd.contains(" ") || confirmPwd.contains(",") || confirmPwd.contains(" ")) {
                        showDialog(getResources().getString(R.string.cloudLink_login_inputPwdError));
                        return;
                    }
                    // 校验密码
                    if (!pwdIsTrue(newPwd) || !pwdIsTrue(confirmPwd)) {
                        showDialog(getResources().getString(R.string.cloudLink_login_inputPwdError));
                        return;
                    }
                    // Reached only when the new and confirm values are non-empty and equal,
                    // contain no commas or spaces, and mix at least two character classes.
                    changePassword(oldPwd, newPwd);
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改密码
     */
    public void changePassword(String currentPwd, String newPwd) {
        // A non-zero return means the SDK refused the request at once; it is logged and shown as a
        // failure. A zero return shows nothing here, and the user sees the final outcome through
        // the change-password broadcast handled in onReceive.
        TsdkLoginChangePasswordParam changePasswordParam = new TsdkLoginChangePasswordParam();
        changePasswordParam.setOldPassword(currentPwd);
        changePasswordParam.setNewPassword(newPwd);
        int ret = TsdkManager.getInstance().getLoginManager().changePassword(changePasswordParam);
        if (ret != 0) {
            LogUtil.e(TAG, "change password is failed, return " + ret);
            showDialog(getResources().getString(R.string.cloudLink_login_changePwdFail));
        }
    }

    /**
     * 判断新密码是否符合要求
     *
     * @param str 新密码
     * @return 至少包含两类字符时返回true
     */
    private boolean pwdIsTrue(String str) {
        /**
         * 判断是否符合密码规范
         */
        int i = 0;
        // Counts which classes are present among uppercase, lowercase, digits and the listed
        // symbols, each class counted once however often it occurs. For example, "abc123" scores 2
        // and passes, "abcdef" scores 1 and fails, and an empty string scores 0.
        if (str.matches(".*[A-Z]+.*")) {
            i++;
        }
        if (str.matches(".*[a-z]+.*")) {
            i++;
        }
        if (str.matches(".*[0-9]+.*")) {
            i++;
        }
        // The hyphen and the square brackets are escaped so the character class takes them
        // literally. Commas are listed, but viewClick has already rejected them.
        if (str.matches(".*[~!@#$%^&*()\\-_+|<>,.?/:;'\\[\\]{}\"]+.*")) {
            i++;
        }
        if (i >= 2) {
            return true;
        }
        return false;
    }

    @Override
    public void onReceive(String action, Object object) {
        switch (action) {

            case "com.huawei.opensdk.login.changepwd":
                // The result payload must be a String holding a hyphen. The part before the first
                // hyphen is parsed as a decimal int code and the part after it becomes tips. For
                // example, "0-x" gives code 0 and tips "x", and any text after a second hyphen is
                // dropped.
                String result = (String) object;
                int code = Integer.valueOf(result.split("-")[0]);
                String tips = result.split("-")[1];
                switch (code) {
                    case 0:
                        // On success the new password is read again from the field, so what is
                        // stored and returned is the field's content when the broadcast arrives.
                        ToastUtil.toast(getResources().getString(R.string.cloudLink_login_changePwdSuccess));
                        // 保存上次登录密码
                        EncryptedSPTool.putString(userName, psNewPwd.getText().toString().trim());
                        // setResult hands the new password and the first-change flag to the
                        // activity that started this one for a result, and finish then closes this
                        // screen.
                        Intent intent = new Intent();
                        intent.putExtra(PASS_WORD, psNewPwd.getText().toString().trim());
                        intent.putExtra(FIRST_CHANGE_PWD, true);
                        setResult(RESULT_OK, intent);
                        finish();

                        break;
                    case 33554456:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_18));
                        break;
                    // Codes written in hex and in decimal are all plain int cases. Only 0x02000019
                    // and 0x02000022 also pass tips, which pwdTip builds into the message.
                    case 0x02000019:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_19), tips);
                        break;
                    case 0x0200001A:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1A));
                        break;
                    case 0x0200001B:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1B));
                        break;
                    case 0x0200001C:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1C));
                        break;
                    case 0x0200001D:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1D));
                        break;
                    case 0x0200001E:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1E));
                        break;
                    case 0x0200001F:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1F));
                        break;
                    case 0x02000020:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_20));
                        break;
                    case 0x02000022:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_22), tips);
                        break;
                    case 0x02000023:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_23));
                        break;
                    case 33554485:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_35));
                        break;
                    case 33554497:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_41));
                        break;
                    // Any code not listed falls back to the generic change-failure message.
                    default:
                        showDialog(getResources().getString(R.string.cloudLink_login_changePwdFail));
                        break;
                }
                break;
            // Closes this screen whenever the close action arrives, whatever its payload.
            case "com.talnolin.cloundlink.changepwdclose":
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The two-argument form builds its message with pwdTip. Both forms show a single confirm
     * button that only dismisses the dialog.
     */
    private void showDialog(String tips, String degree) {
        CloudLinkDialog cloudLinkDialog = new CloudLinkDialog(this);
        cloudLinkDialog.setOnlyYes(true);
        cloudLinkDialog.setYes(getString(R.string.cloudLink_sure), null, () -> cloudLinkDialog.dismiss());
        cloudLinkDialog.setStr_message(pwdTip(tips, degree), null);
        cloudLinkDialog.show();
    }

    private void showDialog(String tips) {
        CloudLinkDialog cloudLinkDialog = new CloudLinkDialog(this);
        cloudLinkDialog.setOnlyYes(true);
        cloudLinkDialog.setYes(getString(R.string.cloudLink_sure), null, () -> cloudLinkDialog.dismiss());
        cloudLinkDialog.setStr_message(tips, null);
        cloudLinkDialog.show();
    }

    /**
     * 修改密码的提示信息
     */
    private String pwdTip(String tips, String degree) {
        // Joins without separators, in this order: tips, the first template string, degree, then
        // the second template string.
        return tips + getResources().getString(R.string.cloudLink_changepwd_tip1) + degree
                + getResources().getString(R.string.cloudLink_changepwd_tip2);
    }

    /**
     * INVISIBLE keeps the icon's layout space, so the field does not shift as the icon appears.
     * Making it unclickable stops a hidden icon from clearing the field.
     */
    private void isShowCleanButton(ImageView imgView, boolean flag) {
        if (flag) {
            imgView.setVisibility(View.VISIBLE);
            imgView.setClickable(true);
        } else {
            imgView.setVisibility(View.INVISIBLE);
            imgView.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same action array used in onCreate, so no result broadcast reaches
        // a destroyed activity.
        LocalBroadcast.getInstance().unRegisterBroadcast(this, mActions);
    }

    /**
     * 设置是否显示密码,true则显示，否则隐藏
     * @param isDisplay
     */
    private void setIsDisplayPasswordImageView(boolean isDisplay) {
        // HideReturnsTransformationMethod shows the text as typed and PasswordTransformationMethod
        // masks it. The three setters differ only in which icon and field they change.
        if (isDisplay) {
            ivPasswordShow.setImageResource(R.drawable.ic_eye);
            psOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPasswordShow.setImageResource(R.drawable.ic_password_not_view);
            psOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 设置是否显示密码,true则显示，否则隐藏
     **/
    private void setIsDisplayPasswordNewImageView(boolean isDisplay) {
        if (isDisplay) {
            ivPasswordShowNew.setImageResource(R.drawable.ic_eye);
            psNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPasswordShowNew.setImageResource(R.drawable.ic_password_not_view);
            psNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 设置是否显示密码,true则显示，否则隐藏
     **/
    private void setIsDisplayPasswordConfirmImageView(boolean isDisplay) {
        if (isDisplay) {
            ivPasswordShowConfirm.setImageResource(R.drawable.ic_eye);
            psConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPasswordShowConfirm.setImageResource(R.drawable.ic_password_not_view);
            psConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
