/*
 * Builds the start-meeting screen and launches either a personal-ID meeting or a random meeting,
 * through the presenter or directly through the conference SDK. initView reads the stored account
 * and VMR settings to lay out the switches and the password field. initData gives the presenter
 * the caller as chairman, a time zone and a subject, and wires the start button to one of three
 * launch paths. When a guest password for a personal-ID meeting is edited in isService3 mode, it
 * is pushed to the server first, and the launch resumes only from the broadcast that reports
 * success. Each launch that passes validation arms a 40-second timeout on myHandler. The result
 * callbacks, an immediate join failure or onDestroy cancel it.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRecordMode;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.base.TsdkTimeZoneInfo;
import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.listener.OnClickEvent;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.meeting.contract.InitiateMeetingContract;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.meeting.presenter.InitiateMeetingPresenter;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.permission.EmptyFactory;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MathUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.api.SearchUsernameFormID;
import com.ixtanex.common.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 创建会议界面
 **/
public class InitiateMeetingActivity extends BaseActivity implements InitiateMeetingContract.ConfCreateView {

  private static final String TAG = "InitiateMeetingActivity";
  @BindView(R.id.me_meeting_type)
  SuperTextView meMeetingType;
  @BindView(R.id.microphone)
  SuperTextView microphone;
  @BindView(R.id.camera)
  SuperTextView camera;
  @BindView(R.id.me_start_now)
  Button meStartNow;
  @BindView(R.id.meeting_id_switch)
  SuperTextView meetingIdSwitch;
  @BindView(R.id.guest_pwd_switch)
  SuperTextView guestPwdSwitch;
  /**
   * One shared password input. Depending on the mode it holds the guest password, the password of
   * a non-isService3 random meeting, or a read-only VMR chairman password. Its text is what
   * createConference, createMeetingVmr2 and synServerPwd send.
   */
  @BindView(R.id.me_guest_pwd)
  EditText meGuestPwd;
  @BindView(R.id.guest_pwd)
  LinearLayout llGuestPwd;
  @BindView(R.id.ll_vmr_2_display)
  LinearLayout llVmr2Display;
  /**
   * Shown inside llVmr2Display only for VMR accounts when isService3() is false. It mirrors the
   * stored chairman password and has its own eye toggle.
   */
  @BindView(R.id.tv_chairman_pwd)
  TextView tvChairManPwd;
  @BindView(R.id.tv_meeting_pwdtype)
  TextView tvMeetingPwdType;
  @BindView(R.id.iv_user_expand)
  ImageView ivUserExpand;
  @BindView(R.id.iv_chairman_eye_switch)
  ImageView ivChairmanEyeSwitch;
  @BindView(R.id.tv_tipss)
  TextView tvTips;
  /**
   * Clear button for the password field. onTextChanged shows it only while the field has text and
   * the personal-ID switch is off.
   */
  @BindView(R.id.iv_pass_clean)
  ImageView imageView;
  @BindView(R.id.me_highSetting)
  TextView meHighSetting;
  /**
   * Both come from storage for VMR accounts. Joined end to end they form the personal meeting
   * number used to join or create. Passed through UIUtil.splitString, the joined value gives
   * vmrNumberId for display.
   */
  private String accessNumber;
  private String confId;
  /**
   * Read once from the stored is_vmr flag, defaulting to false. When false, the personal-ID switch
   * is hidden and unchecked, and onActivityResult re-shows that switch only when this is true.
   */
  private boolean isVmr;
  /**
   * Holds the guest-password switch state the user asked for. After the server accepts an
   * update, the broadcast handler persists this value.
   */
  private boolean mIsMeetingGuestSwitchOpen;
  /**
   * Starts as a video meeting, and only the type picker result changes it. It decides the media
   * type, whether the camera permission is requested and whether the camera row is visible.
   */
  private boolean isVideoConf = true;
  /**
   * True while the password field shows plain text. It starts false, matching the masking set in
   * initView.
   */
  private boolean isDisplayPasswordFlag = false;
  private boolean isDisplayChairmanPasswordFlag = false;
  private InitiateMeetingPresenter mPresenter;
  /**
   * Password last sent by synServerPwd. The receiver writes it to storage only after the server
   * reports result 0, so a rejected update never replaces the stored password.
   */
  private String mTempGuestPwd;
  /**
   * Listens for the app's join-success action, hides the loading dialog and closes the screen.
   * Closing also cancels any pending timeout through onDestroy.
   */
  private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equals("com.talnolin.cloundlink.joinconfsuccess")) {
        hideLoading();
        finish();
      }
    }
  };
  /**
   * Mirror the microphone and camera switches. Each change is also saved under the login account
   * plus a suffix: for account u100 the keys are u100_AUDIO and u100_VIDEO, which initView reads
   * back on the next visit.
   */
  private boolean isAudio = false;
  private boolean isVideo = false;
  /**
   * Set when the start button must push an edited guest password first. The success branch of the
   * receiver then calls createConference(true) and clears it. Each failure branch clears it
   * without launching.
   */
  private boolean mIsCreateConference = false;
  /**
   * Registered with LocalBroadcast in onCreate and unregistered in onDestroy. The receiver below
   * acts only on the VMR-update name.
   */
  private final String[] broadcastNames = new String[]{"com.huawei.opensdk.conf.updateVmrSucceed",
      "com.huawei.opensdk.call.end"};
  /**
   * Gets a broadcast name plus a payload. A null payload is logged and dropped. For the VMR-update
   * name the payload is cast to TsdkCommonResult, and the handling moves to the UI thread with
   * runOnUiThread because it changes views and may start a conference.
   */
  LocalBroadcastReceiver receiver = (name, obj) -> {
    if (obj == null) {
      LogUtil.logTaggedObjects(TAG,"broadcastNames:","obj is null");
      return;
    }
    LogUtil.logTaggedObjects(TAG,"broadcastNames:",broadcastNames[0]);
    if ("com.huawei.opensdk.conf.updateVmrSucceed".equals(name)) {
      TsdkCommonResult object1 = (TsdkCommonResult) obj;
      runOnUiThread(() -> {
        // A VMR update can end three ways. This specific failure code gets its own toast, any
        // other non-zero code gets a generic one, and both keep the switch state already in
        // storage.
        if (object1.result == 67109101) {
          ToastUtil.toast(getString(R.string.cloudLink_update_vmrinfo_failed));
          mIsCreateConference = false;
        } else if (object1.result == 0) {
          // The password the server accepted becomes the stored one and the guest switch state is
          // persisted. The field is then refilled from storage so it shows exactly what was saved.
          EncryptedSPTool.putString("vmr_guestpwd", mTempGuestPwd);
          EncryptedSPTool.putBoolean("is_guest_switch_open", mIsMeetingGuestSwitchOpen);
          meGuestPwd.setText(EncryptedSPTool.getString("vmr_guestpwd"));
          // Every call site of synServerPwd runs with the personal-ID switch on, so the
          // confirmation normally shows. It stays silent if the switch was turned off before the
          // reply arrived.
          if (meetingIdSwitch.getSwitchIsChecked()) {
            ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_guestpwd_change_success));
          }
          // A launch was waiting on this update, so it starts now as a VMR conference. Clearing
          // the flag keeps a later password sync from starting a second meeting.
          if (mIsCreateConference) {
            createConference(true);
            mIsCreateConference = false;
          }
        } else {
          mIsCreateConference = false;
          ToastUtil.toast(getString(R.string.cloudLink_update_setting_pwd_failed));
        }
      });
    }
  };
  /**
   * vmrNumberId is the display form of the personal meeting number, used in labels and warning
   * texts. vmrPwd is the stored guest password in isService3 mode, or the stored chairman password
   * otherwise.
   */
  private String vmrNumberId;
  private String vmrPwd;
  /**
   * Posts and cancels the 40-second launch timeout runnables.
   */
  private MyHandler myHandler = new MyHandler(this);

  /**
   * Views must be bound before initView touches them. Both receivers are registered before
   * initView and initData, so they are live before any user action can trigger a password sync or
   * a join.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_initiate_meeting);
    ButterKnife.bind(this);
    initToolBar(findViewById(R.id.me_toolBar), true,
        getResources().getString(R.string.cloudLink_meeting_initiateMeeting));
    LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    // 动态注册广播接收器，收到入会成功通知后关闭此页面
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.talnolin.cloundlink.joinconfsuccess");
    LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    initView();
    initData();
    // This covers opening the screen offline. Later connectivity changes arrive in
    // netWorkIsConnect.
    if (MeetingController.getInstance().isNotHaveNet()) {
      setGrayView(meStartNow);
    }
  }

  private void initView() {

    // Masked from the start. Only the eye icon and onResume change the transformation afterwards.
    meGuestPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    MeetingController.getInstance().setHasSetting(true);
    // The keys are the stored login account plus _VIDEO or _AUDIO, so each account keeps its own
    // camera and microphone choice.
    isVideo = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_VIDEO");
    isAudio = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_AUDIO");
    microphone.setSwitchIsChecked(isAudio);
    camera.setSwitchIsChecked(isVideo);
    isVmr = EncryptedSPTool.getBoolean("is_vmr", false);

    // VMR account: the personal-ID switch stays visible and is labelled with the personal meeting
    // number.
    if (isVmr) {
      accessNumber = EncryptedSPTool.getString("vmr_acceddnumber");
      confId = EncryptedSPTool.getString("vmr_conf_id");
      vmrNumberId = UIUtil.splitString(accessNumber + confId);
      meetingIdSwitch.setLeftString(getString(R.string.cloudLink_meeting_selfId) + vmrNumberId);

      // In isService3 mode the field carries the guest password. The stored switch state defaults
      // to open when nothing is stored. The switch is shown checked, with the row and password
      // filled in, only when a non-empty stored guest password also exists. Example: a stored
      // state of open with an empty password leaves the switch unchecked.
      if (UIUtil.isService3()) {
        vmrPwd = EncryptedSPTool.getString("vmr_guestpwd");
        guestPwdSwitch.setVisibility(View.VISIBLE);

        mIsMeetingGuestSwitchOpen = EncryptedSPTool.getBoolean("is_guest_switch_open", true);
        if (mIsMeetingGuestSwitchOpen && !TextUtils.isEmpty(vmrPwd)) {
          llGuestPwd.setVisibility(View.VISIBLE);
          meGuestPwd.setText(vmrPwd);
          guestPwdSwitch.setSwitchIsChecked(true);
        } else {
          guestPwdSwitch.setSwitchIsChecked(false);
        }
        guestPwdSwitch.setLeftString(getString(R.string.cloudLink_meeting_guestpwd));
        tvTips.setVisibility(View.VISIBLE);
        String tipsFirstHalf = getString(R.string.cloudLink_setting_person_id_title1);
        String tipsSecondHalf = getString(R.string.cloudLink_setting_person_id_title2);
        String tips = tipsFirstHalf + vmrNumberId + tipsSecondHalf;
        tvTips.setText(tips);
        tvMeetingPwdType.setText(getString(R.string.cloudLink_meeting_guestpwd));
      } else {
        // Otherwise the personal meeting uses the stored chairman password. It is shown read-only
        // in the field and in the separate chairman row, and the guest switch is hidden.
        vmrPwd = EncryptedSPTool.getString("vmr_chairmanpwd");
        tvMeetingPwdType.setText(getString(R.string.cloudLink_meeting_chairmanPwd));
        guestPwdSwitch.setVisibility(View.GONE);
        meGuestPwd.setEnabled(false);
        meGuestPwd.setText(vmrPwd);
        llVmr2Display.setVisibility(View.VISIBLE);
        tvChairManPwd.setText(vmrPwd);
      }
    } else {
      // Non-VMR account: only random meetings are possible. Hiding and unchecking the personal-ID
      // switch sends every later check of it down the random-meeting branches.
      meetingIdSwitch.setVisibility(View.GONE);
      meetingIdSwitch.setSwitchIsChecked(false);
      tvMeetingPwdType.setText(getString(R.string.cloudLink_meeting_password));
      guestPwdSwitch.setVisibility(View.VISIBLE);
      guestPwdSwitch.setLeftString(getString(R.string.cloudLink_meeting_or_chairmanpwd));

      // In isService3 mode, random meetings default to the guest switch on. createConference then
      // generates the guest password, so the field need not be filled.
      if (UIUtil.isService3()) {
        tvMeetingPwdType.setText(getString(R.string.cloudLink_meeting_guestpwd));
        guestPwdSwitch.setLeftString(getString(R.string.cloudLink_meeting_guestpwd));
        guestPwdSwitch.setSwitchIsChecked(true);
      }
    }

    // These listeners and the microphone and camera cases in onViewClicked write the same
    // per-account keys, keeping the fields and storage in step.
    microphone.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
      isAudio = isChecked;
      EncryptedSPTool.putBoolean(
          EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_AUDIO", isAudio);
    });

    camera.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
      isVideo = isChecked;
      EncryptedSPTool.putBoolean(
          EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_VIDEO", isVideo);
    });

    // Turning the personal-ID switch on refills the field with vmrPwd. Outside isService3 mode the
    // field is then emptied and disabled, and the chairman row is shown instead. In isService3
    // mode the field stays editable, and the guest row comes back if the guest switch is on.
    meetingIdSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        guestPwdSwitch.setVisibility(View.GONE);
        meGuestPwd.setText(vmrPwd);

        if (!UIUtil.isService3()) {
          tvMeetingPwdType.setText(getString(R.string.cloudLink_meeting_chairmanPwd));
          llVmr2Display.setVisibility(View.VISIBLE);
          guestPwdSwitch.setVisibility(View.GONE);
          meGuestPwd.setEnabled(false);
          meGuestPwd.setText("");
          llGuestPwd.setVisibility(View.GONE);
        } else {

          if (guestPwdSwitch.getSwitchIsChecked()) {
            llGuestPwd.setVisibility(View.VISIBLE);
          }
          tvMeetingPwdType.setText(getString(R.string.cloudLink_meeting_guestpwd));
          guestPwdSwitch.setVisibility(View.VISIBLE);
          tvTips.setVisibility(View.VISIBLE);
          meGuestPwd.setEnabled(true);

        }

        meetingIdSwitch.setLeftString(
            getString(R.string.cloudLink_meeting_selfId) + vmrNumberId);

      } else {
        // Turning it off empties the field for a random meeting. In isService3 mode the guest row
        // is hidden, and the label reads guest password only while the guest switch is on.
        // Otherwise the combined password label returns and the chairman row is hidden.
        tvTips.setVisibility(View.GONE);
        if (UIUtil.isService3()) {
          meGuestPwd.setText("");
          guestPwdSwitch.setVisibility(View.VISIBLE);
          tvMeetingPwdType.setText(getString(R.string.cloudLink_meeting_password));
          meetingIdSwitch.setLeftString(getString(R.string.cloudLink_meeting_random_selfId));
          llGuestPwd.setVisibility(View.GONE);
          meGuestPwd.setText("");
          if (guestPwdSwitch.getSwitchIsChecked()) {
            tvMeetingPwdType.setText(getString(R.string.cloudLink_meeting_guestpwd));
          }
        } else {
          guestPwdSwitch.setLeftString(
              getString(R.string.cloudLink_meeting_or_chairmanpwd));
          llVmr2Display.setVisibility(View.GONE);
          guestPwdSwitch.setVisibility(View.VISIBLE);
          meGuestPwd.setText("");
        }
      }
    });

    // A guest switch change can update the server in personal-ID mode, so it needs the network.
    // Offline, a dialog explains this and the switch is set back to the opposite of the new value.
    guestPwdSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
      if (MeetingController.getInstance().isNotHaveNet()) {
        DialogUtil.tipsDialog(this,
            getString(R.string.cloudLink_contacts_networkError),
            getString(R.string.cloudLink_meeting_iKnow));
        guestPwdSwitch.setSwitchIsChecked(!isChecked);
        return;
      }
      mIsMeetingGuestSwitchOpen = isChecked;
      // Turning the switch on has three cases. In isService3 mode with a personal ID, the row
      // opens for editing. In isService3 mode for a random meeting, the row is hidden because
      // createConference generates the password. Outside isService3 mode the field is emptied and
      // shown. For a random meeting the start button is also disabled until typing re-enables it
      // in onTextChanged.
      if (mIsMeetingGuestSwitchOpen) {

        if (UIUtil.isService3() && meetingIdSwitch.getSwitchIsChecked()) {
          llGuestPwd.setVisibility(View.VISIBLE);

        } else if (UIUtil.isService3() && !meetingIdSwitch.getSwitchIsChecked()) {
          llGuestPwd.setVisibility(View.GONE);
          meGuestPwd.setText("");
          meGuestPwd.setEnabled(true);
        } else {
          meGuestPwd.setText("");
          llGuestPwd.setVisibility(View.VISIBLE);
          if (meetingIdSwitch.getSwitchIsChecked()) {
            meGuestPwd.setEnabled(false);
          } else {
            //VMR 2.0 未勾选个人会议号时，打开密码开关后将发起按钮置灰
            meStartNow.setBackground(
                getResources().getDrawable(R.drawable.shape_button_gray));
            meStartNow.setEnabled(false);
            tvMeetingPwdType.setText(getString(R.string.cloudLink_meeting_or_chairmanpwd));
            meGuestPwd.setEnabled(true);
          }
        }
      } else {
        // Turning the switch off in isService3 mode warns first, unless the user already ticked
        // the do-not-show box, whose state is saved under a separate key for each case. For a
        // personal ID, confirm clears the server's guest password through synServerPwd("") and
        // cancel turns the switch back on. For a random meeting, confirm only empties and hides
        // the row.
        if (UIUtil.isService3() && meetingIdSwitch.getSwitchIsChecked()
            && !EncryptedSPTool.getBoolean("isAgreeRiskGuestPwd")) {
          //3.0个人会议号：展示告警对话框
          String tipsFirstHalf = getString(R.string.cloudLink_meeting_vmr_guestPwd_close_tips1);
          String tipsSecondHalf = getString(R.string.cloudLink_meeting_vmr_guestPwd_close_tips2);

          DialogUtil.simpleCheckDialog(this,
              getString(R.string.cloudLink_meeting_bookMeetingWarning),
              tipsFirstHalf + vmrNumberId + tipsSecondHalf,
              getString(R.string.cloudLink_meeting_noTipsWarning),
              (buttonView1, isChecked1) -> EncryptedSPTool.putBoolean(
                  "isAgreeRiskGuestPwd", isChecked1),
              v -> {
                llGuestPwd.setVisibility(View.GONE);
                meGuestPwd.setText("");
                synServerPwd("");
              }, v -> {
                llGuestPwd.setVisibility(View.VISIBLE);
                meGuestPwd.setEnabled(true);
                guestPwdSwitch.setSwitchIsChecked(true);
              });
        } else if (UIUtil.isService3() && !meetingIdSwitch.getSwitchIsChecked()
            && !EncryptedSPTool.getBoolean("isAgreeRiskGuestPwdRandomWarning")) {
          //3.0随机会议：展示告警对话框
          DialogUtil.simpleCheckDialog(this,
              getString(R.string.cloudLink_meeting_bookMeetingWarning),
              getString(R.string.cloudLink_meeting_vmr_guestPwd_close_tips),
              getString(R.string.cloudLink_meeting_noTipsWarning),
              (buttonView12, isChecked12) -> EncryptedSPTool.putBoolean(
                  "isAgreeRiskGuestPwdRandomWarning", isChecked12),
              v -> {
                meGuestPwd.setText("");
                llGuestPwd.setVisibility(View.GONE);
              }, v -> guestPwdSwitch.setSwitchIsChecked(true));
        } else {
          // No warning is needed here. The server password is cleared only for an isService3
          // personal ID. The field stays enabled only in that same case.
          if (UIUtil.isService3() && meetingIdSwitch.getSwitchIsChecked()) {
            synServerPwd("");
          }
          llGuestPwd.setVisibility(View.GONE);
          meGuestPwd.setText("");
          meGuestPwd.setEnabled(UIUtil.isService3()
              && meetingIdSwitch.getSwitchIsChecked());
        }
      }
    });

    // Leaving the field in isService3 personal-ID mode pushes its text to the server at once. The
    // outcome arrives through the receiver.
    meGuestPwd.setOnFocusChangeListener((v, hasFocus) -> {
      if (!hasFocus) {
        if (meetingIdSwitch.getSwitchIsChecked() && UIUtil.isService3()) {
          synServerPwd(meGuestPwd.getText().toString());
        }
      }

    });

    // Enforces a six-character limit while typing and manages the clear icon and the start button
    // state.
    meGuestPwd.addTextChangedListener(new TextWatcher() {
      private CharSequence temp;

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // temp keeps the sequence handed in before each change. afterTextChanged reads its length
        // to detect an entry longer than six characters.
        temp = s;
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When online, any typing re-enables the start button. This undoes the grey state set when
        // the password switch of a non-isService3 random meeting was turned on.
        if (MeetingController.getInstance().isHaveNet()) {
          //有网络时，输入密码后恢复"发起会议"按钮
          meStartNow.setBackground(
              getResources().getDrawable(R.drawable.shape_button_select));
          meStartNow.setEnabled(true);
        }
        if (s.toString().length() != 0 && !meetingIdSwitch.getSwitchIsChecked()) {
          imageView.setVisibility(View.VISIBLE);
        } else {
          imageView.setVisibility(View.GONE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        int editStart = meGuestPwd.getSelectionStart();
        int editEnd = meGuestPwd.getSelectionEnd();
        // Over the limit, the character just before the cursor is removed and the cursor moves
        // back by one. Example: typing a seventh character at the end leaves the selection at
        // 7..7, so delete(6, 7) drops it and the cursor lands at 6.
        if (temp.length() > 6) {
          s.delete(editStart - 1, editEnd);
          meGuestPwd.setText(s);
          meGuestPwd.setSelection(editEnd - 1);
          ToastUtil.toast(getString(R.string.cloudLink_meeting_limitPwd));
        }
      }
    });
    // 解决从密码框复制密码到其他输入框的问题
    UIUtil.disableCopyAndPaste(meGuestPwd);

    // Empties the field. The watcher then hides this icon again, because the text is empty.
    imageView.setOnClickListener(v -> meGuestPwd.setText(""));
  }

  /**
   * Sends a VMR update with the given guest password and the stored chairman password. Callers
   * pass an empty string when the guest switch is turned off. The return code is only logged. The
   * outcome comes back as the update broadcast, which persists mTempGuestPwd on success.
   */
  private void synServerPwd(String guestPwd) {
    TsdkVmrInfo tsdkVmrInfo = new TsdkVmrInfo();
    tsdkVmrInfo.setGuestPwd(guestPwd);
    tsdkVmrInfo.setChairmanPwd(EncryptedSPTool.getString("vmr_chairmanpwd"));
    tsdkVmrInfo.getWithoutHostEnable();//所有与会者是否需要等主持人到了之后才能加入会议
    mTempGuestPwd = guestPwd;
    // 更新服务器上的个人会议密码，结果通过广播回调
    LogUtil.logResult(TAG,"synServerPwd:result",TsdkManager.getInstance().getConferenceManager().updateVmrInfo(tsdkVmrInfo));
  }

  /**
   * Sets up the presenter with recording off, no auto record, setBookType(true), and the logged-in
   * user added as chairman. In isService3 mode it also sets the attendee type, organization and
   * time zone. It then builds the subject and wires the start button.
   */
  private void initData() {
    mPresenter = new InitiateMeetingPresenter(this);
    mPresenter.setRecordType(TsdkConfRecordMode.TSDK_E_CONF_RECORD_DISABLE);
    mPresenter.setAutoRecord(false);
    mPresenter.setBookType(true);
    Member member = new Member();
    member.setNumber(LoginManger.getInstance().getTerminal());
    if (UIUtil.isService3()) {
      member.setAttendeeType("1");
      if (TextUtils.isEmpty(LoginManger.getInstance().getDeptName())) {
        // An empty department name is replaced by a single space rather than left empty.
        member.setOrganizationName(" ");
      } else {
        member.setOrganizationName(LoginManger.getInstance().getDeptName());
      }
      member.setUri(LoginManger.getInstance().getTerminal());
      member.setDisplayName(LoginManger.getInstance().getDisplayName());
      //PersonData信息 时区设置
      try {

        // Looks up the phone's time zone name in the SDK's list. Each match overwrites the id and
        // the offset, so the last match wins. Any exception is logged, and the fixed pair below
        // then applies.
        List<TsdkTimeZoneInfo> tsdkTimeZoneInfoList = MeetingMgr.getInstance().getTsdkTimeZoneInfoList()
            .getTimeZoneInfoList();
        for (TsdkTimeZoneInfo tsdkTimeZoneInfo : tsdkTimeZoneInfoList) {
          if (PhoneUtil.getTimeZone().equals(tsdkTimeZoneInfo.getTimeZoneName())) {
            mPresenter.setTimeZoneId(tsdkTimeZoneInfo.getTimeZoneId());
            mPresenter.setTimeOffset(String.valueOf(tsdkTimeZoneInfo.getOffset()));
          }
        }
      } catch (Exception e) {
        LogUtil.logTagged(TAG,"时区解析错误");
      }
      //设置时区默认值
      if (mPresenter.getTimeZoneId() == 0) {
        mPresenter.setTimeZoneId("58");
        mPresenter.setTimeOffset("28800000");
      }

    }
    //非AD认证如果没有显示名，会议主题使用账号
    if (!UIUtil.isAuthTypeAD()) {
      // The subject is the display name, or the account when the name is empty, followed by a
      // suffix. A name whose getSubjectLength is 48 or more is cut to 48 by subStringForCharCount
      // and followed by "..." before the suffix. A name measuring 47 is used whole.
      String subject;
      if (TextUtils.isEmpty(LoginManger.getInstance().getDisplayName())) {
        if (mPresenter.getSubjectLength(LoginManger.getInstance().getAccount())
            < 48) {
          subject = LoginManger.getInstance().getAccount()
              + getString(R.string.cloudLink_subjectSuffix);
        } else {
          subject = UIUtil.subStringForCharCount(48,
              LoginManger.getInstance().getAccount()) + "..."
              + getString(R.string.cloudLink_subjectSuffix);
        }
      } else {
        if (mPresenter.getSubjectLength(LoginManger.getInstance().getDisplayName())
            < 48) {
          subject = LoginManger.getInstance().getDisplayName()
              + getString(R.string.cloudLink_subjectSuffix);
        } else {
          subject = UIUtil.subStringForCharCount(48,
              LoginManger.getInstance().getDisplayName()) + "..."
              + getString(R.string.cloudLink_subjectSuffix);
        }
      }
      mPresenter.setSubject(subject);
    } else {
      //AD认证：调用搜索接口获取显示名
      showLoading(getString(R.string.cloudLink_login_loadinig));
      NetUtil.searchNameFormID(LoginManger.getInstance().getTerminal(), new SearchUsernameFormID() {
        @Override
        public void success(TsdkOnEvtSearchLdapContactsResult.Param param) {
          // Only result 1 is treated as a usable search. Any other value leaves the subject unset.
          if (param.getResult() == 1) {
            List<TsdkLdapContactsInfo> ldapContactList =
                param.getSearchResultData().getLdapContactList();//获取搜索结果集合
            // The first contact whose account equals the login account or the terminal, or whose
            // text before the first @ equals the terminal, gives the subject. Because && binds
            // tighter than ||, the @ test is one clause: for terminal 12345, an entry whose text
            // before @ is 12345 matches, and one with 54321 does not.
            for (TsdkLdapContactsInfo contactsInfo : ldapContactList) {
              //拼接【xxx的会议】
              if (contactsInfo.getUcAcc().equals(LoginManger.getInstance().getAccount())
                  || contactsInfo.getUcAcc().equals(LoginManger.getInstance().getTerminal())
                  || contactsInfo.getUcAcc().contains("@")
                  && contactsInfo.getUcAcc().split("@")[0]
                  .equals(LoginManger.getInstance().getTerminal())) {
                String subject;
                if (TextUtils.isEmpty(contactsInfo.getName())) {
                  if (mPresenter.getSubjectLength(contactsInfo.getUcAcc()) < 48) {
                    subject = contactsInfo.getUcAcc() + getString(R.string.cloudLink_subjectSuffix);
                  } else {
                    subject = UIUtil.subStringForCharCount(48,
                        contactsInfo.getUcAcc()) + "..." + getString(R.string.cloudLink_subjectSuffix);
                  }
                } else {
                  if (mPresenter.getSubjectLength(contactsInfo.getName()) < 48) {
                    subject = contactsInfo.getName() + getString(R.string.cloudLink_subjectSuffix);
                  } else {
                    subject = UIUtil.subStringForCharCount(48,
                        contactsInfo.getName()) + "..." + getString(R.string.cloudLink_subjectSuffix);
                  }
                }
                mPresenter.setSubject(subject);
                hideLoading();
                return;
              }
            }
            //没有从登录和第一次搜索都没有获取到，从Sp获取登录号做显示名，拼接【xxx的会议】
            String accountSp = EncryptedSPTool.getString(InitiateMeetingActivity.this, Constant.LOGIN_ACCOUNT);
            String subject;
            if (mPresenter.getSubjectLength(accountSp) < 48) {
              subject = accountSp + getString(R.string.cloudLink_subjectSuffix);
            } else {
              subject = UIUtil.subStringForCharCount(48,
                  accountSp) + "..." + getString(R.string.cloudLink_subjectSuffix);
            }
            mPresenter.setSubject(subject);
          }
          hideLoading();
        }

        @Override
        public void fail(int errorCode, String errString) {
          hideLoading();
        }
      });

    }

    // The creator is added as chairman, with the terminal number as the account id. The terminal
    // type is copied only when it is non-null.
    member.setAccountId(LoginManger.getInstance().getTerminal());
    member.setRole(TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN);
    if (LoginManger.getInstance().getTerminalType() != null) {
      member.setTerminalType(LoginManger.getInstance().getTerminalType());
    }
    mPresenter.addMember(member);

    // Clicks are throttled by OnClickEvent(1000) and checked again with UIUtil.isFastClick. The
    // launch runs only after the microphone and phone-state permissions, plus the camera for video
    // meetings, pass checkPermission.
    meStartNow.setOnClickListener(new OnClickEvent(1000) {
      @Override
      public void singleClick(View v) {
        checkPermission(
            () -> {
              if (UIUtil.isFastClick()) {
                // There are three launch paths. A non-isService3 personal ID joins the personal
                // meeting directly. An isService3 personal ID creates a VMR conference, syncing
                // the password first if the field differs from the stored one. Anything else
                // creates a random meeting.
                if (meetingIdSwitch.getSwitchIsChecked() && !UIUtil.isService3()) {
                  createMeetingVmr2();
                  return;
                }
                if (meetingIdSwitch.getSwitchIsChecked() && UIUtil.isService3()) {

                  if (!meGuestPwd.getText().toString()
                      .equals(EncryptedSPTool.getString("vmr_guestpwd"))) {
                    //3.0个人会议号编辑密码，入会前先更新服务器
                    mIsCreateConference = true;
                    synServerPwd(meGuestPwd.getText().toString());
                  } else {
                    createConference(true);
                  }
                } else {
                  createConference(false);
                }
              } else {
                ToastUtil.toast(getString(R.string.cloudLink_fast_click));
              }
            },
            (permission, needReconfirm) -> permissionReconfirm(permission, needReconfirm),
            RecordAudioFactory.class,
            isVideoConf ? CameraFactory.class : EmptyFactory.class,
            PhoneStateFactory.class
        );
      }
    });
  }

  /**
   * Joins the personal meeting as its sponsor with the concatenated number and the field's
   * password. The timeout is armed before the immediate result is checked. A non-zero result shows
   * a toast, with its own message for 67108944, and cancels the timeout at once. A zero result
   * leaves the timeout running until the join-success broadcast closes the screen.
   */
  private void createMeetingVmr2() {
    showLoading(getResources().getString(R.string.cloudLink_meeting_joinJonfIng));
    TsdkConfJoinParam tsdkConfJoinParam = new TsdkConfJoinParam();
    tsdkConfJoinParam.setAccessNumber(accessNumber + confId);
    tsdkConfJoinParam.setConfPassword(meGuestPwd.getText().toString());
    MeetingController.getInstance().isVMR = true;
    String account = LoginManger.getInstance().getTerminal();
    MeetingController.getInstance().setSponsorConf(true);
    int result = TsdkManager.getInstance().getConferenceManager()
        .joinConference(tsdkConfJoinParam, true, account);
    //创建会议超时机制
    myHandler.postDelayed(() -> {
      hideLoading();
      LocalBroadcast.getInstance()
          .sendBroadcast("com.huawei.join_meeting_overtime", -1);  //创建会议超时
    }, 40000L);
    if (result != 0) {
      LogUtil.logTaggedObjects(TAG,"发起会议", "join Vmr Conf result ->" + result);
      if (result == 67108944) {
        ToastUtil.toast(getString(R.string.cloudLink_error_confid));
      } else {
        ToastUtil.toast(getString(R.string.cloudLink_meeting_createMeetingFail));
      }
      hideLoading();
      myHandler.removeCallbacksAndMessages(null);
    }
  }

  /**
   * A launch is blocked only when a password is required but empty. Example: an isService3 random
   * meeting with the guest switch on passes with an empty field, because a random password is
   * generated below. The same state with the personal-ID switch on shows the hint toast instead.
   */
  private void createConference(boolean isVMR) {
    // 3.0随机会议使用随机密码，其余情况打开密码开关时必须输入密码
    if ((!UIUtil.isService3() || meetingIdSwitch.getSwitchIsChecked())
        && guestPwdSwitch.getSwitchIsChecked() && TextUtils.isEmpty(meGuestPwd.getText())) {
      ToastUtil.toast(getString(R.string.cloudLink_vmr_pwd_hint_tips));
      return;
    }
    // The media type is set in both the enum form and the numeric form, both taken from
    // isVideoConf.
    mPresenter.setMediaType(
        isVideoConf ? TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO
            : TsdkConfMediaType.TSDK_E_CONF_MEDIA_VOICE);

    mPresenter.setMediaTypeV3(isVideoConf ? 0 : 1); //设置媒体类型，"0"视频 "1"纯音频
    mPresenter.setDuration(120);

    // A VMR meeting uses the stored chairman password and the field as its guest password. An
    // isService3 random meeting gets MathUtil.getRandom6Int for the chairman password and, with
    // the guest switch on, for the guest password. A non-isService3 random meeting uses the
    // field's text for both.
    if (isVMR) {
      LogUtil.logMessage("发起3.0VMR会议");
      mPresenter.setChairmanPwd(EncryptedSPTool.getString("vmr_chairmanpwd"));
      mPresenter.setConfPassword(meGuestPwd.getText().toString());
    } else {
      if (UIUtil.isService3()) {
        LogUtil.logMessage("发起3.0随机会议");
        mPresenter.setChairmanPwd(MathUtil.getRandom6Int());
        if (guestPwdSwitch.getSwitchIsChecked()) {
          //3.0 打开嘉宾密码开关时，guestPassword设置为6位随机数
          mPresenter.setConfPassword(MathUtil.getRandom6Int());
        }
      } else {
        LogUtil.logMessage("发起2.0随机会议");
        mPresenter.setChairmanPwd(meGuestPwd.getText().toString());
        mPresenter.setConfPassword(meGuestPwd.getText().toString());
      }
    }
    // The concatenated number marks the conference as a VMR meeting. Random meetings pass null.
    if (isVMR) {
      LogUtil.logMessage("VMR会议参数 isVmrMeeting");
      mPresenter.setVmrNumber(accessNumber + confId);
    } else {
      mPresenter.setVmrNumber(null);
    }
    MeetingController.getInstance().setSponsorConf(true);
    //创建会议超时机制
    myHandler.postDelayed(() -> {
      hideLoading();
      LocalBroadcast.getInstance()
          .sendBroadcast("com.huawei.join_meeting_overtime", -1);  //创建会议超时
    }, 40000L);
    // createSuccess or createFailed cancel the timeout armed above. Without either, after 40 s the
    // loading dialog is hidden and the overtime broadcast is sent.
    mPresenter.createConference();
  }

  /**
   * Type selection round-trips through request code 105 and is handled in onActivityResult. The
   * microphone and camera rows flip their switch and save the new state under the per-account key.
   */
  @OnClick({R.id.me_meeting_type, R.id.me_highSetting, R.id.microphone, R.id.camera, R.id.iv_user_expand, R.id.iv_chairman_eye_switch})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.me_meeting_type://类型选择
        Intent intent = new Intent(this, MeetingTypeActivity.class);
        intent.putExtra("type", isVideoConf);
        startActivityForResult(intent, 105);
        break;
      case R.id.microphone:
        isAudio = !microphone.getSwitchIsChecked();
        microphone.setSwitchIsChecked(isAudio);

        EncryptedSPTool.putBoolean(
            EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_AUDIO", isAudio);
        break;
      case R.id.camera:
        isVideo = !camera.getSwitchIsChecked();
        camera.setSwitchIsChecked(isVideo);
        EncryptedSPTool.putBoolean(
            EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_VIDEO", isVideo);
        break;
      case R.id.iv_user_expand:
        // Each eye icon flips its own flag, so each press acts only on the state of its own
        // field.
        setIsDisplayPasswordImageView(!isDisplayPasswordFlag);
        isDisplayPasswordFlag = !isDisplayPasswordFlag;
        break;
      case R.id.iv_chairman_eye_switch:
        setIsDisplayPasswordImageView2(!isDisplayChairmanPasswordFlag);
        isDisplayChairmanPasswordFlag = !isDisplayChairmanPasswordFlag;
        break;
      default:
        break;
    }
  }

  /**
   * True shows the password as plain text with the open-eye icon. False masks it again.
   */
  private void setIsDisplayPasswordImageView(boolean isSelect) {
    if (isSelect) {
      ivUserExpand.setImageResource(R.drawable.ic_eye);
      meGuestPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
      ivUserExpand.setImageResource(R.drawable.ic_password_not_view);
      meGuestPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

  private void setIsDisplayPasswordImageView2(boolean isSelect) {
    if (isSelect) {
      ivChairmanEyeSwitch.setImageResource(R.drawable.ic_eye);
      tvChairManPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
      ivChairmanEyeSwitch.setImageResource(R.drawable.ic_password_not_view);
      tvChairManPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Each return to the screen masks the guest password again and resets the guest eye flag. The
    // chairman field is not reset here.
    isDisplayPasswordFlag = false;
    ivUserExpand.setImageResource(R.drawable.ic_password_not_view);
    meGuestPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
  }

  /**
   * Cancelling pending callbacks first keeps the timeout from firing on a closed screen. Both
   * receivers are then removed so no further broadcast reaches this instance, and the presenter is
   * detached.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (myHandler != null) {
      LogUtil.logTaggedObjects("创建会议","onDestroy","关闭超时机制的handler：");
      myHandler.removeCallbacksAndMessages(null);
    }
    LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
    //反注册
    LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    mPresenter.detachView();
  }


  /**
   * Hides loading and cancels the timeout, then maps the error code to a message. The
   * authentication-failure code also sets change_pwd and logs out. Only when logout returns 0 are
   * the per-account key, the VMR keys and the warning opt-outs removed and the app exited.
   */
  @Override
  public void createFailed(int errorCode) {
    hideLoading();
    if (myHandler != null) {
      LogUtil.logTaggedObjects("创建会议","createFailed","关闭超时机制的handler：");
      myHandler.removeCallbacksAndMessages(null);
    }
    switch (errorCode) {
      case 50331749:
        ToastUtil.toast(getResources().getString(R.string.cloudLink_joinconf_err_749));
        break;
      case 67109096:  //该VMR会议已存在
        ToastUtil.toast(getString(R.string.cloudLink_meeting_vmr_exists));
        break;
      case 67108876:  //账号认证失败
        EncryptedSPTool.putBoolean("change_pwd", true);
        ToastUtil.toast(getString(R.string.cloudLink_login_auth_Fail));
        if (LoginManger.getInstance().logout() == 0) {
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
          exitApp();
        }
        break;
      default:
        ToastUtil.toast(getString(R.string.cloudLink_meeting_createMeetingFail));
        break;
    }

  }

  /**
   * Anything but RESULT_OK is ignored. For request 105 the extra defaults to video when it is
   * absent.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case 105:
        isVideoConf = data.getBooleanExtra("is_video_conf", true);
        meMeetingType.setRightString(
            isVideoConf ? getString(R.string.cloudLink_meeting_videoMeeting)
                : getString(R.string.cloudLink_meeting_voiceMeeting));
        // Video brings back the camera row, and a VMR account gets the personal-ID switch shown
        // and checked again, which runs its listener. Voice hides the camera row. Outside
        // isService3 mode it also hides and unchecks the personal-ID switch.
        if (isVideoConf) {
          meMeetingType.setRightString(getString(R.string.cloudLink_meeting_videoMeeting));
          camera.setVisibility(View.VISIBLE);
          if (isVmr) {
            meetingIdSwitch.setVisibility(View.VISIBLE);
            meetingIdSwitch.setSwitchIsChecked(true);
          }
        } else {
          //随机会议，音视频切换，重置密码开关
          if (!UIUtil.isService3()) {
            meetingIdSwitch.setVisibility(View.GONE);
            meetingIdSwitch.setSwitchIsChecked(false);
          }
          meMeetingType.setRightString(getString(R.string.cloudLink_meeting_voiceMeeting));
          camera.setVisibility(View.GONE);
        }
        break;
      case 2:
        // Request 2 copies the microphone and camera choices, each defaulting to true, into the
        // fields only. The switches and storage are not touched here.
        isAudio = data.getBooleanExtra("isAudio", true);
        isVideo = data.getBooleanExtra("isVideo", true);
        break;
      default:
        break;
    }
  }

  /**
   * Cancels the timeout before finishing, so it cannot fire after the screen is gone.
   */
  @Override
  public void createSuccess() {
    hideLoading();
    if (myHandler != null) {
      LogUtil.logTaggedObjects("创建会议","createSuccess","关闭超时机制的handler：");
      myHandler.removeCallbacksAndMessages(null);
    }
    ToastUtil.toast(getString(R.string.cloudLink_meeting_createConfSuccess));
    finish();
  }

  /**
   * Shows the creating-conference text and queues message 16 on the inherited mUiHandler two
   * seconds later.
   */
  @Override
  public void showLoading() {
    super.showLoading(getResources().getString(R.string.cloudLink_meeting_createConfIng));
    mUiHandler.sendEmptyMessageDelayed(16, 2000L);
  }

  /**
   * Runs the base handling, then passes the start button to setGrayView on every connectivity
   * change, connected or not.
   */
  @Override
  protected void netWorkIsConnect(boolean isConnect) {
    super.netWorkIsConnect(isConnect);
    setGrayView(meStartNow);
  }

  @Override
  public void showNetworkError() {
  }

  @Override
  public void finish() {
    super.finish();
  }

  /**
   * Holds the activity only through a WeakReference. handleMessage is empty because the class is
   * used only to post and cancel the timeout runnables.
   */
  static class MyHandler extends Handler {

    WeakReference<Activity> mActivityReference;

    MyHandler(Activity activity) {
      mActivityReference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
    }
  }
}
