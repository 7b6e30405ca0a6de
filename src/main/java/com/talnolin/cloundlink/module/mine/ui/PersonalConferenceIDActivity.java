/*
 * Lets the user view and change the chairman and guest passwords of their personal meeting room.
 * Each password has an on/off switch and an eye icon that masks or shows it. initView reads the
 * stored access number, conference ID, passwords and switch flags from EncryptedSPTool, fills the
 * views and attaches every listener. Save checks the network and that each enabled switch has a
 * password, then passes both passwords to updateVmrInfo. The broadcast receiver, registered in
 * onCreate and removed in onDestroy, handles the outcome: on result 0 it stores the passwords and
 * closes the screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.ixtanex.common.utils.ToastUtil;

/**
 * The chairman and guest parts use mirrored code paths for the switch, panel, field and eye icon,
 * so a change to one path usually needs the same change in the other.
 */
public class PersonalConferenceIDActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PersonalConferenceIDActivity";

    /**
     * Eye icons; onClick uses them to switch the matching password field between masked and plain
     * text.
     */
    private ImageView mChairManSwitch;
    private ImageView mGuestSwitch;
    private Button mBtnSave;
    //接入号、会议ID、个人会议ID
    private String mAccessNumber, mConfId, vmrNumberId;
    private EditText mChairManText, mGuestText;
    /**
     * 是否显示密码
     */
    private boolean isDisplayPasswordFlag = false;
    private boolean isGuestDisplayPasswordFlag = false;
    /**
     * Switches that enable the guest and chairman passwords; save validation reads their checked
     * state, not the mIs...SwitchOpen booleans.
     */
    private SuperTextView mGuestPwdSwitch;
    private SuperTextView mChairmanPwdSwitch;
    /**
     * Mirror the switch states and are stored under is_chairman_switch_open and
     * is_guest_switch_open; both read as true when nothing is stored.
     */
    private boolean mIsChairmanSwitchOpen;
    private boolean mIsGuestSwitchOpen;
    /**
     * Panels holding each password field; initView only makes them VISIBLE, and turning a switch
     * off hides them.
     */
    private LinearLayout mGuestControlDisplay;
    private LinearLayout mChairmanControlDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_conference_id);
        // Registered before initView so the receiver is active for the whole life of the screen;
        // onDestroy removes it using the same name array.
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
        initView();
    }
    /**
     * The only broadcast name this receiver acts on; any other name is logged and ignored.
     */
    private final String[] broadcastNames = new String[]{"com.huawei.opensdk.conf.updateVmrSucceed"};
    LocalBroadcastReceiver receiver = new LocalBroadcastReceiver() {
        @Override
        public void onReceive(String broadcastName, final Object obj) {
            // A null payload is dropped here because it is cast to TsdkCommonResult below.
            if (obj == null) {
                LogUtil.logTagged(TAG, "obj is null");
                return;
            }
            if ("com.huawei.opensdk.conf.updateVmrSucceed".equals(broadcastName)) {
                TsdkCommonResult result = (TsdkCommonResult) obj;
                // Runs on the UI thread because it reads the edit fields, shows toasts and
                // finishes the activity.
                runOnUiThread(()-> {
                    LogUtil.logObjects(TAG,result.result);
                    // 67109102：更新VMR信息失败
                    if (result.result == 67109102) {
                        ToastUtil.toast(getString(R.string.cloudLink_update_vmrinfo_failed));
                    }else if(result.result ==0){
                            // On success, the current text of both fields is stored so the next
                            // visit shows it again. A field whose switch was turned off was
                            // cleared to an empty string, so an empty password is stored for it.
                            EncryptedSPTool.putString("vmr_chairmanpwd",mChairManText.getText().toString());
                            EncryptedSPTool.putString("vmr_guestpwd",mGuestText.getText().toString());
                            ToastUtil.toastCentre(getApplicationContext().getResources().getString(R.string.cloudLink_vmr_save_success));
                            finish();
                    } else {
                        // Any other nonzero code gets the generic update-failed toast.
                        ToastUtil.toast(getString(R.string.cloudLink_update_setting_pwd_failed));
                    }
                });
            } else {
                LogUtil.logTagged(TAG,"broadcastName 广播名不明确");
                return;
            }
        }
    };
    /**
     * Order matters: the switches are first set from the stored flags, then overridden once the
     * stored passwords are loaded. The text watchers and switch listeners are attached last, so
     * this initial setup does not enable save or trigger the switch logic.
     */
    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        mGuestPwdSwitch = findViewById(R.id.tv_guest_pwd_switch);
        mChairmanPwdSwitch = findViewById(R.id.tv_chairman_pwd_switch);
        mIsChairmanSwitchOpen = EncryptedSPTool.getBoolean("is_chairman_switch_open",true);
        mIsGuestSwitchOpen = EncryptedSPTool.getBoolean("is_guest_switch_open",true);
        mGuestControlDisplay = findViewById(R.id.ll_guest_control_display);
        mChairmanControlDisplay = findViewById(R.id.ll_chairman_control_display);

        mChairmanPwdSwitch.setSwitchIsChecked(mIsChairmanSwitchOpen);
        mGuestPwdSwitch.setSwitchIsChecked(mIsGuestSwitchOpen);

        mBtnSave = findViewById(R.id.btn_save);
        mChairManSwitch = findViewById(R.id.chairman_eye_switch);
        mGuestSwitch = findViewById(R.id.guest_eye_switch);
        TextView tv_tipss = findViewById(R.id.tv_tipss);
        TextView tv_id = findViewById(R.id.tv_personal_meeting_id);
        mAccessNumber = EncryptedSPTool.getString("vmr_acceddnumber");
        mConfId = EncryptedSPTool.getString("vmr_conf_id");
        // The displayed personal meeting ID is the stored access number joined with the conference
        // ID, passed through UIUtil.splitString. The same value is reused in the tips text and in
        // both switch-off warnings.
        vmrNumberId = UIUtil.splitString(mAccessNumber +mConfId);
        tv_id.setText(vmrNumberId);
        tv_tipss.setText(getResources().getString(R.string.cloudLink_setting_person_id_title1)+vmrNumberId
                +getResources().getString(R.string.cloudLink_setting_person_id_title2));
        mChairManSwitch.setOnClickListener(this);
        mGuestSwitch.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mChairManText = findViewById(R.id.chairman_null_menu_edit_text);
        mGuestText = findViewById(R.id.guest_null_menu_edit_text);
        // The stored passwords are loaded before the text watchers below are added, so filling the
        // fields does not enable the save button.
        mChairManText.setText(EncryptedSPTool.getString("vmr_chairmanpwd"));
        mGuestText.setText(EncryptedSPTool.getString("vmr_guestpwd"));
        // A switch is shown as on only when its stored flag is true and a stored password exists.
        // Example: is_guest_switch_open true with an empty vmr_guestpwd leaves the guest switch
        // off and its panel as the layout defines it.
        if (mIsGuestSwitchOpen&&!TextUtils.isEmpty(mGuestText.getText().toString())) {
            mGuestControlDisplay.setVisibility(View.VISIBLE);
            mGuestPwdSwitch.setSwitchIsChecked(true);
        }else {
            //说明来宾密码为空
            mGuestPwdSwitch.setSwitchIsChecked(false);
        }
        if (mIsChairmanSwitchOpen&&!TextUtils.isEmpty(mChairManText.getText().toString())) {
            mChairmanControlDisplay.setVisibility(View.VISIBLE);
            mChairmanPwdSwitch.setSwitchIsChecked(true);

        }else {
            //说明主持人密码为空
            mChairmanPwdSwitch.setSwitchIsChecked(false);
        }
        // Both fields start masked, which matches both display flags starting as false.
        mChairManText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mGuestText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        initToolBar(toolbar, true, getResources().getString(R.string.cloudLink_vmr_personal_id));
        findViewById(R.id.guest_null_menu_edit_text);
        mGuestText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit activates the save button, including an edit the length check then cuts
                // back.
                mBtnSave.setBackground(getResources().getDrawable(R.drawable.shape_button_select));
                mBtnSave.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
                int editStart = mGuestText.getSelectionStart();
                int editEnd = mGuestText.getSelectionEnd();
                // Caps the password at 6 characters by removing the character just before the
                // cursor. Example: with 6 characters and the cursor at the end, typing a 7th gives
                // a selection of 7..7, so delete(6, 7) drops it and the cursor moves back to 6.
                if (temp.length() > 6) {
                    s.delete(editStart - 1, editEnd);
                    mGuestText.setText(s);
                    mGuestText.setSelection(editEnd - 1);
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_limitPwd));
                }
            }
        });
        mChairManText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnSave.setBackground(getResources().getDrawable(R.drawable.shape_button_select));
                mBtnSave.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
                int editStart = mChairManText.getSelectionStart();
                int editEnd = mChairManText.getSelectionEnd();
                // Same 6-character cap, applied to the chairman field.
                if (temp.length() > 6) {
                    s.delete(editStart - 1, editEnd);
                    mChairManText.setText(s);
                    mChairManText.setSelection(editEnd - 1);
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_limitPwd));
                }
            }
        });
        mGuestPwdSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> {

            // Without a network the toggle is undone by setting the switch back to its previous
            // state, and nothing is stored.
            if (MeetingController.getInstance().isNotHaveNet()) {
                DialogUtil.tipsDialog(this,
                        getString(R.string.cloudLink_contacts_networkError),
                        getString(R.string.cloudLink_meeting_iKnow));
                mGuestPwdSwitch.setSwitchIsChecked(!isChecked);
                return;
            }
            // The state and preference are written before any dialog opens, so they already read
            // as off while the warning below is shown.
            mIsGuestSwitchOpen = isChecked;
            EncryptedSPTool.putBoolean("is_guest_switch_open",isChecked);
            if (isChecked) {
                mGuestControlDisplay.setVisibility(View.VISIBLE);
            }else {
                // Once the user has ticked the do-not-remind box, turning the switch off skips the
                // warning and at once hides the panel and clears the password.
                if(EncryptedSPTool.getBoolean("isAgreeRiskGuestPwd")){
                    mGuestControlDisplay.setVisibility(View.GONE);
                    mGuestText.setText("");
                }else {
                    String tips1 = getString(R.string.cloudLink_meeting_vmr_guestPwd_close_tips1);
                    String tips2 = getString(R.string.cloudLink_meeting_vmr_guestPwd_close_tips2);
                    String content = tips1+vmrNumberId+tips2;
                    // The checkbox writes isAgreeRiskGuestPwd. Confirming hides the panel and
                    // clears the field; cancelling shows the panel again and sets the switch back
                    // on.
                    DialogUtil.simpleCheckDialog(this, getString(R.string.cloudLink_meeting_bookMeetingWarning), content,getString(R.string.cloudLink_meeting_noTipsWarning),
                            (compoundButton, isCheckedT)->EncryptedSPTool.putBoolean("isAgreeRiskGuestPwd",isCheckedT),
                            (view) -> {
                                mGuestControlDisplay.setVisibility(View.GONE);
                                mGuestText.setText("");
                            },
                            (view)->{
                                mGuestControlDisplay.setVisibility(View.VISIBLE);
                                mGuestPwdSwitch.setSwitchIsChecked(true);
                            });
                }
            }
        });
        // Same flow as the guest switch, using the chairman flags, panel, field and
        // isAgreeRiskChairmanPwd.
        mChairmanPwdSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            if (MeetingController.getInstance().isNotHaveNet()) {
                DialogUtil.tipsDialog(this,
                        getString(R.string.cloudLink_contacts_networkError),
                        getString(R.string.cloudLink_meeting_iKnow));
                mChairmanPwdSwitch.setSwitchIsChecked(!isChecked);
                return;
            }
            mIsChairmanSwitchOpen = isChecked;
            EncryptedSPTool.putBoolean("is_chairman_switch_open",isChecked);

            if (isChecked) {
                mChairmanControlDisplay.setVisibility(View.VISIBLE);
            }else {
                if(EncryptedSPTool.getBoolean("isAgreeRiskChairmanPwd")){
                    mChairmanControlDisplay.setVisibility(View.GONE);
                    mChairManText.setText("");
                }else {
                    String tips1 = getString(R.string.cloudLink_meeting_vmr_chairmanPwd_close_tips1);
                    String tips2 = getString(R.string.cloudLink_meeting_vmr_chairmanPwd_close_tips2);
                    String content = tips1+vmrNumberId+tips2;
                    DialogUtil.simpleCheckDialog(this, getString(R.string.cloudLink_meeting_bookMeetingWarning), content,getString(R.string.cloudLink_meeting_noTipsWarning),
                            (compoundButton, isCheckedT)->EncryptedSPTool.putBoolean("isAgreeRiskChairmanPwd",isCheckedT),
                            (view)->{
                                mChairmanControlDisplay.setVisibility(View.GONE);
                                mChairManText.setText("");
                            },
                            (view)->{
                                mChairmanControlDisplay.setVisibility(View.VISIBLE);
                                mChairmanPwdSwitch.setSwitchIsChecked(true);
                            });
                }
            }
        });
    }
    /**
     * The chairman eye icon uses isDisplayPasswordFlag and the guest eye icon uses
     * isGuestDisplayPasswordFlag. Each click toggles only the clicked field.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chairman_eye_switch:
                // The setter receives the negated flag before the flag itself flips, so it gets
                // the new state.
                setChairManIsDisplayPasswordImageView(!isDisplayPasswordFlag);
                isDisplayPasswordFlag = !isDisplayPasswordFlag;
                break;
            case R.id.guest_eye_switch:
                setGuestIsDisplayPasswordImageView(!isGuestDisplayPasswordFlag);
                isGuestDisplayPasswordFlag = !isGuestDisplayPasswordFlag;
                break;
            case R.id.btn_save:
                // Saving needs a network; without one only a tip dialog is shown.
                if (MeetingController.getInstance().isNotHaveNet()) {
                    DialogUtil.tipsDialog(this, getString(R.string.cloudLink_contacts_networkError),
                            getString(R.string.cloudLink_meeting_iKnow));
                    return;
                }

                // && binds tighter than ||, so the save is refused when either switch is on while
                // its field is empty. Example: chairman switch on with empty text blocks the save
                // even if the guest part is valid.
                if (mChairmanPwdSwitch.getSwitchIsChecked()&&mChairManText.getText().toString().length() == 0 || mGuestPwdSwitch.getSwitchIsChecked()&&mGuestText.getText().toString().length() == 0) {
                    ToastUtil.toast(getResources().getString(R.string.cloudLink_vmr_pwd_hint_tips));
                } else {
                    // Both passwords are always sent; a password whose switch was turned off was
                    // cleared to an empty string at that time.
                    TsdkVmrInfo tsdkVmrInfo = new TsdkVmrInfo();
                    tsdkVmrInfo.setGuestPwd(mGuestText.getText().toString());
                    tsdkVmrInfo.setChairmanPwd(mChairManText.getText().toString());
                    tsdkVmrInfo.getWithoutHostEnable();
                    int result = TsdkManager.getInstance().getConferenceManager().updateVmrInfo(tsdkVmrInfo);
                    // Only a nonzero immediate return is reported here; the success path runs when
                    // the broadcast arrives.
                    if (result != 0) {
                        ToastUtil.toast(getResources().getString(R.string.cloudLink_vmr_pwd_hint_tips));
                    }
                    LogUtil.logTagged("RESULT :", "" + result);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 来宾密码是否可见
     */
    private void setGuestIsDisplayPasswordImageView(boolean isFlag) {
        // Visible state: open-eye icon, a hint text, and HideReturnsTransformationMethod so the
        // characters show. The masked branch restores the other icon and
        // PasswordTransformationMethod but leaves the hint as set.
        if (isFlag) {
            mGuestSwitch.setImageResource(R.drawable.ic_eye_black);
            mGuestText.setHint(getResources().getString(R.string.cloudLink_vmr_pwd_hint_tips));
            // 设置密码为可见的
            mGuestText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mGuestSwitch.setImageResource(R.drawable.ic_password_not_view);
            mGuestText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 主持人密码是否可见
     */
    private void setChairManIsDisplayPasswordImageView(boolean isFlag) {
        // Same masking logic as the guest setter, applied to the chairman icon and field.
        if (isFlag) {
            mChairManSwitch.setImageResource(R.drawable.ic_eye_black);
            mChairManText.setHint(getResources().getString(R.string.cloudLink_vmr_pwd_hint_tips));
            // 设置密码为可见的
            mChairManText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mChairManSwitch.setImageResource(R.drawable.ic_password_not_view);
            mChairManText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same receiver and name array as the registration in onCreate.
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
    }
}
