/*
 * Shows one scheduled meeting, taken from the shared ConfLiveData value, and lets the user join
 * it, cancel it or share its invitation. onCreate binds the views, sets up the toolbar and join
 * button, then initData fills in the fields and decides which buttons are enabled.
 * netWorkIsConnect later re-applies that decision as connectivity changes, reading confBaseInfo
 * and isJoinAllowedByDate. Join and cancel requests go through MeetingDetailPresenter, which
 * reports back through the MeetingDetailView callbacks. A delayed runnable on myHandler acts as a
 * join timeout, and every join result callback removes it.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.ecterminalsdk.base.TsdkConfGeneralInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.meeting.MeetingDetailAdapter;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.bean.LiveData.ConfLiveData;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.listener.OnClickEvent;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.meeting.contract.MeetingDetailContract;
import com.talnolin.cloundlink.module.meeting.presenter.MeetingDetailPresenter;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DateUtil;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.TimeUtils;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.view.CloudLinkDialog;
import com.ixtanex.common.utils.ToastUtil;
import com.ixtanex.share_lib.ShareData;
import com.ixtanex.share_lib.ShareManager;
import com.ixtanex.share_lib.ShareMode;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * @desc 会议详情
 */

public class MeetingDetailActivity extends BaseActivity implements MeetingDetailContract.MeetingDetailView, View.OnClickListener {

    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.me_meeting_id)
    SuperTextView meMeetingId;
    @BindView(R.id.me_meeting_chairmanpwd)
    SuperTextView meMeetingChairmanpwd;
    @BindView(R.id.me_meeting_guestpwd)
    SuperTextView meMeetingGuestpwd;
    @BindView(R.id.me_join)
    Button meJoin;
    @BindView(R.id.me_meeting_theme)
    TextView meMeetingTheme;
    @BindView(R.id.me_meeting_time)
    SuperTextView meMeetingTime;
    @BindView(R.id.me_cancel)
    Button meCancel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.me_conferee)
    SuperTextView meConferee;
    @BindView(R.id.me_meeting_type)
    ImageView meMeetingType;
    @BindView(R.id.meeting_detail_add_day)
    TextView addDay;
    @BindView(R.id.me_meeting_timeZone)
    SuperTextView meMeetingTimeZone;


    @BindView(R.id.rec)
    RecyclerView rec;

    /**
     * Created in initData with this activity as its view; onDestroy detaches it, so result
     * callbacks must not arrive after that.
     */
    private MeetingDetailPresenter presenter;
    /**
     * Snapshot of ConfLiveData taken in initData. Display, the join and cancel rules and share
     * data all read it, so it must be set before any of them run.
     */
    private ConfBaseInfo confBaseInfo;
    private boolean isStart=false;
    /**
     * Stays true unless the date check in the non-service3 branch of initData disables join.
     * netWorkIsConnect reads it so that a reconnect does not re-enable a meeting outside its days.
     * A ParseException leaves it true.
     */
    private boolean isJoinAllowedByDate = true;

    private CloudLinkDialog dialog;
    private MyHandler myHandler = new MyHandler(this);
    private MeetingDetailAdapter mAdapter;
    /**
     * Starts empty and is replaced by the conference's attendee list in the service3 branch. The
     * duplicate removal below then works on that list directly.
     */
    private List<TsdkConfGeneralInfo>adapterData=new ArrayList<>();
    /**
     * Tracks whether the chairman password is shown in plain text. The click toggle flips it, and
     * onResume resets it to false along with the masked text.
     */
    private boolean isDisplayPasswordFlag = false;//true显示：false不显示

    /**
     * Created lazily on the first share request and reused afterwards, so its click listeners are
     * registered only once.
     */
    private BottomSheetDialog bsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_detail);;
        ButterKnife.bind(this);
        initView();
        initData();
        // Join and cancel start disabled when offline; netWorkIsConnect restores them once a
        // connection is reported.
        if (MeetingController.getInstance().isNotHaveNet()){
            setGrayView(meJoin);
            meCancel.setEnabled(false);
            meCancel.setBackgroundResource(R.drawable.shape_button_gray);
            meCancel.setTextColor(ContextCompat.getColor(this, R.color.saveButtonText));
        }
    }

    @Override
    protected void netWorkIsConnect(boolean connect) {
        super.netWorkIsConnect(connect);
        // Cancel follows connectivity directly, while join also depends on meeting state.
        meCancel.setEnabled(connect);
        if (connect){
            meCancel.setBackgroundResource(R.drawable.shape_button_red_line);
            meCancel.setTextColor(ContextCompat.getColor(this, R.color.red_button));

            // On reconnect, join is re-enabled unless the meeting is known to be inactive or outside its days.
            if ((confBaseInfo != null && confBaseInfo.getActive() == 0) || !isJoinAllowedByDate) {
                meJoin.setBackgroundResource(R.drawable.shape_button_gray);
                meJoin.setEnabled(false);
            }else {
                meJoin.setBackgroundResource(R.drawable.shape_button);
                meJoin.setEnabled(true);
            }
        }else {
            meCancel.setBackgroundResource(R.drawable.shape_button_gray);
            meCancel.setTextColor(ContextCompat.getColor(this, R.color.saveButtonText));

            meJoin.setEnabled(false);
            meJoin.setBackgroundResource(R.drawable.shape_button_gray);
        }

    }

    /**
     * Must run after ButterKnife.bind, because it writes into the bound views. It also assumes
     * ConfLiveData already holds a value; getSubject is called on it without a check.
     */
    private void initData() {
        confBaseInfo = ConfLiveData.getInstance().getValue();
        presenter = new MeetingDetailPresenter(this, this, confBaseInfo);

        meMeetingTheme.setText(confBaseInfo.getSubject());
        setMeetingTime(confBaseInfo.getStartTime(), confBaseInfo.getEndTime());
        meMeetingId.setRightString(UIUtil.splitString(confBaseInfo.getAccessNumber()));

        // The service3 mode shows full details: passwords, attendees, meeting type and a cancel
        // rule tied to the active flag. The other mode hides those rows and gates join only by
        // calendar day.
        if (UIUtil.isService3()) {
            meMeetingTimeZone.setVisibility(View.GONE);

            scroll.setVisibility(View.VISIBLE);
            // An empty guest password hides the row instead of showing a blank value.
            if (!TextUtils.isEmpty(confBaseInfo.getGuestPwd())) {
                meMeetingGuestpwd.setRightString(confBaseInfo.getGuestPwd());
            } else {
                meMeetingGuestpwd.setVisibility(View.GONE);
            }

            // The chairman password row is shown only to the user whose display name matches the
            // scheduler, or to a user whose stored type is "confAdmin".
            if (!confBaseInfo.getScheduleUserName().equals(LoginManger.getInstance().getDisplayName()) &&
                    !EncryptedSPTool.getString(Constant.USER_TYPE).equals("confAdmin")) {
                meMeetingChairmanpwd.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(confBaseInfo.getChairmanPwd())) {
                    meMeetingChairmanpwd.setRightString(confBaseInfo.getChairmanPwd());
                } else {
                    meMeetingChairmanpwd.setVisibility(View.GONE);
                }

                // The row starts masked whatever the branch above set; tapping the right-hand text
                // swaps between masked and plain text through setIsDisplayPasswordImageView.
                meMeetingChairmanpwd.setRightString("*** ***");
                meMeetingChairmanpwd.setRightTvClickListener(() -> {
                    setIsDisplayPasswordImageView(!isDisplayPasswordFlag);
                    isDisplayPasswordFlag = !isDisplayPasswordFlag;
                });
            }

            // Conference type 2 gets the phone icon, and every other type gets the camera icon.
            if (confBaseInfo.getConferenceType() == 2) {
                meMeetingType.setBackground(getResources().getDrawable(R.drawable.ic_phone_24dp));
            } else {
                meMeetingType.setBackground(getResources().getDrawable(R.drawable.ic_camera_gray_24dp));
            }

            adapterData = confBaseInfo.getAttendees();

            //去除与会者列表中类型不同的重复项
            for (int i = 0; i < adapterData.size(); i++) {
                for (int j = adapterData.size()-1; j > i; j--) {
                    if (adapterData.get(i).getUserNumber().equals(adapterData.get(j).getUserNumber())&&adapterData.get(i).getConferenceAttendeesType()!=adapterData.get(j).getConferenceAttendeesType()){
                        adapterData.remove(j);
                    }
                }
            }

            List<TsdkConfGeneralInfo> list = new ArrayList<>();
            // Copies attendees in order. When the entry at i is the scheduler, it swaps places
            // with index 0; the list holds i+1 items at that point, so the scheduler moves to the
            // front. For example, [X, Y, Host] becomes [Host, Y, X]. The size check skips the swap
            // when the scheduler is already first.
            for (int i = 0; i < adapterData.size(); i++) {
                list.add(adapterData.get(i));
                LogUtil.zzz("MeetingDetailActivity", "会议详情与会者", LogUtil.commonDisplay(adapterData.get(i).getUserName()));
                if (TextUtils.equals(adapterData.get(i).getUserName(), confBaseInfo.getScheduleUserName())) {
                    if (list.size() != 1) {
                        Collections.swap(list, i, 0);//将主持人换到首位
                    }
                }
            }

            // The count shown is the size after duplicates were removed.
            meConferee.setLeftString(String.format(getResources().getString(R.string.cloudLink_meeting_conferee), list.size()));

            mAdapter = new MeetingDetailAdapter(R.layout.item_book_conf_list, this, false, confBaseInfo.getScheduleUserName());
            mAdapter.getData().addAll(list);
            rec.setAdapter(mAdapter);
            // Attendees are laid out in a grid of 5 columns.
            rec.setLayoutManager(new GridLayoutManager(this, 5));

            //会议状态判断显示
            if (confBaseInfo.getActive() == 0) {
                meJoin.setBackgroundResource(R.drawable.shape_button_gray);
                meJoin.setEnabled(false);
                if (confBaseInfo.getScheduleUserName().equals(LoginManger.getInstance().getDisplayName()) ||
                        EncryptedSPTool.getString(Constant.USER_TYPE).equals("confAdmin")) {
                    meCancel.setVisibility(View.VISIBLE);
                } else {
                    meCancel.setVisibility(View.GONE);
                }
            }
        } else {
            meMeetingType.setVisibility(View.GONE);
            scroll.setVisibility(View.GONE);
            meMeetingTimeZone.setVisibility(View.GONE);
            // Both sides are parsed at day precision, so the time of day is ignored. Only the
            // first 10 characters of the start and end times are used.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date today=simpleDateFormat.parse(TimeUtils.getToday2());//当前时间
                    Date confStartTime=simpleDateFormat.parse(confBaseInfo.getStartTime().substring(0, 10));//会议开始时间
                    if (!TextUtils.isEmpty(confBaseInfo.getEndTime())){//普通会议
                        Date confEndTime=simpleDateFormat.parse(confBaseInfo.getEndTime().substring(0, 10));//会议结束时间
                        //if proceeding, show button
                        if (today.getTime() >= confStartTime.getTime() && today.getTime() <= confEndTime.getTime()) {
                            meJoin.setBackgroundResource(R.drawable.shape_button);
                            meJoin.setEnabled(true);
                        } else {
                            meJoin.setBackgroundResource(R.drawable.shape_button_gray);
                            meJoin.setEnabled(false);
                        }
                    }else {//无结束时间的会议
                        // A meeting with no end time can be joined on or after its start day.
                        if (today.getTime() >= confStartTime.getTime()) {
                            meJoin.setBackgroundResource(R.drawable.shape_button);
                            meJoin.setEnabled(true);
                        } else {
                            meJoin.setBackgroundResource(R.drawable.shape_button_gray);
                            meJoin.setEnabled(false);
                        }
                    }
                    // Records the date decision for netWorkIsConnect. A parse failure skips this
                    // line and leaves join in its layout state.
                    isJoinAllowedByDate = meJoin.isEnabled();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * set meeting start time and end time
     *
     * @param startTime meeting start time
     * @param endTime   meeting end time
     */
    private void setMeetingTime(String startTime, String endTime) {
        // Both fields are cleared first. An empty start time, or a malformed value that throws
        // before the final set, leaves the time row empty.
        addDay.setText("");
        meMeetingTime.setRightString("");
        if (TextUtils.isEmpty(startTime)) {
            return;
        }

        try {
            // When the end falls on a different day than the start (as judged by
            // DateUtil.getMeetingTimeMMDD), the day difference is shown. The local startDate holds
            // the end time's date and endDate holds the start time's date, so the result is end
            // minus start. For example, an end three days after the start shows "+3".
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                String day = startTime.substring(0, 10);
                if (day.equals(DateUtil.getMeetingTimeMMDD(endTime))) {
                    addDay.setText("");
                } else {
                    LocalDate startDate = LocalDate.of(Integer.valueOf(endTime.substring(0, 4)),
                            Integer.valueOf(endTime.substring(5, 7)),
                            Integer.valueOf(endTime.substring(8, 10)));

                    LocalDate endDate = LocalDate.of(Integer.valueOf(startTime.substring(0, 4)),
                            Integer.valueOf(startTime.substring(5, 7)),
                            Integer.valueOf(startTime.substring(8, 10)));

                    long date = startDate.toEpochDay() - endDate.toEpochDay();
                    addDay.setText("+" + date);
                }
            }

            // Assumes a value shaped like yyyy-MM-dd HH:mm... Characters 4 and 7 become '/',
            // character 10 becomes a space, and everything from index 16 is dropped, leaving
            // yyyy/MM/dd HH:mm.
            StringBuilder sb = new StringBuilder(startTime);
            sb.replace(4, 5, "/");
            sb.replace(7, 8, "/");
            sb.replace(10, 11, " ");
            sb.replace(16, sb.length(), "");
            String start = sb.toString();

            // The end is shown as its HH:mm only, taken from characters 11 to 16, or as the
            // continuing-meeting label when there is no end time.
            if (TextUtils.isEmpty(endTime)) {
                start += "-" + getString(R.string.cloudLink_continuingMeetings);
            } else {
                start += "-" + endTime.substring(11, 16);
            }

            meMeetingTime.setRightString(start);
        }catch (Exception e)
        {
            LogUtil.zzz("error","会议时间格式异常");
        }
    }

    private void initView() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        initToolBar(mToolbar, true, getResources().getString(R.string.cloudLink_meeting_meetingDetail));
        mToolbar.inflateMenu(R.menu.menu_activity_local_share);
        setSupportActionBar(mToolbar);
        // OnClickEvent receives 2000, and singleClick is the callback it invokes.
        meJoin.setOnClickListener(new OnClickEvent(2000) {
            @Override
            public void singleClick(View v) {
                // Joining is refused while another meeting is minimized or in its auxiliary state.
                if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting));
                    return;
                }
                // checkPermission requires the camera, microphone and phone-state permissions. The
                // first lambda runs once they are granted; the second passes the refused ones to
                // permissionReconfirm.
                checkPermission(()->{
                    showLoading(getResources().getString(R.string.cloudLink_meeting_joinJonfIng));
                    MeetingController.getInstance().setSponsorConf(true);
                    // The timeout is posted before presenter.joinConf so that a result arriving
                    // right away can still cancel it. If no result removes it, a timeout broadcast
                    // with -1 is sent after 40*1000 ms, which is 40 seconds.
                    myHandler.postDelayed(() -> {
                        //加入会议超时后发送超时广播
                        LogUtil.zzz("加入会议","15秒超时机制");
                        LocalBroadcast.getInstance().sendBroadcast("com.huawei.join_meeting_overtime", -1);
                    }, 40*1000);
                    presenter.joinConf();
                },(needPermission, mustPermission)-> {
                    permissionReconfirm(needPermission,mustPermission);
                },CameraFactory.class,RecordAudioFactory.class,PhoneStateFactory.class);
            }
        });
    }

    @OnClick({R.id.me_cancel})
    public void viewClick(View v) {
        if (v.getId() == R.id.me_cancel) {
            // The presenter reports the outcome through endConf(result, code).
            presenter.endConf();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_local_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            showBottomSheetDialog();
        }
        // Other items, such as toolbar navigation, still go to the base handling.
        return super.onOptionsItemSelected(item);
    }

    private void showBottomSheetDialog() {
        // When offline, a tip dialog is shown instead of the share sheet.
        if (MeetingController.getInstance().isNotHaveNet()) {
            DialogUtil.tipsDialog(this, getString(R.string.cloudLink_contacts_networkError),getString(R.string.cloudLink_meeting_iKnow));
            return;
        }
        if (bsDialog == null) {
            bsDialog = new BottomSheetDialog(this);
            bsDialog.setContentView(R.layout.view_share);
            bsDialog.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
                dismissBottomSheetDialog();
            });

            // The sheet views route to this activity's onClick, where the view id selects the
            // share mode; cancel_tv has its own dismiss listener.
            bsDialog.findViewById(R.id.wechat_bg).setOnClickListener(this);
            bsDialog.findViewById(R.id.sms_bg).setOnClickListener(this);
            bsDialog.findViewById(R.id.sms_tv).setOnClickListener(this);
            bsDialog.findViewById(R.id.mail_invite_bg).setOnClickListener(this);
            bsDialog.findViewById(R.id.mail_invite_tv).setOnClickListener(this);
            bsDialog.findViewById(R.id.copy_link_bg).setOnClickListener(this);
            bsDialog.findViewById(R.id.copy_link_tv).setOnClickListener(this);
        }
        bsDialog.show();
    }

    private void dismissBottomSheetDialog() {
        if ((bsDialog != null) && bsDialog.isShowing()) {
            bsDialog.dismiss();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any loading indicator left showing is hidden whenever the screen leaves the foreground.
        super.hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter so later results are not delivered to a destroyed
        // activity.
        presenter.detachView();
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.brvah_loading));
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void endConf(boolean result, int code) {
        // On success, a local broadcast with the refresh-meetings action is sent before finishing
        // so that receivers can reload their meeting lists. On failure, three specific codes get
        // their own messages and every other code gets the generic failure text.
        if (result) {
            ToastUtil.toast(getString(R.string.cloudLink_meeting_cancelConfSuccess));
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("com.huawei.opensdk.login.refreshmeetings");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            LogUtil.zzz("取消会议");
            finish();
        } else {
            switch (code) {
                case 67109057:
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_error_noexist));
                    break;
                case 67108866:
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_error_ongoing));
                    break;
                case 67109055:
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_cancelMeetingFailNoACCESS));
                    break;
                default:
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_cancelMeetingFail));
                    break;
            }
        }
    }

    /**
     * Static, with only a WeakReference to the activity, so a pending delayed runnable does not
     * keep a finished activity strongly reachable. handleMessage is empty; the handler is used
     * only for postDelayed and removeCallbacksAndMessages.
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

    /**
     * @param isDisplayPassword 是否显示密码
     */
    private void setIsDisplayPasswordImageView(boolean isDisplayPassword) {
        // The plain-text and masked states also swap the eye icon beside the value.
        if (isDisplayPassword) {
            meMeetingChairmanpwd.setRightTvDrawableRight(getResources().getDrawable(R.drawable.ic_eye));
            meMeetingChairmanpwd.setRightString(confBaseInfo.getChairmanPwd());
        } else {
            meMeetingChairmanpwd.setRightTvDrawableRight(getResources().getDrawable(R.drawable.ic_password_not_view));
            meMeetingChairmanpwd.setRightString("*** ***");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen masks the chairman password again and resets the toggle flag,
        // so a revealed password does not stay visible.
        isDisplayPasswordFlag = false;
        meMeetingChairmanpwd.setRightTvDrawableRight(getResources().getDrawable(R.drawable.ic_password_not_view));
        meMeetingChairmanpwd.setRightString("*** ***");
    }

    /**
     * 会议加入失败
     */
    @Override
    public void joinFailedLoadingDismiss() {
        super.hideLoading();
        if(myHandler!=null) {
            LogUtil.zzz("加入会议","joinFailedLoadingDismiss","关闭超时机制的handler：");
            // A null token removes every pending callback and message, which cancels the 40-second
            // join timeout.
            myHandler.removeCallbacksAndMessages(null);
        }
        ToastUtil.toast(getString(R.string.cloudLink_meeting_joinMeetingFail));
    }


    /**
     * 加入会议-成功
     */
    @Override
    public void joinSucess() {
        if(myHandler!=null) {

            LogUtil.zzz("加入会议","joinSucess","关闭超时机制的handler：");
            myHandler.removeCallbacksAndMessages(null);
        }
        // On success the handler is cleared before finishing, so the timeout broadcast never
        // fires.
        finish();
    }


    /**
     * 加入会议结果-不成功
     */
    @Override
    public void joinFailed(CallInfo callInfo) {
        super.hideLoading();
        if(myHandler!=null){

            LogUtil.zzz("加入会议","joinFailed","关闭超时机制的handler：");
            myHandler.removeCallbacksAndMessages(null);
        }
        // Reason codes 50331750 and 50331648 share one message, 50331776 and 50331749 have their
        // own, and any other code falls back to the meeting-ended message.
        if (callInfo.getReasonCode() == 50331750
                || callInfo.getReasonCode() == 50331648) {
            ToastUtil.toast(getString(R.string.cloudLink_meeting_confInfoNotFound));
        } else if(callInfo.getReasonCode() == 50331776){
            ToastUtil.toast(getString(R.string.cloudLink_joinconf_err_776));
        } else if(callInfo.getReasonCode() == 50331749){
            ToastUtil.toast(getString(R.string.cloudLink_joinconf_err_749));
        } else {
            ToastUtil.toast(getString(R.string.cloudLink_meeting_confEnd));
        }
    }

    @Override
    public void onClick(View v) {
        // ShareData is built from the current conference on every click, before the mode is known.
        ShareData shareData = new ShareData();
        shareData.setTitle(confBaseInfo.getSubject());
        shareData.setOwner(LoginManger.getInstance().getDisplayName());
        shareData.setDate(DateUtil.formatShareTime(confBaseInfo.getStartTime(),confBaseInfo.getEndTime()));
        shareData.setMeetingId(confBaseInfo.getAccessNumber());
        shareData.setMeetingPW(confBaseInfo.getGuestPwd());
        shareData.setUrl(confBaseInfo.getGuestLink());
        // Only the background view is wired for WEI_CHAT_MODE; the other modes accept both
        // background and text views. An id with no case shares nothing.
        switch (v.getId()) {
            case R.id.wechat_bg:
                ShareManager.Companion.getInstance().share(ShareMode.WEI_CHAT_MODE, shareData, this);
                break;
            case R.id.mail_invite_bg:
            case R.id.mail_invite_tv:
                ShareManager.Companion.getInstance().share(ShareMode.EMAIL_MODE, shareData, this);
                break;
            case R.id.sms_bg:
            case R.id.sms_tv:
                ShareManager.Companion.getInstance().share(ShareMode.SMS_MODE, shareData, this);
                break;
            case R.id.copy_link_bg:
            case R.id.copy_link_tv:
                ShareManager.Companion.getInstance().share(ShareMode.COPY_LINK_MODE, shareData, this);
                break;
        }
        // The sheet closes after any click, including an id that matched no case.
        dismissBottomSheetDialog();
    }


}
