/*
 * Shows the common settings screen. It has a bandwidth entry that opens DefinitionSettingActivity,
 * and a switch that saves the "howl_auto_mute" preference and applies it through
 * TsdkManager.setConfigParam. The bandwidth entry is enabled or disabled in onResume from the
 * meeting's minimized state, so the check repeats each time the screen comes back into view.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;

public class CommonSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept as a field because onResume changes its color and enabled state after onCreate.
     */
    private TextView psBandwidthSetting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        psBandwidthSetting = findViewById(R.id.ps_bandwidth_setting);
        SuperTextView howlautomute = findViewById(R.id.howlautomute);
        initToolBar(toolbar, true, getResources().getString(R.string.cloudLink_mine_commonSetting));
        psBandwidthSetting.setOnClickListener(this);
        // Shows the stored value, or true if nothing has been saved yet. The listener is attached
        // afterwards, so this setup does not call setConfigParam.
        howlautomute.setSwitchIsChecked(EncryptedSPTool.getBoolean("howl_auto_mute", true));
        // Each toggle both saves the new value and pushes it to the SDK, so the stored preference
        // and the applied setting change together.
        howlautomute.getSwitch().setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                LogUtil.userAction("降噪处理打开");
                EncryptedSPTool.putBoolean("howl_auto_mute",true);
                TsdkManager.getInstance().setConfigParam(true);
            }else {
                LogUtil.userAction("降噪处理关闭");
                EncryptedSPTool.putBoolean("howl_auto_mute",false);
                TsdkManager.getInstance().setConfigParam(false);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();

        /**小屏状态，带宽设置不可操作*/
        if (MeetingController.getInstance().isMinimize()){
            // A disabled view no longer delivers onClick, and the dimmed color shows that it
            // cannot be used.
            psBandwidthSetting.setTextColor(getResources().getColor(R.color.basicSetupText));
            psBandwidthSetting.setEnabled(false);
        }else{
            psBandwidthSetting.setTextColor(getResources().getColor(R.color.appTextNormal));
            psBandwidthSetting.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only the bandwidth entry is wired to this listener, so this case handles every click
            // that reaches it.
            case R.id.ps_bandwidth_setting:{
                startActivity(new Intent(this,DefinitionSettingActivity.class));
            }
            break;
        }
    }
}
