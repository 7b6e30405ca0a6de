/*
 * Shows two call-notification switches, one for vibration and one for ringing, and keeps each
 * value in EncryptedSPTool storage. initView reads the stored values, then initListener attaches
 * handlers that write every change back, so the switches shown on entry match the store.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;

public class CallNotifyActivity extends BaseActivity {
    @BindView(R.id.ps_vibration)
    SuperTextView psVibration;
    @BindView(R.id.ps_receiving_ring)
    SuperTextView psReceivingRing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_notify);
        ButterKnife.bind(this);
        initToolBar(findViewById(R.id.toolbar_layout), true, getResources().getString(R.string.cloudLink_mine_callNotification));
        initView();
        initListener();
    }

    private void initView() {
        // The key is the logged-in account followed by a suffix, so each account has its own
        // setting: account "user1" reads "user1is_vibration". A missing key defaults to true,
        // meaning on.
        psVibration.setSwitchIsChecked(EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "is_vibration", true));
        psReceivingRing.setSwitchIsChecked(EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "is_receiving_ring", true));
    }

    private void initListener() {
        // The listeners are attached only after the initial values are set, so loading the state
        // does not pass through these handlers.
        psVibration.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.d("Setting callNotify change: vibration = " + isChecked);
            // Reads the account again on each change, using the same key scheme as initView.
            EncryptedSPTool.putBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "is_vibration", isChecked);
        });
        psReceivingRing.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.d("Setting callNotify change: receivingRing = " + isChecked);
            EncryptedSPTool.putBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "is_receiving_ring", isChecked);
        });
    }
}
