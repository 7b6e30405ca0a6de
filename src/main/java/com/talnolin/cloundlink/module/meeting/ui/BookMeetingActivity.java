/*
 * Builds the screen for booking a scheduled conference: it collects subject, start time, duration,
 * media type, participants and password settings, and turns them into presenter parameters when
 * the save button is pressed. The participant selection lives in the ContactLiveData singleton,
 * which this activity both writes and observes to redraw its participant row and count. On V3
 * service with a personal meeting number (VMR), guest-password changes are sent to the server
 * through synServerPwd and confirmed by a local broadcast. A save that changed that password waits
 * for the confirmation before it creates the conference. Each creation attempt arms a 40-second
 * timeout on MyHandler that hideLoading cancels, and the presenter reports back through
 * createSuccess or createFailed.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.talnolin.cloundlink.adapter.meeting.BookParticipantsAdapter;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.bean.LiveData.ContactLiveData;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.listener.NoDoubleClickListener;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.meeting.contract.InitiateMeetingContract;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.meeting.presenter.InitiateMeetingPresenter;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.ContactGoBackUtil;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MathUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.utils.TimeSelectUtils;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.api.SearchUsernameFormID;
import com.talnolin.cloundlink.view.TryLinearLayoutManager;
import com.ixtanex.common.utils.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's view and also observes the shared participant list, so selection changes
 * made on other screens redraw this screen's participant row.
 */
public class BookMeetingActivity extends BaseActivity implements Observer<List<ContactSection>>, InitiateMeetingContract.ConfCreateView {

    private static final String TAG = "BookMeetingActivity";
    /**
     * Subject input. When it is left empty, its hint (the default subject built in initData) is
     * used as the subject.
     */
    @BindView(R.id.conf_name)
    EditText addContactName;
    /**
     * Holds only the most recently created loading dialog; hideLoading closes this one.
     */
    private LoadingDialog dialog;
    /**
     * Booking start time. It is rounded up to the next quarter hour in initView, replaced by the
     * time picker, and formatted into the request in updateTime.
     */
    private Calendar calendar;
    private InitiateMeetingPresenter mPresenter;
    /**
     * Starts as a video conference; changed by the meeting-type screen's result and sent as the
     * media type on save.
     */
    private boolean isVideoConf = true;
    private BookParticipantsAdapter mAdapter;
    /**
     * Horizontal participant row whose first cell is the add-participant entry.
     */
    @BindView(2131231377)
    RecyclerView rec;
    /**
     * Hint text used as the subject when none is typed; updateTime overwrites it with the subject
     * actually sent.
     */
    private String defaultSubject;
    @BindView(R.id.me_guest_pwd)
    EditText meGuestPwd;
    @BindView(R.id.iv_user_expand)
    ImageView ivUserExpand;
    @BindView(R.id.me_highSetting)
    SuperTextView meHighSetting;
    @BindView(R.id.start_date)
    SuperTextView startDateTextView;
    @BindView(R.id.saveContactButton)
    Button saveContactButton;
    /**
     * Read once from stored settings; together with V3 service it decides whether the personal
     * meeting number switch is offered at all.
     */
    private boolean isVmr = false;//判断是否是VMR
    private List<ContactSection> selectList;//选中的数据
    /**
     * Minutes: the picked hours times 60 plus the picked minutes.
     */
    private int duration = 60;//会议时长

    /**
     * Tracks whether the password is shown in clear text; onResume resets it to hidden.
     */
    private boolean isDisplayPasswordFlag = false;//默认密码不显示
    @BindView(R.id.length_of_time)
    SuperTextView lengthOfTime;

    @BindView(R.id.me_conferee)
    SuperTextView meConferee;

    @BindView(R.id.meeting_type)
    SuperTextView meetingType;
    /**
     * Advanced-setting flags passed to and returned from MeetingHighSettingActivity.
     */
    private boolean isAudio = false;//会议音频
    private boolean isVideo = false;//会议视频
    /**
     * Returned by the advanced-setting screen and kept here.
     */
    private String guestPwd = "";//来宾密码
    @BindView(R.id.switch_guestPwd)
    SuperTextView switchGuestPwd;

    @BindView(R.id.tv_tipss)
    TextView tvTips;

    @BindView(R.id.book_meeting_id_switch)
    SuperTextView bookMeetingIdSwitch;

    @BindView(R.id.tv_pwd_name)
    TextView tvPwdName;

    //时区
    private String timeZone = "";
    /**
     * Server time-zone id, matched from the device offset in initListener or returned by the
     * advanced-setting screen.
     */
    String timeZoneId = "";
    /**
     * Picker indexes remembered so the duration picker reopens on the last choice.
     */
    private int hourPosition = 1;//小时滚轮位置
    private int minutePosition = 0;//分钟滚轮位置

    //访问号和会议id
    private String mAccessNumber;
    /**
     * Joined with mAccessNumber to form the VMR number sent on booking and the number shown in the
     * switch label and tips.
     */
    private String mConfId;
    /**
     * Display form of the personal meeting number, used in labels and the risk-dialog text.
     */
    private String vmrNumberId;
    //来宾密码开关
    @BindView(R.id.guest_pwd)
    LinearLayout llGuestPwd;
    /**
     * Last guest-password switch state. It is persisted only after the server confirms a password
     * update, so the stored value can lag behind the switch.
     */
    private boolean mIsGuestSwitchOpen;
    //是否创建会议
    private boolean mIsCreateConference = false;
    //是否打开个人会议号
    private boolean isSwitchVmr = false;
    /**
     * Stored guest and chairman passwords of the personal meeting number, loaded in initView.
     */
    private String mVmrGuestPwd;//mVmr服务器来宾密码
    private String mVmrChairmanPwd;//vmr主持人密码
    /**
     * Password most recently sent by synServerPwd; the receiver persists it only when the server
     * reports success.
     */
    private String mTempGuestPwd;

    /**
     * Posts and cancels the 40-second booking timeout.
     */
    private MyHandler myHandler = new MyHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView sets the switch states before initListener attaches the
        // guest-password switch listener, so those first changes do not open risk dialogs or sync
        // the server. initData reads mPresenter, which initListener creates, so it must run after
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_meeting);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
        // Starts with the save button greyed when there is no network; netWorkIsConnect refreshes
        // it later.
        if (MeetingController.getInstance().isNotHaveNet()) {
            setGrayView(saveContactButton);
        }
    }

    /**
     * 服务器修改来宾密码广播
     */
    private final String[] broadcastNames = new String[]{"com.huawei.opensdk.conf.updateVmrSucceed"};
    /**
     * Handles the server's answer to synServerPwd. The data is cast to TsdkCommonResult, and
     * because the handling touches views it is moved to the main thread.
     */
    LocalBroadcastReceiver receiver = (action, data) -> {
        if (data == null) {
            return;
        }
        // Only the one registered action is handled; null data is ignored above, before the cast.
        if ("com.huawei.opensdk.conf.updateVmrSucceed".equals(action)) {
            TsdkCommonResult result = (TsdkCommonResult) data;
            runOnUiThread(() -> {
                // On this result code and on any other non-zero code, the stored guest-switch
                // state stays as it was. Only result 0 stores the password that was sent and the
                // new switch state.
                if (result.result == 0x40000ED) {
                    ToastUtil.toast(getString(R.string.cloudLink_update_vmrinfo_failed));
                    mIsCreateConference = false;
                } else if (result.result == 0) {
                    // The temporary password and the switch state are saved only here, so the
                    // stored guest password always matches a value the server accepted.
                    EncryptedSPTool.putString("vmr_guestpwd", mTempGuestPwd);
                    EncryptedSPTool.putBoolean("is_guest_switch_open", mIsGuestSwitchOpen);
                    meGuestPwd.setText(EncryptedSPTool.getString("vmr_guestpwd"));
                    ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_guestpwd_change_success));
                    // A save that was waiting for this confirmation now continues with the same
                    // steps the normal save path uses.
                    if (mIsCreateConference) {
                        //做超时处理，40秒超时
                        myHandler.postDelayed(() -> {
                            hideLoading();
                            LocalBroadcast.getInstance().sendBroadcast("com.huawei.join_meeting_overtime", -1);

                        }, 40 * 1000);
                        mPresenter.createConference();
                        // Flags the meeting list for a reload now that a booking request was sent.
                        EncryptedSPTool.putBoolean("isqueryMeetingList", true);
                        mIsCreateConference = false;
                    }

                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_update_setting_pwd_failed));
                    mIsCreateConference = false;
                }

            });
        }
    };

    /**
     * Starts observing the shared participant list, creates the presenter, and on V3 service
     * matches a server time zone and wires the guest-password switch. It also opens the
     * advanced-setting screen from the high-setting row.
     */
    private void initListener() {
        // The observer is bound to this activity's lifecycle. onDestroy also removes it explicitly
        // and clears the shared value.
        ContactLiveData.getInstance().observe(this, this);
        mPresenter = new InitiateMeetingPresenter(this);
        //获取服务器时区列表
        if (UIUtil.isService3()) {
            try {
                List<TsdkTimeZoneInfo> timeZoneInfoList = MeetingMgr.getInstance().getTsdkTimeZoneInfoList().getTimeZoneInfoList();
                // Picks the first server time zone whose description contains the device offset
                // formatted as "(UTC+hh:mm" or "(UTC-hh:mm".
                for (TsdkTimeZoneInfo timeZone : timeZoneInfoList) {
                    //得到时区的毫秒偏移量
                    int timeZoneOffset = PhoneUtil.getTimeZoneOffset();
                    //根据本地获取时区信息
                    int tzRawOffset = timeZoneOffset / (60 * 60 * 1000);
                    int tzMinutes = Math.abs(timeZoneOffset) / (60 * 1000) % 60;
                    String tzMinuteString = tzMinutes < 10 ? ":0" + tzMinutes : ":" + tzMinutes;
                    String mTzString;
                    // Hours of one digit are padded with a leading zero so they match the server's
                    // two-digit descriptions.
                    if (tzRawOffset > 0 && tzRawOffset < 10) {
                        mTzString = "(UTC+0" + tzRawOffset + tzMinuteString;
                    } else if (tzRawOffset >= 10) {
                        mTzString = "(UTC+" + tzRawOffset + tzMinuteString;
                    } else if (tzRawOffset > -10 && tzRawOffset < 0) {
                        mTzString = "(UTC-0" + -tzRawOffset + tzMinuteString;
                    } else if (tzRawOffset <= -10) {
                        mTzString = "(UTC-" + -tzRawOffset + tzMinuteString;
                    } else {
                        mTzString = "(UTC)";
                    }
                    // On a match, the presenter gets the zone id and offset and this screen keeps
                    // the id for the advanced-setting screen.
                    if (timeZone.getTimeZoneDesc().contains(mTzString)) {
                        mPresenter.setTimeZoneId(timeZone.getTimeZoneId());
                        mPresenter.setTimeOffset(String.valueOf(timeZone.getOffset()));
                        this.timeZoneId = timeZone.getTimeZoneId();
                        break;
                    }
                }
            } catch (Exception e) {
                LogUtil.logTagged(TAG, "时区解析错误");
            }
            // A zero id is taken to mean no zone was stored, whether nothing matched or the lookup
            // threw.
            if (mPresenter.getTimeZoneId() == 0) {//旧的时区解析失败，使用默认时区：上海(UTC+08:00)
                //默认时区 上海(UTC+08:00)
                mPresenter.setTimeZoneId("58");
                //默认时区偏移 28800000  东八区
                mPresenter.setTimeOffset("28800000");
            }

            //来宾密码开关
            switchGuestPwd.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
                // With no network the switch is flipped back at once and nothing else changes.
                if (MeetingController.getInstance().isNotHaveNet()) {
                    DialogUtil.tipsDialog(
                            BookMeetingActivity.this,
                            getString(R.string.cloudLink_contacts_networkError),
                            getString(R.string.cloudLink_meeting_iKnow));
                    switchGuestPwd.setSwitchIsChecked(!isChecked);
                    return;
                }
                // Only kept in memory here; it is stored together with the password when the
                // server confirms.
                mIsGuestSwitchOpen = isChecked;

                //在没点击保存之前，不需要同步服务器，只在本地保存，只有在Vmr开关打开且启动开关才去请求修改
                if (isChecked) {//打开来宾密码
                    // The password box is shown only for a personal meeting number; with a random
                    // number the password is generated on save.
                    if (UIUtil.isService3() && bookMeetingIdSwitch.getSwitchIsChecked()) {
                        llGuestPwd.setVisibility(View.VISIBLE);//显示密码框
                        meGuestPwd.setEnabled(true);
                    } else {
                        llGuestPwd.setVisibility(View.GONE);//收起密码框
                    }
                } else {  //关闭来宾密码
                    //当个人会议号开关打开时提示风险
                    if (!EncryptedSPTool.getBoolean("isAgreeRiskGuestPwd") && bookMeetingIdSwitch.getSwitchIsChecked()) {
                        String tips1 = getString(R.string.cloudLink_meeting_vmr_guestPwd_close_tips1);
                        String tips2 = getString(R.string.cloudLink_meeting_vmr_guestPwd_close_tips2);
                        DialogUtil.simpleCheckDialog(BookMeetingActivity.this, getString(R.string.cloudLink_meeting_bookMeetingWarning), tips1 + vmrNumberId + tips2,
                                getString(R.string.cloudLink_meeting_noTipsWarning), (buttonView1, isChecked1) -> EncryptedSPTool.putBoolean("isAgreeRiskGuestPwd", isChecked1), v -> {
                                    llGuestPwd.setVisibility(View.GONE);
                                    meGuestPwd.setText("");
                                    meGuestPwd.setEnabled(false);
                                    //同步服务器
                                    synServerPwd("");
                                }, v -> {
                                    llGuestPwd.setVisibility(View.VISIBLE);
                                    switchGuestPwd.setSwitchIsChecked(true);
                                }
                        );
                    } else if (!EncryptedSPTool.getBoolean("isAgreeRiskGuestPwdRandomWarning") && !bookMeetingIdSwitch.getSwitchIsChecked()) {
                        //随机会议号时关闭来宾密码提示风险
                        DialogUtil.simpleCheckDialog(BookMeetingActivity.this,
                                getString(R.string.cloudLink_meeting_bookMeetingWarning),
                                getString(R.string.cloudLink_meeting_vmr_guestPwd_close_tips),
                                getString(R.string.cloudLink_meeting_noTipsWarning),
                                (buttonView12, isChecked12) -> EncryptedSPTool.putBoolean("isAgreeRiskGuestPwdRandomWarning", isChecked12),
                                v -> {
                                    meGuestPwd.setText("");
                                    llGuestPwd.setVisibility(View.GONE);
                                    isSwitchVmr = false;
                                }, v -> switchGuestPwd.setSwitchIsChecked(true)
                        );
                    } else {
                        //同步服务器
                        if (UIUtil.isService3() && bookMeetingIdSwitch.getSwitchIsChecked()) {
                            synServerPwd("");
                        }
                        //不提示风险直接进行关闭操作
                        llGuestPwd.setVisibility(View.GONE);
                        meGuestPwd.setText("");
                        meGuestPwd.setEnabled(false);
                    }
                }
            });
        }

        meHighSetting.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //如果没有时区信息，则提示错误
                if (MeetingMgr.getInstance().getTsdkTimeZoneInfoList() == null) {
                    ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_timeZone_error));
                    return;
                }
                // Passes the current settings in; the edited values come back through
                // onActivityResult with request code 3.
                Intent intent = new Intent(BookMeetingActivity.this, MeetingHighSettingActivity.class);
                intent.putExtra("isAudio", isAudio);
                intent.putExtra("isVideo", isVideo);
                intent.putExtra("timeZone", timeZone);
                intent.putExtra("isVideoConf", isVideoConf);
                intent.putExtra("timeZoneId", timeZoneId);
                intent.putExtra("isVMR", isVmr);
                intent.putExtra("isSwitchVmr", isSwitchVmr);
                startActivityForResult(intent, 3);
            }
        });
    }

    /**
     * Sets up input limits, the password box, the VMR and guest-password state from stored
     * settings, the participant row with the user as its first member, and the rounded default
     * start time.
     */
    private void initView() {
        addContactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the presenter's subject length reaches 64, the text is trimmed with
                // getFormatSubject. A length filter is then set to the trimmed text's character
                // count, so further typing is refused. Below 64 the filter is removed.
                if (mPresenter.getSubjectLength(s.toString()) >= 64) {
                    String rest = mPresenter.getFormatSubject(s.toString());
                    if (!rest.equals(s.toString())) {
                        // Text is replaced only when trimming changed it, which avoids setting the
                        // same text again from inside the watcher.
                        addContactName.setText(rest);
                    }
                    addContactName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(rest.length())});
                } else {
                    addContactName.setFilters(new InputFilter[]{});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //默认密码不显示
        meGuestPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        initToolBar(findViewById(R.id.viewTitle), true, getResources().getString(R.string.cloudLink_meeting_appointmentConference));


        meConferee.setLeftString(String.format(getResources().getString(R.string.cloudLink_meeting_conferee), 0));

        // Defaults to false when no VMR flag was ever stored.
        isVmr = EncryptedSPTool.getBoolean("is_vmr", false);
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);

        // Outside V3 the advanced settings and password box are hidden.
        if (UIUtil.isService3()) {
            switchGuestPwd.setVisibility(View.VISIBLE);
            //来宾密码默认打开
            switchGuestPwd.setSwitchIsChecked(true);
        } else {
            meHighSetting.setVisibility(View.INVISIBLE);
            llGuestPwd.setVisibility(View.GONE);
        }

        // With a personal meeting number on V3, the guest switch, password and number are restored
        // from stored settings; the guest switch defaults to on.
        if (isVmr && UIUtil.isService3()) {
            //来宾密码是否打开，默认打开
            mIsGuestSwitchOpen = EncryptedSPTool.getBoolean("is_guest_switch_open", true);
            switchGuestPwd.setSwitchIsChecked(mIsGuestSwitchOpen);

            bookMeetingIdSwitch.setVisibility(View.VISIBLE);
            //从SP中获取个人会议号
            mAccessNumber = EncryptedSPTool.getString("vmr_acceddnumber");
            mConfId = EncryptedSPTool.getString("vmr_conf_id");
            // Access number and conference id are joined before formatting for display.
            vmrNumberId = UIUtil.splitString(mAccessNumber + mConfId);
            mVmrGuestPwd = EncryptedSPTool.getString("vmr_guestpwd");
            mVmrChairmanPwd = EncryptedSPTool.getString("vmr_chairmanpwd");
            bookMeetingIdSwitch.setLeftString(getString(R.string.cloudLink_meeting_selfId) + vmrNumberId);


            // The password box shows only if the switch was on and a stored password exists; a
            // switch that was on with no stored password is turned off.
            if (mIsGuestSwitchOpen && !TextUtils.isEmpty(mVmrGuestPwd)) {
                llGuestPwd.setVisibility(View.VISIBLE);
                switchGuestPwd.setSwitchIsChecked(true);
            } else {
                switchGuestPwd.setSwitchIsChecked(false);
                llGuestPwd.setVisibility(View.GONE);
            }
            isSwitchVmr = true;
            //个人会议号打开默认输入服务器来宾密码
            meGuestPwd.setText(mVmrGuestPwd);
            tvPwdName.setText(getString(R.string.cloudLink_meeting_guestpwd));
            tvTips.setVisibility(View.VISIBLE);
            String tips1 = getString(R.string.cloudLink_setting_person_id_title1);
            String tips2 = getString(R.string.cloudLink_setting_person_id_title2);
            String tipsSubString = tips1 + vmrNumberId + tips2;
            tvTips.setText(tipsSubString);
        } else {
            // Without a personal meeting number the number switch is hidden and forced off, so
            // every later check of it sees false.
            bookMeetingIdSwitch.setVisibility(View.GONE);
            bookMeetingIdSwitch.setSwitchIsChecked(false);
            //随机生成会议号时隐藏密码框
            if (UIUtil.isService3()) {
                llGuestPwd.setVisibility(View.GONE);
            }
            tvPwdName.setText(getString(R.string.cloudLink_meeting_password));
        }


        //在密码输入框失去焦点的时候，若个人会议号开关打开，则将密码同步给服务器
        meGuestPwd.setOnFocusChangeListener((v, hasFocus) -> {
            //当失去焦点时，进行修改同步
            if (!hasFocus) {
                // Leaving the password box pushes its value to the server, but only for a personal
                // meeting number on V3; the result arrives in the receiver.
                if (bookMeetingIdSwitch.getSwitchIsChecked() && UIUtil.isService3()) {
                    synServerPwd(meGuestPwd.getText().toString());
                }
            }
        });
        //监听输入框输入个数不超过6个字符
        meGuestPwd.addTextChangedListener(new TextWatcher() {
            // Captured in beforeTextChanged and checked after each edit.
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int editStart = meGuestPwd.getSelectionStart();
                int editEnd = meGuestPwd.getSelectionEnd();
                // Over six characters, the character before the cursor is removed and the cursor
                // is moved back one place. setText fires this watcher again, and that pass stops
                // once the text is within the limit.
                if (temp.length() > 6) {
                    s.delete(editStart - 1, editEnd);
                    meGuestPwd.setText(s);
                    meGuestPwd.setSelection(editEnd - 1);
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_limitPwd));
                }
            }
        });
        // Copy and paste are disabled so every character passes through the length watcher.
        UIUtil.disableCopyAndPaste(meGuestPwd);

        //初始化接收参会人员
        selectList = new ArrayList<>();

        //默认把自己加入与会人员中
        TsdkLdapContactsInfo tsdkLdapContactsInfo = new TsdkLdapContactsInfo();
        tsdkLdapContactsInfo.setUcAcc(LoginManger.getInstance().getTerminal());
        tsdkLdapContactsInfo.setName("(我)");
        ContactSection my = new ContactSection(0, true);
        my.setLdapContactsInfo(tsdkLdapContactsInfo);
        selectList.add(my);

        // Publishing the list also fires onChanged, which sets the count and the adapter rows.
        ContactLiveData.getInstance().setValue(selectList);
        mAdapter = new BookParticipantsAdapter(R.layout.item_book_conf_list, this, false);
        // Row zero is the add entry, so tapping position 0 opens the invite screen; the other rows
        // come from selectList.
        ContactSection contactSection = new ContactSection(0x14, false);
        mAdapter.addData(contactSection);
        mAdapter.getData().addAll(selectList);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                Intent intent2 = new Intent(BookMeetingActivity.this, InviteContactActivity.class);
                intent2.putExtra("book_conf_list_data", (Serializable) selectList);
                startActivityForResult(intent2, 18);
            }
        });
        rec.setAdapter(mAdapter);
        // Horizontal scrolling is turned off for the participant row.
        rec.setLayoutManager(new TryLinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        //初始化请求参数
        calendar = Calendar.getInstance();
        // Rounds the start up to the next quarter hour: 10:07 becomes 10:15 and 10:50 becomes
        // 11:00. Calendar is lenient by default, so hour 23 plus one rolls into the next day.
        int minute = calendar.get(Calendar.MINUTE);
        String startMinute = "";
        if (minute < 15) {
            startMinute = "15";
        } else if (minute < 30) {
            startMinute = "30";
        } else if (minute < 45) {
            startMinute = "45";
        } else if (minute >= 45) {
            startMinute = "00";
            calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
        } else {
            startMinute = "0";
        }
        startDateTextView.setRightString((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日  " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + startMinute);

        // Writes the rounded minute back into the calendar, so updateTime sends the displayed
        // time. Seconds are left as they were.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), Integer.parseInt(startMinute));

        superClick();

        // Turning on the personal meeting number restores the stored guest password, and shows the
        // box only if the guest switch is on. Turning it off clears and hides the password and
        // switches the label to the random-number text.
        bookMeetingIdSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            //状态改变时密码框随之改变
            if (isChecked) {
                meGuestPwd.setText(EncryptedSPTool.getString("vmr_guestpwd"));
                meGuestPwd.setEnabled(true);
                isSwitchVmr = true;
                tvTips.setVisibility(View.VISIBLE);
                if (switchGuestPwd.getSwitchIsChecked()) {
                    llGuestPwd.setVisibility(View.VISIBLE);
                }
                bookMeetingIdSwitch.setLeftString(getString(R.string.cloudLink_meeting_selfId) + vmrNumberId);

            } else {
                tvTips.setVisibility(View.GONE);
                meGuestPwd.setText("");
                llGuestPwd.setVisibility(View.GONE);
                isSwitchVmr = false;
                bookMeetingIdSwitch.setLeftString(getString(R.string.cloudLink_meeting_random_selfId));
            }
        });

    }

    /**
     * Builds the default subject hint from the user's display name, or from the account if there
     * is no display name. A name of 48 or more presenter-counted characters is cut to 48 and given
     * "..." before the suffix.
     */
    private void initData() {
        String account = LoginManger.getInstance().getTerminal();
        // AD accounts have no local name, so the name is looked up in the directory, and the
        // loading dialog stays up until the lookup ends.
        if (!UIUtil.isAuthTypeAD()) {
            if (TextUtils.isEmpty(LoginManger.getInstance().getDisplayName())) {
                if (mPresenter.getSubjectLength(LoginManger.getInstance().getAccount()) < 48) {
                    defaultSubject = LoginManger.getInstance().getAccount() + getString(R.string.cloudLink_subjectSuffix);
                } else {
                    defaultSubject = UIUtil.subStringForCharCount(48, LoginManger.getInstance().getAccount()) + "..." + getString(R.string.cloudLink_subjectSuffix);

                }
            } else {   //取显示名称

                if (mPresenter.getSubjectLength(LoginManger.getInstance().getDisplayName()) < 48) {
                    defaultSubject = LoginManger.getInstance().getDisplayName() + getString(R.string.cloudLink_subjectSuffix);
                } else {
                    defaultSubject = UIUtil.subStringForCharCount(48, LoginManger.getInstance().getDisplayName()) + "..." + getString(R.string.cloudLink_subjectSuffix);

                }
            }
            addContactName.setHint(defaultSubject);
        } else {
            //AD域账号
            showLoading(getString(R.string.cloudLink_login_loadinig));
            NetUtil.searchNameFormID(account, new SearchUsernameFormID() {
                @Override
                public void success(TsdkOnEvtSearchLdapContactsResult.Param data) {
                    // Only a result of 1 is read. The loading dialog is closed on every path,
                    // including a null list and failure.
                    if (data != null && data.getResult() == 1) {
                        List<TsdkLdapContactsInfo> ldapContactList = data.getSearchResultData().getLdapContactList();
                        if (ldapContactList == null) {
                            hideLoading();
                            return;
                        }
                        for (TsdkLdapContactsInfo ldapContactsInfo : ldapContactList) {
                            // An entry counts as the user when its account equals the login
                            // account or the terminal, or when its part before "@" equals the
                            // terminal. The first such entry supplies the hint.
                            if (ldapContactsInfo.getUcAcc().equals(LoginManger.getInstance().getAccount())
                                    || ldapContactsInfo.getUcAcc().equals(LoginManger.getInstance().getTerminal()) || (ldapContactsInfo.getUcAcc().contains("@") && ldapContactsInfo.getUcAcc().split("@")[0].equals(LoginManger.getInstance().getTerminal()))) {
                                if (TextUtils.isEmpty(ldapContactsInfo.getName())) {
                                    if (mPresenter.getSubjectLength(ldapContactsInfo.getUcAcc()) < 48) {
                                        defaultSubject = ldapContactsInfo.getUcAcc() + getString(R.string.cloudLink_subjectSuffix);
                                    } else {
                                        defaultSubject = UIUtil.subStringForCharCount(48, ldapContactsInfo.getUcAcc()) + "..." + getString(R.string.cloudLink_subjectSuffix);

                                    }
                                } else {
                                    if (mPresenter.getSubjectLength(ldapContactsInfo.getName()) < 48) {
                                        defaultSubject = ldapContactsInfo.getName() + getString(R.string.cloudLink_subjectSuffix);
                                    } else {
                                        defaultSubject = UIUtil.subStringForCharCount(48, ldapContactsInfo.getName()) + "..." + getString(R.string.cloudLink_subjectSuffix);
                                    }
                                }
                                addContactName.setHint(defaultSubject);
                                break;
                            }
                        }
                    }
                    hideLoading();
                }

                @Override
                public void fail(int code, String message) {
                    hideLoading();
                }
            });

        }
    }

    /**
     * Wires the start-time picker, the participant row and the duration picker.
     */
    private void superClick() {
        startDateTextView.setOnSuperTextViewClickListener(v -> {
            //在预定的起始时间
            Calendar selectCalendar = Calendar.getInstance();
            // Copies the current booking start so the picker can be positioned without changing
            // the booking until a choice is confirmed.
            selectCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            //时间选择器
            //起始时间
            Calendar startDate = Calendar.getInstance();

            //终点时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Calendar endDate = Calendar.getInstance();
            // Selectable range runs from 2020-01-01 00:00 to the same day and time one year after
            // the booked year.
            endDate.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
            try {
                startDate.setTime(sdf.parse("2020-01-01 00:00"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            TimePickerView timeSelector = new TimePickerBuilder(this, (date, v1) -> {

                Calendar now = Calendar.getInstance();
                now.setTime(date);

                // The minute field from this picker is read as a quarter index: 0, 1, 2 and 3 map
                // to 00, 15, 30 and 45. For example, a returned 2 gives ":30".
                int minute = now.get(Calendar.MINUTE);
                String startMinute = "";
                if (minute == 0) {
                    startMinute = "00";
                } else if (minute == 1) {
                    startMinute = "15";
                } else if (minute == 2) {
                    startMinute = "30";
                } else if (minute == 3) {
                    startMinute = "45";
                }
                String selectDate = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH) + " " + now.get(Calendar.HOUR_OF_DAY) + ":" + startMinute;
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date nowDate = new Date();
                    Date date1 = sdf1.parse(selectDate);
                    now.setTime(date1);
                    Calendar defaultCalendar = Calendar.getInstance();
                    defaultCalendar.setTime(nowDate);
                    // A choice earlier than now is refused with a toast and the booking time stays
                    // unchanged.
                    if (now.before(defaultCalendar)) {
                        ToastUtil.toast(getString(R.string.cloudLink_meeting_bookTimeBeforeNow));
                        return;
                    }
                    // On a parse failure the calendar is not changed, so the label below shows the
                    // previous time.
                    calendar.setTime(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "selectDate解析异常，使用默认时间");
                }

                // Minutes are padded to two digits in the label, for example 9:05.
                startDateTextView.setRightString((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日  " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + (calendar.get(Calendar.MINUTE) >= 10 ? calendar.get(Calendar.MINUTE) : ("0" + calendar.get(Calendar.MINUTE))));

            })
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setLabel("年", "月", "日", "", "", "")
                    .setRangDate(startDate, endDate)
                    .isCenterLabel(false)
                    .setCancelText(getString(R.string.cloudLink_meeting_selectStartTime))
                    .setTextColorCenter(getResources().getColor(R.color.saveButtonBackground))
                    .setCancelColor(getResources().getColor(R.color.contact_text))
                    .setItemVisibleCount(5)
                    .build();
            //分钟滚轮按15分钟一档定位
            int minute = selectCalendar.get(Calendar.MINUTE);
            int i = minute / 15;
            selectCalendar.set(Calendar.MINUTE, i);
            timeSelector.setDate(selectCalendar);
            timeSelector.show();

        });

        meConferee.setOnSuperTextViewClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            Intent intent2 = new Intent(BookMeetingActivity.this, BookParticipantsActivity.class);
            intent2.putExtra("book_conf_list_data", (Serializable) selectList);
            startActivityForResult(intent2, 18);
        });

        // These lists fill the wheels, while the picked indexes are turned into values through
        // TimeSelectUtils.getHour and getMinute.
        TimeSelectUtils t = new TimeSelectUtils();
        List<Integer> level1 = t.getHour1();
        List<Integer> level2 = t.getMinute1();
        lengthOfTime.setOnSuperTextViewClickListener(v -> {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

            OptionsPickerView timeSelector = new OptionsPickerBuilder(this, (options1, option2, options3, v1) -> {
                // Positions are saved first so the picker reopens on this choice.
                hourPosition = options1;
                minutePosition = option2;
                // Duration in minutes, for example 1 hour and 30 minutes gives 90.
                duration = TimeSelectUtils.getHour().get(options1) * 60 + TimeSelectUtils.getMinute().get(option2);
                if (TimeSelectUtils.getHour().get(options1) == 0 && TimeSelectUtils.getMinute().get(option2) == 0) {
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_confTimeErr));
                } else {
                    // Zero parts are left out of the label, so 0 hours 45 minutes shows only
                    // "45分钟".
                    lengthOfTime.setRightString((TimeSelectUtils.getHour().get(options1) == 0 ? "" : TimeSelectUtils.getHour().get(options1) + "小时") + (TimeSelectUtils.getMinute().get(option2) == 0 ? "" : TimeSelectUtils.getMinute().get(option2) + "分钟"));
                }
            })
                    .setLabels("小时", "分钟", "")
                    .isCenterLabel(true)
                    .setCancelText(getString(R.string.cloudLink_meeting_selectConfTime))
                    .setCyclic(false, false, false)
                    .isRestoreItem(false)
                    .setSelectOptions(hourPosition, minutePosition, 0)
                    .setTextColorCenter(getResources().getColor(R.color.saveButtonBackground))
                    .setCancelColor(getResources().getColor(R.color.contact_text))
                    .setItemVisibleCount(5)
                    .build();
            timeSelector.setNPicker(level1, level2, null);
            timeSelector.show();

        });
    }

    /**
     * Handles save, opening the participant list, toggling password visibility and choosing the
     * meeting type.
     */
    @OnClick({R.id.saveContactButton, R.id.conf_list, R.id.iv_user_expand, R.id.meeting_type})
    public void viewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.saveContactButton:
                //快速点击
                if (UIUtil.isFastClick()) {
                    if (!MeetingController.getInstance().isHaveNet()) {
                        DialogUtil.tipsDialog(
                                BookMeetingActivity.this,
                                getString(R.string.cloudLink_contacts_networkError),
                                getString(R.string.cloudLink_meeting_iKnow));
                        return;
                    }
                    // The subject is missing only when both the typed text and the hint are empty;
                    // the hint can be empty while the AD lookup is pending or after it fails.
                    if (TextUtils.isEmpty(addContactName.getText().toString()) && TextUtils.isEmpty(addContactName.getHint().toString())) {
                        ToastUtil.toast(getString(R.string.cloudLink_meeting_inputMeetingTheme));
                        return;
                    }
                    // Fills the presenter with subject, time, duration and members before the
                    // password and limit checks; an early return below leaves these values set but
                    // sends nothing.
                    updateTime();
                    //自定义个人会议号密码判空，若密码为空，则提示填写
                    if (bookMeetingIdSwitch.getSwitchIsChecked() && UIUtil.isService3() && switchGuestPwd.getSwitchIsChecked()
                            && TextUtils.isEmpty(meGuestPwd.getText())) {
                        ToastUtil.toast(getResources().getString(R.string.cloudLink_vmr_pwd_hint_tips));
                        return;
                    }

                    //设置预约入会的密码

                    if (bookMeetingIdSwitch.getSwitchIsChecked() && switchGuestPwd.getSwitchIsChecked()) {
                        //设置为个人会议号密码
                        mPresenter.setConfPassword(meGuestPwd.getText().toString());
                    } else if (switchGuestPwd.getSwitchIsChecked() && !bookMeetingIdSwitch.getSwitchIsChecked()) {
                        //生成6位随机数字密码
                        mPresenter.setConfPassword(MathUtil.getRandom6Int());
                    } else if (bookMeetingIdSwitch.getSwitchIsChecked() && !switchGuestPwd.getSwitchIsChecked()) {
                        //设置密码为null，代表没有密码
                        mPresenter.setConfPassword(null);
                    }
                    //预约会议前判断会议主体长度
                    if (mPresenter.isSubjectTooLong()) {
                        ToastUtil.toast(getString(R.string.cloudLink_meeting_subjectTooLong));
                        return;
                    }
                    //校验参会人数上限
                    if (UIUtil.isService3() && selectList.size() > 512) {
                        ToastUtil.toast(getString(R.string.cloudLink_meeting_parTooMuch) + "512");
                        return;
                    }
                    if (!UIUtil.isService3() && selectList.size() > 30) {
                        ToastUtil.toast(getString(R.string.cloudLink_meeting_parTooMuch) + "30");
                        return;
                    }

                    // The V3 media type uses 0 for video and 1 for voice.
                    mPresenter.setMediaType(isVideoConf ? TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO : TsdkConfMediaType.TSDK_E_CONF_MEDIA_VOICE);
                    mPresenter.setMediaTypeV3(isVideoConf ? 0 : 1);
                    //如果修改了个人会议号的来宾密码，需要先修改服务器的密码，创建会议在成功消息中。
                    if (!meGuestPwd.getText().toString().equals(EncryptedSPTool.getString("vmr_guestpwd")) && bookMeetingIdSwitch.getSwitchIsChecked()) {
                        //重新设置服务器密码
                        mIsCreateConference = true;
                        synServerPwd(meGuestPwd.getText().toString());
                        return;
                    }
                    //做超时处理，40秒超时
                    myHandler.postDelayed(() -> {
                        hideLoading();
                        LocalBroadcast.getInstance().sendBroadcast("com.huawei.join_meeting_overtime", -1);

                    }, 40 * 1000);
                    mPresenter.createConference();
                    EncryptedSPTool.putBoolean("isqueryMeetingList", true);
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                    return;
                }
                break;
            case R.id.conf_list:
                // Opens the full participant list; the edited list returns with request code 18.
                intent = new Intent(BookMeetingActivity.this, BookParticipantsActivity.class);
                intent.putExtra("book_conf_list_data", (Serializable) selectList);
                startActivityForResult(intent, 18);
                break;
            case R.id.iv_user_expand:
                // The flag is passed inverted and then flipped, so the icon and the field stay in
                // step.
                setIsDisplayPasswordImageView(!isDisplayPasswordFlag);
                isDisplayPasswordFlag = !isDisplayPasswordFlag;
                break;
            case R.id.meeting_type:
                intent = new Intent(this, MeetingTypeActivity.class);
                intent.putExtra("type", isVideoConf);
                startActivityForResult(intent, 105);
                break;

            default:
                break;
        }
    }

    /**
     * True shows the password in clear text with the eye icon; false masks it again.
     */
    private void setIsDisplayPasswordImageView(boolean flag) {
        if (flag) {
            ivUserExpand.setImageResource(R.drawable.ic_eye);
            meGuestPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            return;
        }
        ivUserExpand.setImageResource(R.drawable.ic_password_not_view);
        meGuestPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Translates the screen state into presenter parameters: subject, disabled recording, start
     * time, duration, the user as chairman, the VMR number and chairman password, then the other
     * participants.
     */
    private void updateTime() {
        //清空旧的数据
        mPresenter.clearMembers();
        //接口请求参数

        String subject = "";
        if (TextUtils.isEmpty(addContactName.getText().toString())) {
            subject = addContactName.getHint().toString();
        } else {
            subject = addContactName.getText().toString();
        }
        defaultSubject = subject;
        mPresenter.setSubject(subject);

        //录制类型
        mPresenter.setRecordType(TsdkConfRecordMode.TSDK_E_CONF_RECORD_DISABLE);
        mPresenter.setAutoRecord(false);
        //开始时间
        String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime());
        mPresenter.setStartTime(startTime);
        mPresenter.setBookType(false);
        //会议时长
        mPresenter.setDuration(duration);
        //创建会议参会人员
        Member user = new Member();
        user.setNumber(LoginManger.getInstance().getTerminal());
        if (UIUtil.isService3()) {
            user.setAttendeeType("1");
            if (TextUtils.isEmpty(LoginManger.getInstance().getDeptName())) {
                // An empty department is sent as a single space instead of an empty value.
                user.setOrganizationName(" ");
            } else {
                user.setOrganizationName(LoginManger.getInstance().getDeptName());
            }
            user.setUri(LoginManger.getInstance().getTerminal());
            user.setDisplayName(LoginManger.getInstance().getDisplayName());
            if (!TextUtils.isEmpty(LoginManger.getInstance().userInfoParam.getAccountMobile())) {
                user.setMobile(LoginManger.getInstance().userInfoParam.getAccountMobile());
            }
            if (!TextUtils.isEmpty(LoginManger.getInstance().userInfoParam.getAccountEmail())) {
                user.setEmail(LoginManger.getInstance().userInfoParam.getAccountEmail());
            }
            if (!TextUtils.isEmpty(LoginManger.getInstance().userInfoParam.getTerminalType())) {
                user.setTerminalType(LoginManger.getInstance().userInfoParam.getTerminalType());
            }
        }
        user.setAccountId(LoginManger.getInstance().getAccount());
        user.setRole(TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN);
        mPresenter.addMember(user);
        // A personal meeting number sends the stored chairman password; a random number gets a
        // fresh six-digit chairman password on every save.
        if (UIUtil.isService3() && bookMeetingIdSwitch.getSwitchIsChecked()) {
            mPresenter.setVmrNumber(mAccessNumber + mConfId);
            mPresenter.setChairmanPwd(mVmrChairmanPwd);
        } else if (UIUtil.isService3()) {
            mPresenter.setVmrNumber(null);
            mPresenter.setChairmanPwd(MathUtil.getRandom6Int());
        }

        List<ContactSection> value = (List<ContactSection>) ContactLiveData.getInstance().getValue();
        // With no shared list only the chairman is sent.
        if (value == null)
            return;
        List<Member> members = new ArrayList<>();
        for (ContactSection contactSection : value) {
            Member member;
            if (UIUtil.isService3()) {
                //登录用户默认是主持人
                if (LoginManger.getInstance().getTerminal().equals(contactSection.getLdapContactsInfo().getUcAcc())) {
                    continue;
                }
                member = new Member();

                // The account id falls back to the contact name when there is no user name.
                if (contactSection.getLdapContactsInfo().getUserName() == null) {
                    member.setAccountId(contactSection.getLdapContactsInfo().getName());
                } else {
                    member.setAccountId(contactSection.getLdapContactsInfo().getUserName());
                }
                member.setEmail(contactSection.getLdapContactsInfo().getEmail());
                member.setMobile(contactSection.getLdapContactsInfo().getMobile());
                member.setOrganizationName(contactSection.getLdapContactsInfo().getDeptName());
                member.setUri(contactSection.getLdapContactsInfo().getUcAcc());
                member.setNumber(contactSection.getLdapContactsInfo().getName());
                member.setTerminalType(contactSection.getLdapContactsInfo().getTerminalType());
                member.setTpSpeed(contactSection.getLdapContactsInfo().getTpSpeed());


                //未设置会方类型时按部门给出默认值
                if (contactSection.getLdapContactsInfo().getAttendeeType() == null) {
                    if (TextUtils.isEmpty(contactSection.getLdapContactsInfo().getDeptName())) {
                        member.setAttendeeType("1");
                    } else {
                        member.setAttendeeType("5");
                    }
                } else {
                    member.setAttendeeType(contactSection.getLdapContactsInfo().getAttendeeType());//修改后的会方类型
                }
            } else {
                // Outside V3 a member is built from the contact account, used as both number and
                // account, with the attendee role and the contact name.
                member = new Member(contactSection.getLdapContactsInfo().getUcAcc(), contactSection.getLdapContactsInfo().getUcAcc(), TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE, contactSection.getLdapContactsInfo().getName());
            }
            members.add(member);
        }
        mPresenter.addMembers(members);
    }


    /**
     * Runs whenever the shared participant list changes. It updates the count label and rebuilds
     * the adapter as the add entry followed by the list. A null list shows 0 and leaves the rows
     * as they are.
     */
    @Override
    public void onChanged(List<ContactSection> contactItems) {
        List<ContactSection> params = new ArrayList<>();
        meConferee.setLeftString(String.format(getResources().getString(R.string.cloudLink_meeting_conferee), contactItems == null ? 0 : contactItems.size()));

        if (contactItems != null) {
            //第一个为添加入口
            ContactSection contactSection = new ContactSection(0x14, false);
            params.add(contactSection);
            params.addAll(contactItems);
            mAdapter.replaceData(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are read only when the called screen returned OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 105://会议类型
                    // Defaults to video when the extra is missing.
                    isVideoConf = data.getBooleanExtra("is_video_conf", true);
                    meetingType.setRightString(isVideoConf ? getString(R.string.cloudLink_meeting_videoMeeting) : getString(R.string.cloudLink_meeting_voiceMeeting));
                    break;
                case 3://高级设置选项
                    isAudio = data.getBooleanExtra("isAudio", true);
                    isVideo = data.getBooleanExtra("isVideo", true);
                    guestPwd = data.getStringExtra("guestPwd");
                    timeZone = data.getStringExtra("timeZone");
                    //V3版本才显示设置时区id
                    if (UIUtil.isService3()) {
                        timeZoneId = data.getStringExtra("timeZoneId");
                        String timeOffset = data.getStringExtra("timeOffset");
                        if (!TextUtils.isEmpty(timeOffset)) {
                            mPresenter.setTimeOffset(timeOffset);
                        }
                        if (!TextUtils.isEmpty(timeZoneId)) {
                            mPresenter.setTimeZoneId(timeZoneId);
                        }
                    }
                    break;
                case 18:
                    List<ContactSection> contactSections = (List<ContactSection>) data.getSerializableExtra("book_conf_list_data");
                    // The returned list goes through ContactGoBackUtil before it is published.
                    // selectList is then read back, so it and the shared value are the same list.
                    ContactLiveData.getInstance().setValue(ContactGoBackUtil.GoBack(contactSections));
                    selectList = (List<ContactSection>) ContactLiveData.getInstance().getValue();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Password visibility is reset to hidden every time the screen comes back.
        isDisplayPasswordFlag = false;
        ivUserExpand.setImageResource(R.drawable.ic_password_not_view);
        meGuestPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending timeout so it cannot fire after the activity is gone.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        // The shared list is cleared so a later screen does not start with this booking's
        // participants.
        ContactLiveData.getInstance().setValue(null);
        ContactLiveData.getInstance().removeObserver(this);
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        mPresenter.detachView();
    }

    /**
     * Hides loading and maps the presenter's failure code to a message. The auth-failure code also
     * logs out and clears the stored account and VMR settings.
     */
    @Override
    public void createFailed(int code) {
        hideLoading();
        LogUtil.logTagged(TAG, "BOOK" + code);

        switch (code) {
            case 67108876://鉴权失败
                //账号修改密码弹提示，并退出登陆到输入账号界面
                EncryptedSPTool.putBoolean("change_pwd", true);
                ToastUtil.toast(getString(R.string.cloudLink_login_auth_Fail));
                // Stored settings are removed and the app exits only when logout returns 0.
                if (0 == LoginManger.getInstance().logout()) {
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

            case 67109096://vmr已存在，vmr已经被其他用户预约使用
                ToastUtil.toast(getString(R.string.cloudLink_meeting_vmr_exists_book));
                break;
            // These codes share the over-limit message.
            case 67109058:
            case 67109062:
            case 67109065:
            case 67109068:
            case 67109070:
            case 67109071:
            case 67109072:
            case 67109073:
            case 67109074:
            case 67109075:
            case 67109076:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_bookMeetingFailOverLimit));
                break;
            // These codes share the network-error message.
            case 67109060:
            case 67109061:
            case 67109063:
            case 67109064:
            case 67109066:
            case 67109067:
            case 67109069:
            case 67109077:
            case 67109078:
            case 67109079:
            case 67109080:
            case 67109081:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_bookMeetingFailNetworkError));
                break;
            default:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_bookMeetingFail));
                break;
        }

    }

    /**
     * After a booking succeeds, the stored meeting id, scheduler account and temporary conference
     * entry are reset before the screen closes.
     */
    @Override
    public void createSuccess() {

        hideLoading();
        MeetingMgr.getInstance().setMeetingId("");
        MeetingMgr.getInstance().setMeetingScheduserAccount("");
        EncryptedSPTool.putString("conf_temporary", "");
        ToastUtil.toast(getString(R.string.cloudLink_meeting_bookConfSuccess));
        finish();
    }

    /**
     * Each call creates a new dialog and replaces the field, so hideLoading can close only the
     * newest one.
     */
    @Override
    public void showLoading() {
        dialog = new LoadingDialog(this).setLoadingText(getResources().getString(R.string.cloudLink_meeting_bookConfIng)).setInterceptBack(false);
        dialog.show();
    }

    @Override
    public void showLoading(String text) {
        dialog = new LoadingDialog(this).setLoadingText(text).setInterceptBack(false);
        dialog.show();
    }

    @Override
    public void showNetworkError() {

    }

    /**
     * Also clears every handler callback, which cancels a pending 40-second timeout.
     */
    @Override
    public void hideLoading() {
        if (myHandler != null)
            myHandler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.close();
        }
    }

    /**
     * 修改服务器来宾密码
     */
    private void synServerPwd(String vmrGuestPwd) {
        TsdkVmrInfo tsdkVmrInfo = new TsdkVmrInfo();
        tsdkVmrInfo.setGuestPwd(vmrGuestPwd);
        tsdkVmrInfo.setChairmanPwd(EncryptedSPTool.getString("vmr_chairmanpwd"));
        tsdkVmrInfo.getWithoutHostEnable();
        // Stored now so the receiver can persist exactly the value that was sent.
        mTempGuestPwd = vmrGuestPwd;
        TsdkManager.getInstance().getConferenceManager().updateVmrInfo(tsdkVmrInfo);
    }

    /**
     * Refreshes the save button through setGrayView each time the base class reports a
     * connectivity change.
     */
    @Override
    protected void netWorkIsConnect(boolean isConnected) {
        super.netWorkIsConnect(isConnected);
        setGrayView(saveContactButton);
    }

    /**
     * Holds the activity only through a weak reference. Here it is used only to post and cancel
     * the delayed timeout runnables, so handleMessage does nothing.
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
