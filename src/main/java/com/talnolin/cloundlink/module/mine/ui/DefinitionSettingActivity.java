/*
 * Lets the user choose between two video definition levels, high and standard, with a radio group.
 * onCreate inflates and binds the views, builds two-tone labels for the high and standard buttons,
 * then calls init. init registers the selection listener and only then restores the saved choice.
 * Each selection passes a numeric policy to the Tsdk video definition setting and stores the same
 * number as a string in EncryptedSPTool. The next visit reads that string back, and onResume
 * closes the screen whenever MeetingController reports a minimized or aux state.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;

public class DefinitionSettingActivity extends BaseActivity {

    private static final String TAG = "DefinitionSettingActivity";
    @BindView(R.id.hd)
    RadioButton hd;
    @BindView(R.id.sd)
    RadioButton sd;
    @BindView(R.id.sh)
    RadioButton sh;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.AppBarLayout01)
    AppBarLayout AppBarLayout01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_setting);
        // Binding must follow setContentView, because the generated binder looks the views up in
        // the window's decor view and fails if any of them is missing.
        ButterKnife.bind(this);
        initToolBar(toolbar,true,getResources().getString(R.string.cloudLink_mine_definitionSetting));
        initSDText();
        initHDText();
        // init runs after the label setup, so restoring the checked state fires the listener on
        // buttons that are already fully set up.
        init();
    }

    /**
     * Builds the standard button's label as the main string at 16dp in #333333, then a space and
     * an ideographic space, then the grey string at 13dp in #999999.
     */
    private void initSDText(){
        String sdWarming = getString(R.string.cloudLink_mine_standardDefinition);
        String greyStr = getString(R.string.cloudLink_mine_standardDefinition_grey);
        SpannableStringBuilder sdSpanStrBuilder = new SpannableStringBuilder(sdWarming);
        // The size flag true makes 16 a dp value, so the text scales with screen density.
        sdSpanStrBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,sdWarming.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sdSpanStrBuilder.setSpan(new AbsoluteSizeSpan(16,true),0,sdWarming.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sdSpanStrBuilder.append(" \u3000");
        sdSpanStrBuilder.append(greyStr);
        // These two spans are set after the appends and run from the end of the main string to the
        // end of the builder, so they cover both the separator and the grey text.
        sdSpanStrBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),sdWarming.length(),sdSpanStrBuilder.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sdSpanStrBuilder.setSpan(new AbsoluteSizeSpan(13,true),sdWarming.length(),sdSpanStrBuilder.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sd.setText(sdSpanStrBuilder);
    }

    /**
     * Same layout as initSDText, using the high-definition strings on the hd button.
     */
    private void initHDText(){
        String hdWarming = getString(R.string.cloudLink_mine_highDefinition);
        String greyStr = getString(R.string.cloudLink_mine_highDefinition_grey);
        SpannableStringBuilder hdSpanStrBuilder = new SpannableStringBuilder(hdWarming);
        hdSpanStrBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,hdWarming.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        hdSpanStrBuilder.setSpan(new AbsoluteSizeSpan(16,true),0,hdWarming.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
         hdSpanStrBuilder.append(" \u3000");
         hdSpanStrBuilder.append(greyStr);
        hdSpanStrBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),hdWarming.length(),hdSpanStrBuilder.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
         hdSpanStrBuilder.setSpan(new AbsoluteSizeSpan(13,true),hdWarming.length(),hdSpanStrBuilder.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        hd.setText(hdSpanStrBuilder);
    }

    private void init(){
        // High maps to policy 1 and standard to policy 2, and the stored string matches that
        // number. Any other checked id, including sh, leaves both the SDK and the stored value
        // untouched.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.hd:
                    setVideoDefinitionPolicy(1);
                    // The key joins two constants with an underscore, and the restore block below
                    // reads the same key.
                    EncryptedSPTool.putString(Constant.LOGIN_ACCOUNT+ "_" + Constant.DEFINITION_SETTING,"1");
                    LogUtil.d("Setting definition change hd");
                    break;
                case R.id.sd:
                    setVideoDefinitionPolicy(2);
                    EncryptedSPTool.putString(Constant.LOGIN_ACCOUNT+ "_" + Constant.DEFINITION_SETTING,"2");
                    LogUtil.d("Setting definition change sd");
                    break;
                default:
                    break;
            }
        });

        // The listener is already registered, so checking a button here also resends its policy to
        // the SDK and rewrites the same value. If the value is missing or is neither "1" nor "2",
        // no button is checked and no policy is sent.
        if (EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT + "_" + Constant.DEFINITION_SETTING)!= null && EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT + "_" + Constant.DEFINITION_SETTING).equals("1")){
            hd.setChecked(true);
        } else if (EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT + "_" + Constant.DEFINITION_SETTING)!= null && EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT + "_" + Constant.DEFINITION_SETTING).equals("2")){
            sd.setChecked(true);
        }

    }

    /**
     * Logs the requested policy, applies it through the TsdkManager singleton, then logs and
     * returns the SDK's int result.
     */
    private int setVideoDefinitionPolicy(int policy) {
        LogUtil.i(TAG, "setVideoDefinitionPolicy Policy-->" + policy);
        int result = TsdkManager.getInstance().setVideoDefinitionPolicy(policy);
        LogUtil.i(TAG, "setVideoDefinitionPolicy Result-->" + result);
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Either MeetingController flag ends this screen each time it comes to the foreground.
        if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
            finish();
        }

    }
}
