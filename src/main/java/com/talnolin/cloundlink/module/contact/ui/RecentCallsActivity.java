/*
 * Loads the logged-in account's recent calls through RencentCallsUtils, reverses them and lists
 * them. An entry can be redialled by voice or video from a bottom sheet. Taps are refused while a
 * meeting is minimized or sharing. Otherwise the chosen call type passes a permission check before
 * DialPresenterImpl starts the call. The presenter answers through the DialView callbacks:
 * onEvtCallStartResult keeps the call so the calling dialog can hang it up, a connected call goes
 * to CallMgr or opens SponsorMeetingActivity, and an ended call shows a toast and reloads the
 * list.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.contact.RecentCallsAdapter;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.bean.contact.RecentCallsBean;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.module.contact.contract.DialContract;
import com.talnolin.cloundlink.module.contact.presenter.DialPresenterImpl;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.meeting.manger.CallMgr;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.cloundlink.utils.RencentCallsUtils;
import com.ixtanex.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentCallsActivity extends BaseActivity implements DialContract.DialView {
    RecyclerView recyclerView;
    List<RecentCallsBean> allRecentCalls = new ArrayList<>();
    RecentCallsAdapter mAdapter;
    SwipeRefreshLayout swipeRefresh;
    private String account;
    private BottomSheetDialog bsDialog;
    private DialPresenterImpl mPresenter;
    /**
     * Name of the entry last shown in the bottom sheet. onStartCall uses it as the calling
     * dialog's title.
     */
    private String tName;
    /**
     * Set by onEvtCallStartResult. The calling dialog's button ends this call when it is set.
     */
    private TsdkCall tsdkCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recent_calls_activity);
        mPresenter = new DialPresenterImpl(this);
        // Order matters: initData uses recyclerView, which initView finds, and initListener
        // registers on mAdapter, which initData creates.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
                //在会议中或者是辅流共享状态则不可以操作
                ToastUtil.toast(getString(R.string.cloudLink_meeting_calling));
            } else {
                showBottomSheetDialog(allRecentCalls.get(position).getName(), allRecentCalls.get(position).getNumber(), allRecentCalls.get(position).isConf());
            }
        });
        swipeRefresh.setOnRefreshListener(() -> {
            // Reloads from storage rather than reusing the current list, reverses it as initData
            // does, and jumps to the top. The spinner is stopped right away because the whole
            // reload runs synchronously in this listener.
            swipeRefresh.setRefreshing(true);
            account = LoginManger.getInstance().getAccount();
            List<RecentCallsBean> allRecentCalls = RencentCallsUtils.getAllRecentCalls(this, account, 30);
            Collections.reverse(allRecentCalls);
            mAdapter.replaceData(allRecentCalls);
            recyclerView.scrollToPosition(0);
            mAdapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
        });
    }

    private void initData() {
        account = LoginManger.getInstance().getAccount();
        allRecentCalls = RencentCallsUtils.getAllRecentCalls(this, account, 30);
        Collections.reverse(allRecentCalls);
        mAdapter = new RecentCallsAdapter(R.layout.item_recent_calls, allRecentCalls);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        // The empty view is set only when the first load is empty. Refreshes neither add it nor
        // remove it.
        if (allRecentCalls.isEmpty()) {
            mAdapter.setEmptyView(R.layout.recent_calls_empty_view, recyclerView);
        }
    }

    private void initView() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rc_recent_calls);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        initToolBar(mToolbar, true, getResources().getString(R.string.cloudLink_contacts_recentCalls));
    }

    private void showBottomSheetDialog(String tName, String tNumber, boolean isConf) {
        // The sheet is built once and reused. Each call looks up its views again and sets the
        // click listeners anew, so the listeners capture the latest name and number.
        if (bsDialog == null) {
            bsDialog = new BottomSheetDialog(this);
            bsDialog.setContentView(R.layout.contact_detail_bottom_layout);

        }
        final TextView name = bsDialog.findViewById(R.id.ucAcc);
        if (name != null) {
            // A null or empty name falls back to the number formatted by Platform, so an unnamed
            // entry shows its number.
            name.setText(TextUtils.isEmpty(tName) ? Platform.Companion.getFormatName(tNumber) : tName);
        }
        // Stored for onStartCall. This is the raw name, which can be null or empty, not the
        // fallback shown above.
        this.tName = tName;

        // 语音呼叫
        TextView tvCall2Voice = bsDialog.findViewById(R.id.tv_call_by_revoice);
        if (tvCall2Voice != null) {
            tvCall2Voice.setOnClickListener(v -> {
                // The call starts only after the audio and phone-state permissions pass. The sheet
                // is cancelled right away without waiting for the permission result.
                checkPermission(() -> {
                            mPresenter.startCall(tNumber, false, tName);
                        }, this::permissionReconfirm, new Class[]{RecordAudioFactory.class
                                , PhoneStateFactory.class}
                );
                bsDialog.cancel();
            });
        }

        // 视频呼叫
        TextView tvCall2Video = bsDialog.findViewById(R.id.tv_call_by_video);
        if (tvCall2Video != null) {
            tvCall2Video.setOnClickListener(v -> {
                // Video adds the camera permission to the set checked for voice.
                checkPermission(() -> {
                            mPresenter.startCall(tNumber, true, tName);
                        }
                        , this::permissionReconfirm, new Class[]{RecordAudioFactory.class
                                , CameraFactory.class
                                , PhoneStateFactory.class}
                );
                bsDialog.cancel();//取消弹框
            });
        }
        TextView tvCallCancel = bsDialog.findViewById(R.id.tv_call_cancel);
        if (tvCallCancel != null) {
            tvCallCancel.setOnClickListener(v -> {
                if (bsDialog != null && bsDialog.isShowing()) {
                    bsDialog.dismiss();
                }
            });
        }
        bsDialog.show();
    }

    @Override
    protected void onResume() {
        Log.d("RECENT", "onResume: ");
        super.onResume();
    }

    @Override
    protected void onRestart() {
        Log.d("RECENT", "onRestart: ");
        super.onRestart();
    }

    @Override
    public void onEvtCallEnded(TsdkCall call) {

        runOnUiThread(() -> {
            DialogUtil.cancelRequestAddVideo();
        });
        CallMgr.getInstance().stopPlayRingBackTone();
        // getIsFocus 1 uses the meeting messages and 0 the call messages; any other value shows no
        // toast. Within each branch, a listed reason code picks its own string and any other code
        // gets the default message.
        switch (call.getCallInfo().getIsFocus()) {

            case 1:

                if (call.getCallInfo().getReasonCode() == 50331750) {
                    runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_userOffline)));
                } else if (call.getCallInfo().getReasonCode() == 50331770) {
                    runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_failed)));
                } else {
                    runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_endConfSuccess)));
                }
                break;
            case 0:
                switch (call.getCallInfo().getReasonCode()) {
                    case 50331770:
                        runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_call_failed)));
                        break;
                    case 50331781:
                        runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_callHangUp)));
                        break;
                    case 50331801:
                        runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_endCall)));
                        break;
                    case 50331750:
                        runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_userOffline)));
                        break;
                    default:
                        runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_callEnd)));
                        break;
                }
                break;
        }

        // Runs on the UI thread, because the adapter and RecyclerView are touched. It rereads the
        // records after the call ends and scrolls to the top.
        Platform.runUi(() -> {
            account = LoginManger.getInstance().getAccount();
            List<RecentCallsBean> allRecentCalls = RencentCallsUtils.getAllRecentCalls(this, account, 30);
            Collections.reverse(allRecentCalls);
            mAdapter.replaceData(allRecentCalls);
            recyclerView.scrollToPosition(0);
            mAdapter.notifyDataSetChanged();
        });


    }

    @Override
    public void onEvtCallConnected(TsdkCall call) {
        DialogUtil.cancelRequestAddVideo();
        // With isFocus 1 the connected call is handed to CallMgr. Otherwise the call info, peer
        // name and peer number go into extras, and SponsorMeetingActivity opens with the "dial"
        // marker.
        if (call.getCallInfo().getIsFocus() == 1) {
            CallMgr.getInstance().handleCallConnected(call);
        } else {
            CallInfo callInfo = CallMgr.getInstance().getCallInfo(call);
            Intent intent = new Intent(this, SponsorMeetingActivity.class);
            intent.putExtra("dial", "dial");
            intent.putExtra("call_info", callInfo);
            intent.putExtra("called_name", call.getCallInfo().getPeerDisplayName());
            intent.putExtra("voice_call_num", call.getCallInfo().getPeerNumber());
            startActivity(intent);

        }
    }

    @Override
    public void onFailed(int code, String msg) {
        // Only the pending add-video dialog is cleared; no message is shown for the failure code.
        DialogUtil.cancelRequestAddVideo();
    }

    @Override
    public void onNumIsEmpty() {
        ToastUtil.toast(getString(R.string.dial_et_hint));
    }

    @Override
    public void onNetError() {
        DialogUtil.tipsDialog(this,
                getString(R.string.cloudLink_contacts_networkError),
                getString(R.string.cloudLink_meeting_iKnow));
    }

    @Override
    public void onStartCall() {
        // The dialog's action ends the call stored by onEvtCallStartResult. If that callback has
        // not arrived yet, tsdkCall is null and the tap does nothing.
        DialogUtil.startCallOnDialog(this,
                tName,
                getString(R.string.cloudLink_meeting_callings), v -> {
                    if (tsdkCall != null) {
                        CallMgr.getInstance().endCall(tsdkCall.endCall());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity's own teardown.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onEvtCallStartResult(TsdkCall call) {
        tsdkCall = call;
    }
}
