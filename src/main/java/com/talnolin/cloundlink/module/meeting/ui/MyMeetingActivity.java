/*
 * Shows the user's meetings in a pull-to-refresh list that the presenter loads page by page, and
 * lets the user open a meeting's details or join it. Each query starts with a loading dialog and a
 * 40-second fallback posted on myHandler. hideLoading clears every callback on that handler, so
 * any path that hides the dialog also cancels the fallback. Results come back through
 * queryOrRefreshConfList, where index decides whether the page replaces the list or is appended.
 * Two broadcast receivers, registered in initView and released in onDestroy, reload the list or
 * close the dialog on call and join events.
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
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.meeting.MeetingSectionAdapter;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.bean.LiveData.ConfLiveData;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.MeetingSection;
import com.talnolin.cloundlink.module.meeting.contract.MeetingFragmentContract;
import com.talnolin.cloundlink.module.meeting.presenter.MeetingFragmentPresenter;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixtanex.common.utils.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyMeetingActivity extends BaseActivity implements MeetingFragmentContract.MeetingListView, MeetingSectionAdapter.JoinConfClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.AppBarLayout01)
    AppBarLayout AppBarLayout01;
    @BindView(R.id.rec_main)
    RecyclerView recMain;

    private MeetingFragmentPresenter presenter;
    private MeetingSectionAdapter meetingSectionAdapter;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private LoadingDialog dialog;
    /**
     * Carries only delayed timeout runnables, so hideLoading and onDestroy can cancel all of them
     * at once with removeCallbacksAndMessages(null).
     */
    private MyHandler myHandler = new MyHandler(this);
    //用于标记refresh的第几页，默认是0
    private int index = 0;

    private Timer timer = new Timer(true);

    /**
     * Static, and holds the activity only through a WeakReference, so queued runnables do not hold
     * it strongly; posted runnables still run even though handleMessage does nothing.
     */
    static class MyHandler extends Handler {

        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    /**
     * The same array is passed to both register and unregister, so both calls cover the same
     * action names.
     */
    private String[] broadcastNames = new String[]{
            "com.huawei.opensdk.call.end"
    };
    /**
     * The action is first mapped to a case number and then acted on. Only call end is handled: it
     * closes the loading dialog through runOnUiThread, which keeps the dialog and refresh-layout
     * calls on the main thread whatever thread delivers the callback.
     */
    private LocalBroadcastReceiver localBroadcastReceiver = (action, data) -> {
        int index = -1;
        switch (action) {
            case "com.huawei.opensdk.call.end":
                index = 0;
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                runOnUiThread(() -> {
                    hideLoading();
                });
                break;
            default:
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must exist before ButterKnife.bind fills the view fields,
        // and initView must create the presenter and adapter before initData uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_meeting);
        ButterKnife.bind(this);
        initView();
        initData();
        // With no network, a tip dialog appears on top of the loading dialog started by initData,
        // and the query is still sent.
        if(MeetingController.getInstance().isNotHaveNet()){
            DialogUtil.tipsDialog(this,getString(R.string.cloudLink_contacts_networkError),getString(R.string.cloudLink_meeting_iKnow));
        }
    }

    @Override
    protected void netWorkIsConnect(boolean isConnect) {
        super.netWorkIsConnect(isConnect);
        // Rebinds every row when connectivity changes; the null check covers a call that arrives
        // before initView has created the adapter.
        if(meetingSectionAdapter!=null){
            meetingSectionAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolBar(toolbar, true, getResources().getString(R.string.cloudLink_meeting_myMeeting));
        toolbar.inflateMenu(R.menu.menu_activity_local_share);
        setSupportActionBar(toolbar);
        presenter = new MeetingFragmentPresenter(MyMeetingActivity.this);
        presenter.registerBroadcast();
        // The adapter starts empty, and rows appear only when updateMeetingList receives sections.
        meetingSectionAdapter = new MeetingSectionAdapter(R.layout.item_contact_first_name,
                new ArrayList<>(), MyMeetingActivity.this);
        meetingSectionAdapter.setJoinConfClickListener(this);
        recMain.setAdapter(meetingSectionAdapter);
        recMain.setLayoutManager(new LinearLayoutManager(this));
        //刷新
        if (UIUtil.isService3()) {
            // Load-more is offered only when UIUtil.isService3() is true; queryOrRefreshConfList
            // applies the same rule again after each result.
            refresh.setEnableLoadMore(true);
        } else {
            refresh.setEnableLoadMore(false);
        }
        //注册本地广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talnolin.cloundlink.joinconfsuccess");
        intentFilter.addAction("com.huawei.opensdk.login.refreshmeetings");
        intentFilter.addAction("com.huawei.opensdk.call.end");
        intentFilter.addAction("com.huawei.join_meeting_overtime");
        // Two channels are used: LocalBroadcastManager delivers the four intent actions to
        // receiver, and the app's LocalBroadcast delivers broadcastNames to
        // localBroadcastReceiver.
        LocalBroadcastManager.getInstance(MyMeetingActivity.this).registerReceiver(receiver, intentFilter);
        LocalBroadcast.getInstance().registerBroadcast(localBroadcastReceiver, broadcastNames);
    }

    private void initData() {
        //设置刷新
        refresh.setOnRefreshListener(refreshLayout -> {
            index = 0;
            presenter.queryMeetingList(index);
            refresh.setEnableLoadMore(false);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Pages hold 8 meetings. With 8 loaded, size is 1 and index goes from 0 to 1, so page
            // 1 is queried. If that page brings 5 more, the list holds 13, size is still 1 and
            // index goes to 2, so paging stops. index is incremented in both branches.
            int size = meetingSectionAdapter.getRealList().size() / 8;
            if (size == ++index) {
                presenter.queryMeetingList(index);
                // Refresh stays off while a page loads, so a pull cannot reset index mid-request;
                // queryOrRefreshConfList turns it back on.
                refresh.setEnableRefresh(false);
            } else {
                hideLoading();
                refresh.finishLoadMore(true);
                refresh.setEnableLoadMore(false);

            }
        });
        //查询数据
        showLoading();
        // If nothing hides the dialog within 40 seconds, this closes it and sends the
        // "get_conf_list_null" broadcast; hideLoading removes the callback when it runs first.
        myHandler.postDelayed(() -> {
            hideLoading();
            LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.get_conf_list_null", null);
        }, 1000 * 40);
        index = 0;
        presenter.queryMeetingList(index);
    }

    /**
     * When isRefresh is true the result replaces the list, and when false it is appended. A null
     * result on refresh empties the adapter and shows the empty-state header; a null result on
     * append changes nothing.
     */
    private void setData(List<ConfBaseInfo> meetingList, boolean isRefresh) {
        if (meetingList == null) {
            if (isRefresh) {
                meetingSectionAdapter.getData().clear();
                meetingSectionAdapter.notifyDataSetChanged();
                // The header count check keeps repeated empty refreshes from adding the
                // empty-state view twice.
                if(meetingSectionAdapter.getHeaderLayoutCount()==0){
                    View emptyView = LayoutInflater.from(this).inflate(R.layout.item_refresh, null);
                    meetingSectionAdapter.addHeaderView(emptyView);
                }
            }
            return;
        }
        // Entries with no conference ID or start time are removed from the passed list in place,
        // before it is sorted or appended.
        Iterator<ConfBaseInfo> iterator = meetingList.iterator();
        while (iterator.hasNext()) {
            ConfBaseInfo next = iterator.next();
            if (next.getConfID() == null || next.getConfID().isEmpty() || next.getStartTime() == null || next.getStartTime().isEmpty()) {
                iterator.remove();
            }
        }
        if (isRefresh) {
            // A page whose entries were all filtered out is now empty and takes the same
            // empty-state path as a null result.
            if(meetingList!=null&&meetingList.size()!=0){
                presenter.sortMeetingList(meetingList, MyMeetingActivity.this);
            }else{
                meetingSectionAdapter.getData().clear();
                meetingSectionAdapter.notifyDataSetChanged();
                if(meetingSectionAdapter.getHeaderLayoutCount()==0){
                    View emptyView = LayoutInflater.from(this).inflate(R.layout.item_refresh, null);
                    meetingSectionAdapter.addHeaderView(emptyView);
                }
            }
        } else {
            // The new page is added to the list from getRealList, and the whole combined list goes
            // to sortMeetingList, not only the new page.
            List<ConfBaseInfo> realList = meetingSectionAdapter.getRealList();
            if (meetingList == null) {
                refresh.setEnableLoadMore(false);
            } else {
                // The check runs after filtering, so a page of 8 with one invalid entry counts as
                // 7 and turns load-more off.
                if (meetingList.size() < 8) {
                    refresh.setEnableLoadMore(false);
                }
                realList.addAll(meetingList);
                if (realList.size() > 0) {
                    presenter.sortMeetingList(realList, MyMeetingActivity.this);
                }

            }
        }
    }

    @Override
    public void queryOrRefreshConfList(List<ConfBaseInfo> meetingList) {
        // A result that arrives while refresh is null is ignored. Otherwise both refresh states
        // are reset before setData, which may turn load-more off again for a short page. index ==
        // 0 chooses replace over append.
        if (refresh != null) {
            refresh.setEnableRefresh(true);
            if (UIUtil.isService3()) {
                refresh.setEnableLoadMore(true);
            } else {
                refresh.setEnableLoadMore(false);
            }
            refresh.finishRefresh(true);
            refresh.finishLoadMore(true);
            setData(meetingList, index == 0);
        }
    }

    @Override
    public void showToast(int result) {
        LogUtil.logMessage("showToast");
    }

    @Override
    public void mVMRInfo(TsdkVmrInfo info) {
        LogUtil.logMessage("mVMRInfo");
    }

    /**
     * 查询会议列表失败，提示失败
     */
    @Override
    public void getConfListErrorAndLogout() {
        ToastUtil.toast(getResources().getString(R.string.cloudLink_contacts_getConfListFailed));
        // Refresh is turned back on in case a load-more turned it off. Passing false ends both
        // spinners in their failed state.
        refresh.setEnableRefresh(true);
        refresh.finishRefresh(false);
        refresh.finishLoadMore(false);
    }

    @Override
    public void updateMeetingList(List<MeetingSection> meetingSectionList) {
        meetingSectionAdapter.replaceData(meetingSectionList);
        // Removing the headers takes away the empty-state view that setData added, now that real
        // sections are shown.
        meetingSectionAdapter.removeAllHeaderView();
    }

    @Override
    public void showNetworkError() {
        runOnUiThread(() -> {
            // The isDestroyed check avoids closing the dialog on a destroyed activity. The whole
            // block runs on the main thread because the caller's thread is not known here.
            if (!isDestroyed() && dialog != null) {
                dialog.close();
            }
            refresh.setEnableRefresh(true);
            refresh.finishRefresh(false);
            refresh.finishLoadMore(false);
        });
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused. This method sets its text only on creation.
        if (dialog == null) {
            dialog = new LoadingDialog(this).setLoadingText(getResources().getString(R.string.cloudLink_meeting_refreshConfList)).setInterceptBack(false);
            dialog.setInterceptBack(true);
        } else {
            dialog.setLoadingText(getResources().getString(R.string.cloudLink_meeting_refreshConfList));
        }
        dialog.show();
    }

    @Override
    public void showLoading(String msg) {
        // If the dialog already exists, msg replaces its current text.
        if (dialog == null) {
            dialog = new LoadingDialog(this).setLoadingText(msg).setInterceptBack(false);
            dialog.setInterceptBack(true);
        } else {
            dialog.setLoadingText(msg);
        }
        dialog.show();
    }

    @Override
    public void hideLoading() {
        if (myHandler != null) {
            LogUtil.logTaggedObjects("加入会议", "hideLoading", "关闭超时机制的handler：");
            // Clears every pending fallback, including the 40-second list timeouts and the join
            // timeout from onJoinConf, so none can fire after the dialog is hidden.
            myHandler.removeCallbacksAndMessages(null);
        }

        if (!isDestroyed() && dialog != null) {
            dialog.close();
        }
        // finishRefresh and finishLoadMore with true end any spinner in its successful state.
        if (refresh != null) {
            refresh.finishRefresh(true);
            refresh.finishLoadMore(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Removing the callbacks stops the 40-second fallbacks from running after the screen is
        // destroyed.
        if (myHandler != null) {
            LogUtil.logTaggedObjects("加入会议", "onDestroy", "关闭超时机制的handler：");
            myHandler.removeCallbacksAndMessages(null);
        }
        // Both receivers are released with the same objects and names they were registered with.
        LocalBroadcastManager.getInstance(MyMeetingActivity.this).unregisterReceiver(receiver);
        LocalBroadcast.getInstance().unRegisterBroadcast(localBroadcastReceiver, broadcastNames);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This local index hides the field of the same name, which is why case 0 writes
            // MyMeetingActivity.this.index. A refresh request reloads page 0, join success hides
            // the dialog, and join timeout shows a failure toast and then hides the dialog.
            int index = -1;
            switch (intent.getAction()) {
                case "com.talnolin.cloundlink.joinconfsuccess":
                    index = 1;
                    break;
                case "com.huawei.opensdk.login.refreshmeetings":
                    index = 0;
                    break;
                case "com.huawei.join_meeting_overtime":
                    index = 2;
                    break;
                default:
            }
            switch (index) {
                case 0:
                    showLoading();
                    // This is the same 40-second fallback as in initData, posted again for this
                    // reload.
                    myHandler.postDelayed(() -> {
                        hideLoading();
                        LocalBroadcast.getInstance().sendBroadcast("com.huawei.opensdk.conf.get_conf_list_null", null);
                    }, 1000 * 40);
                    MyMeetingActivity.this.index = 0;
                    presenter.queryMeetingList(MyMeetingActivity.this.index);
                    break;
                case 1:
                    hideLoading();
                    break;
                case 2:
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_joinMeetingFail));
                    hideLoading();
                    break;
                default:
            }
        }
    };
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            index = 0;
            presenter.queryMeetingList(index);
        }
    };

    //=======================运行时权限校验=========================
    @Override
    public void onJoinConf(MeetingSection section) {
        // Joining is refused while a meeting is minimized or MeetingController reports isAux().
        if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
            ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting));
            return;
        }
        // The join runs only after the camera, record-audio and phone-state checks pass; otherwise
        // the permission list and flag go to permissionReconfirm.
        checkPermission(() -> {
            showLoading(UIUtil.getContext().getResources().getString(R.string.cloudLink_meeting_joinJonfIng));
            MeetingController.getInstance().setSponsorConf(true);
            // If nothing hides the dialog within 40 seconds, this sends the join-overtime action
            // with -1 through LocalBroadcast.
            myHandler.postDelayed(() -> {
                LogUtil.logTagged("加入会议", "15秒超时机制");
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.join_meeting_overtime", -1);
            }, 1000 * 40);
            presenter.joinConf(section.getMeeting());
        }, (permissionList, isExist) -> permissionReconfirm(permissionList, isExist), CameraFactory.class, RecordAudioFactory.class, PhoneStateFactory.class);
    }

    @Override
    public void meetingDetail(MeetingSection section) {
        Intent meeting_detail = new Intent(this, MeetingDetailActivity.class);
        // The meeting goes through the ConfLiveData singleton, not through intent extras, and is
        // stored before startActivity is called.
        ConfLiveData.getInstance().setValue(section.getMeeting());
        startActivity(meeting_detail);
    }
}
