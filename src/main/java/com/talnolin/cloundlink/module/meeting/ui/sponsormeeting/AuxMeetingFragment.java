/*
 * Hosts two frames, aux_video and hide_video_view, and hands them to an
 * AuxMeetingFragmentPresenter as video containers once the base class decides the page is visible.
 * lazyLoad creates the presenter on the first visible load and reuses it afterwards. On each load
 * it passes the activity's float window and the current orientation, and adds a tap that calls
 * showLabel on the host SponsorMeetingActivity. A local broadcast receiver is registered while the
 * page is visible and removed when it is hidden or destroyed. Each time its one listed action
 * arrives, it re-runs the container setup.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.module.meeting.contract.AuxMeetingFragmentContract;
import com.talnolin.cloundlink.module.meeting.presenter.AuxMeetingFragmentPresenter;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.LogUtil;

import java.util.Objects;

public class AuxMeetingFragment extends LazyloadFragment implements AuxMeetingFragmentContract.AuxMeetingFragmentView {
    private static final String TAG = "AuxMeetingFragment";
    private AuxMeetingFragmentPresenter presenter;
    /**
     * Broadcast callbacks post through this main-looper handler, so the presenter call always runs
     * on the main thread, whichever thread delivered the broadcast.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This is the only action the receiver subscribes to, and the switch in onReceive must use the
     * same string.
     */
    private String[] broadcastNames = {"com.huawei.opensdk.call.addlocalview"};
    @BindView(R.id.aux_video)
    FrameLayout auxVideo;
    @BindView(R.id.hide_video_view)
    FrameLayout hideVideoView;
    /**
     * Re-applies the containers with a null float window, unlike lazyLoad, which passes the
     * activity's window. The presenter null check drops broadcasts that arrive before the first
     * lazyLoad.
     */
    private LocalBroadcastReceiver receiver = new LocalBroadcastReceiver() {
        @Override
        public void onReceive(String action, Object object) {
            switch (action) {
                case "com.huawei.opensdk.call.addlocalview":
                    Log.d(TAG, "onReceive: ADD_LOCAL_VIEW");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (presenter != null) {
                                presenter.setDataVideoContainer(getActivity(), null, hideVideoView, auxVideo);
                            }
                        }
                    });
                    break;
            }
        }
    };


    @Override
    protected int setContentView() {
        return R.layout.fragment_aux_meeting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void lazyLoad() {
        // Each time this page loads, it tells the host activity that the remote page is not the
        // one shown.
        if (getActivity() != null && getActivity() instanceof SponsorMeetingActivity) {
            ((SponsorMeetingActivity) getActivity()).setRemote(false);
        }

        // The presenter is created only on the first load. Later loads reuse it and just re-apply
        // the containers, rotation and click listener.
        if (presenter == null) {
            presenter = new AuxMeetingFragmentPresenter((SponsorMeetingActivity) getActivity(), getContext());
            // Orientation is read on every load, so the rotation setup matches the configuration
            // at that moment.
            int orientation = getResources().getConfiguration().orientation;
            presenter.setDataVideoContainer(getActivity(), getFloatWindow(), hideVideoView, auxVideo);
            presenter.setAutoRotation(auxVideo, false, orientation);
            auxVideo.setOnClickListener(view -> {
                try {
                    ((SponsorMeetingActivity) getActivity()).showLabel();
                } catch (NullPointerException e) {
                    // If the fragment is detached, the cast yields null and showLabel throws. The
                    // exception is logged and the tap is ignored.
                    LogUtil.logTagged(TAG, "" + e);
                }
            }); //展示Activity上的那个悬浮的菜单按钮
        } else {
            int orientation = getResources().getConfiguration().orientation;
            presenter.setDataVideoContainer(getActivity(), getFloatWindow(), hideVideoView, auxVideo);
            presenter.setAutoRotation(auxVideo, false, orientation);
            auxVideo.setOnClickListener(view -> {
                try {
                    ((SponsorMeetingActivity) getActivity()).showLabel();
                } catch (NullPointerException e) {

                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // super runs the base class load check first, then the receiver is registered. It
        // therefore listens only while this page is marked visible.
        if (isVisibleToUser) {
            Log.d(TAG, "AuxMeetingFragment setUserVisibleHint: 注册广播");
            LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
        } else {
            Log.d(TAG, "AuxMeetingFragment setUserVisibleHint: 反注册广播");
            LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also unregisters on destroy, so the receiver does not stay registered if the fragment is
        // destroyed while last marked visible.
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    //没有网络
    @Override
    public void showNetworkError() {
    }

    /**
     * Throws NullPointerException when the fragment has no activity, and ClassCastException if the
     * host is not a SponsorMeetingActivity.
     */
    private FrameLayout getFloatWindow() {
        return Objects.requireNonNull(((SponsorMeetingActivity) getActivity())).getFloatWindow();
    }
}
