/*
 * Shows the large remote-video picture of a meeting inside SponsorMeetingActivity, in SVC or AVC
 * mode as chosen by isSvc. While the fragment is visible it listens for five local broadcasts.
 * Each one becomes a Message on UiHandler, which runs on the main looper and then either
 * re-attaches the video containers through the presenter or sends a watch request through
 * MeetingMgr. lazyLoad is the entry point once the fragment is visible: SVC mode resolves a member
 * and watches that member's stream at large-picture size, while AVC mode only attaches containers.
 * The receiver, the handler and lazyLoad all share the member field, which broadcasts overwrite
 * and which hiding the fragment clears.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendees;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.meeting.contract.RemoteFragmentContract;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.presenter.RemoteFragmentPresenter;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.SVCWatchStatus;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.ScreenUtil;
import com.talnolin.cloundlink.utils.UIUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <pre>
 *
 *     desc   : 主要 适用于我方产品结构
 *              我方发起会议后 进入的大画面页面
 * </pre>
 */
public class RemoteFragment extends LazyloadFragment implements RemoteFragmentContract.RemoteFragmentView, IMeetingBottomChanged {
    private static final String TAG =  "RemoteFragment";
    @BindView(R.id.remote_video)
    FrameLayout remoteVideo;
    @BindView(R.id.hidden_video)
    FrameLayout hideVideoView;
    @BindView(R.id.tvSVCMeetingName)
    TextView tvSvcMeetingName;

    /**
     * Call whose label id getSSrc returns for every SVC watch request.
     */
    private MyTsdkCallInfo mTsdkCallInfo;
    /**
     * Replaced in initView by the current configuration, then reused in onDestroy to turn
     * auto-rotation off with the same orientation.
     */
    private int mOrientation = Configuration.ORIENTATION_LANDSCAPE;
    /**
     * svcWatchModel does nothing while this is null, and refreshParams compares its size with the
     * incoming list.
     */
    private List<Member> mMemberList;
    private RemoteFragmentPresenter mPresenter;
    /**
     * Result code of the last single-attendee watch, where 0 counts as success. refreshParams
     * treats a repeated watch of the same number as redundant only while this is 0.
     */
    private int lastWatchResult = 0;
    /**
     * Follows setUserVisibleHint and is reported through isAvailable() to the bottom-bar listener.
     */
    private boolean isAvailable = false;
    /**
     * What-codes for UiHandler; the receiver maps each of the five registered actions to exactly
     * one of them.
     */
    public static final int UPDATE_VIDEO = 100;
    public static final int SVC_REFRESH = 110;
    public static final int WHO_SAY = 119;
    public static final int WATCH_ATTENDEE = 120;
    public static final  int WATCH_ATTENDEE_FROM_NA = 130;
    private UiHandler uiHandler;
    /**
     * Member to watch in the large picture. When it is null, lazyLoad asks the activity instead,
     * and WHO_SAY voice switching runs only while it is null.
     */
    private Member member;
    private boolean isSvc;
    /**
     * Speaker last watched by voice switching, so a repeated indication for the same number sends
     * no new request.
     */
    private Member voiceMember;

    /**
     * Empty constructor for platform re-creation; isSvc then stays false and the member list stays
     * null.
     */
    public RemoteFragment(){
    }

    /**
     * isSvc is unboxed into a primitive, so passing null throws NullPointerException.
     */
    public RemoteFragment(Boolean isSvc, MyTsdkCallInfo callInfo,Member member,List<Member> memberList){
        this.isSvc = isSvc;
        this.mTsdkCallInfo = callInfo;
        this.member = member;
        this.mMemberList = memberList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unRegisterBottomChanged in onDestroyView, so bottom-bar changes reach this
        // fragment only while its view exists.
        MeetingController.getInstance().registerBottomChanged(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Updates the watch state from the activity. With one current member the list is replaced and
     * lazyLoad reruns. Otherwise it reloads only when the member count changed and the fragment is
     * visible. Example: the list grows from 3 to 4 while a PIP watch of number X with
     * lastWatchResult 0 is active, and the resolved number is X. The method returns early, and
     * that early return, like the one for an empty number, also leaves mMemberList holding the old
     * list.
     */
    public void refreshParams(Boolean isSvc,MyTsdkCallInfo callInfo, Member member, List<Member> memberList){
        LogUtil.logTagged(TAG, "refreshParams mMemberList.size ==" +
                mMemberList.size() + " memberList.size == " + memberList.size());
        this.isSvc = isSvc;
        this.mTsdkCallInfo = callInfo;
        this.member = member;
        //当前只有一个成员时 直接替换列表并重新加载
        if( mMemberList.size() == 1){
            this.mMemberList = memberList;
            lazyLoad();
        } else {
            //成员数变化且当前可见时 重新选看
            if(mMemberList.size() != memberList.size() && getUserVisibleHint()) {
                //选看的单方成员
                String watchSingleNumber = MeetingMgr.getInstance().getWatchSingleNumber(member);
                if (TextUtils.isEmpty(watchSingleNumber)) {
                    LogUtil.logMessage("大画面选看失败 number = " + watchSingleNumber);
                    return;
                }
                if (MeetingController.getInstance().getWatchStatus() == SVCWatchStatus.PIP_WATCH
                        && MeetingMgr.getInstance().getWatchMember().size() == 1
                        && ((Member) MeetingMgr.getInstance().getWatchMember().get(0)).getNumber().equals(watchSingleNumber)
                        &&  lastWatchResult == 0) {
                    LogUtil.logMessage("大画面选看取消 重复的number" + watchSingleNumber);
                    return;
                }
                // Runs before mMemberList is replaced, so svcWatchModel still sees the previous
                // list here.
                lazyLoad();
            }
            this.mMemberList = memberList;
        }
    }

    /**
     * Gives the presenter the large view, the activity's float window (null outside
     * SponsorMeetingActivity) and the hidden view. It does nothing while the fragment is not
     * attached.
     */
    public void setAVCVideoContainer(){
        if(isAdded()){
            mPresenter.setAVCVideoContainer( remoteVideo ,
                    getFloatWindow(),hideVideoView);
        }
    }

    /**
     * SVC counterpart of setAVCVideoContainer, with the same attachment guard.
     */
    public void setSVCVideoContainer(){
        if(isAdded()){
            mPresenter.setSVCVideoContainer( remoteVideo ,
                    getFloatWindow(),hideVideoView);
        }
    }

    public List<Member> getMemberList(){
        return mMemberList;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_remote;
    }

    @Override
    protected void initView() {
        // The presenter and handler are created here, so until initView runs, broadcasts are
        // dropped and the mPresenter guards in setUserVisibleHint apply.
        mPresenter = new RemoteFragmentPresenter();
        uiHandler = new UiHandler(this);
        mOrientation = getResources().getConfiguration().orientation;
        // Turns auto-rotation on for the large view and fixes VideoMgr's rotation at 90 degrees.
        // The name label starts empty until SVC_REFRESH fills it.
        mPresenter.setAutoRotation(remoteVideo,true,mOrientation);
        VideoMgr.getInstance().changeRotation(Surface.ROTATION_90);
        if (tvSvcMeetingName != null) {
            tvSvcMeetingName.setText("");
        }
    }

    @Override
    protected void initListener() {
        // Tapping the large picture asks the hosting SponsorMeetingActivity to show its label.
        remoteVideo.setOnClickListener((view)->{
            if(getActivity() instanceof  SponsorMeetingActivity){
                ((SponsorMeetingActivity) getActivity()).showLabel();
            }
        });
    }

    @Override
    protected void getData() { }

    /**
     * Does nothing while hidden. Otherwise it marks the activity as showing the remote view and
     * then starts either the SVC watch or AVC container attachment.
     */
    @Override
    protected void lazyLoad() {
        if (!getUserVisibleHint()){
            return;
        }
        if (getActivity()!= null && getActivity() instanceof SponsorMeetingActivity) {
            SponsorMeetingActivity sponsorMeetingActivity = (SponsorMeetingActivity) getActivity();
            sponsorMeetingActivity.setRemote(true);
        }

        //SVC分屏时
        if(isSvc){
            Log.d(TAG, "RemoteFragment步骤 lazyLoad: mPresenter.setVideoContainer");
            // With no member given by a broadcast or by refreshParams, it falls back to the
            // activity's current watch member.
            if(member == null){
                member = getWatchMember();
            }
            svcWatchModel(member);
        }
        //AVC时
        else {
            setAVCVideoContainer();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isAvailable = isVisibleToUser;
        if (isVisibleToUser) {
            LocalBroadcast.getInstance().registerBroadcast(receiver,broadcastNames);
        } else {
            member = null;
            VideoMgr.getInstance().removeAllSvcVideoWindow();
            if(mPresenter != null){
                mPresenter.removeSvcVideo();
            }
            LocalBroadcast.getInstance().unRegisterBroadcast(receiver,broadcastNames);
        }
    }

    /**
     * The same array is used for register and unregister, so both always cover the same actions.
     */
    private String[] broadcastNames = {"com.huawei.opensdk.call.addlocalview",
            "com.huawei.opensdk.conf.refreshsvcview",
            "com.huawei.opensdk.call.hwcloudlink.watchattendee", "sponsor_meeting_reflushed",
            "com.huawei.opensdk.conf.speakerlistind"};

    /**
     * Only posts messages, leaving all view and watch work to UiHandler on the main thread. member
     * is written here, before sending, so the handler reads whatever value is current when it
     * runs, and a later broadcast may already have replaced it. A null argument clears member.
     */
    private LocalBroadcastReceiver receiver = new LocalBroadcastReceiver() {
        @Override
        public void onReceive(String action, Object arg1) {
            if (uiHandler == null) {
                return;
            }
            Message message;
            switch (action) {
                case "com.huawei.opensdk.call.addlocalview":
                    message = uiHandler.obtainMessage();
                    message.what = UPDATE_VIDEO;
                    uiHandler.sendMessage(message);
                    break;
                case "com.huawei.opensdk.call.hwcloudlink.watchattendee":
                    message = uiHandler.obtainMessage();
                    message.what = WATCH_ATTENDEE;
                    if (arg1 != null) {
                        member = (Member) arg1;
                    } else {
                        member = null;
                    }
                    uiHandler.sendMessage(message);
                    break;
                case "com.huawei.opensdk.conf.refreshsvcview":
                    message = uiHandler.obtainMessage();
                    message.what = SVC_REFRESH;
                    uiHandler.sendMessage(message);
                    break;
                case "sponsor_meeting_reflushed":
                    message = uiHandler.obtainMessage();
                    message.what = WATCH_ATTENDEE_FROM_NA;
                    if (arg1 != null) {
                        member = (Member) arg1;
                    } else {
                        member = null;
                    }
                    uiHandler.sendMessage(message);
                    break;
                case "com.huawei.opensdk.conf.speakerlistind":
                    message = uiHandler.obtainMessage();
                    message.what = WHO_SAY;
                    uiHandler.sendMessage(message);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Attaches the SVC containers and then resolves the watch number for the member. An empty
     * number aborts before any watch request, and a null member list aborts before attaching
     * anything.
     */
    private void svcWatchModel(Member member){
        Log.e(TAG, "svcWatchModel: ");
        if (mMemberList == null) {
            return;
        }
        setSVCVideoContainer();
        //选看的单方成员
        String watchSingleNumber = MeetingMgr.getInstance().getWatchSingleNumber(member);
        if (TextUtils.isEmpty(watchSingleNumber)) {
            LogUtil.logMessage("大画面选看失败 number = " + watchSingleNumber);
            return;
        }
        watchSvcAttendees(MeetingController.getInstance().getSSrc(mTsdkCallInfo),watchSingleNumber);
    }

    /**
     * Clears voiceMember so the next WHO_SAY reconsiders the loudest speaker. It sets PIP_WATCH
     * before sending the request and sizes it with getVideoSize(1). The result is kept in
     * lastWatchResult for refreshParams.
     */
    private void watchSvcAttendees(int lableid,String watchSingleNumber) {
        voiceMember = null;
        //按大画面尺寸设置选看宽高
        TsdkWatchSvcAttendees watchAttendee = new TsdkWatchSvcAttendees();
        MeetingController.getInstance().setWatchStatus(SVCWatchStatus.PIP_WATCH);

        int[] videoSize = MeetingController.getInstance().getVideoSize(1);
        watchAttendee.setWidth(videoSize[0]);
        watchAttendee.setHeight(videoSize[1]);

        watchAttendee.setLableId(lableid);
        lastWatchResult = MeetingMgr.getInstance().watchSingleSvcAttendee(watchAttendee, watchSingleNumber);
        if (lastWatchResult != 0) {
            LogUtil.d(TAG, "RemoteFragment watchSvcAttendee fail result : " + lastWatchResult);
        }
    }

    /**
     * Voice-switching variant: the request names a Member rather than a number, its result is only
     * logged, and voiceMember is left as the caller set it.
     */
    private void watchVoiceSvcAttendees(Member member) {
        int lableid = MeetingController.getInstance().getSSrc(mTsdkCallInfo);
        //按大画面尺寸设置选看宽高
        TsdkWatchSvcAttendees watchAttendee = new TsdkWatchSvcAttendees() ;
        MeetingController.getInstance().setWatchStatus(SVCWatchStatus.PIP_WATCH);

        int[] videoSize = MeetingController.getInstance().getVideoSize(1);
        watchAttendee.setWidth(videoSize[0]);
        watchAttendee.setHeight(videoSize[1]);

        watchAttendee.setLableId(lableid);
        int result = MeetingMgr.getInstance().watchSVCVoiceAttendee(watchAttendee, member);
        if (result != 0) {
            LogUtil.d(TAG, "RemoteFragment watchSvcAttendee fail result : " + result);
        }
    }

    /**
     * The loading and network-error callbacks of the view contract do nothing in this fragment.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MeetingController.getInstance().unRegisterBottomChanged(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters again because the fragment can be destroyed while still visible, which
        // setUserVisibleHint alone would not cover. Auto-rotation is then turned off with the
        // orientation stored in initView.
        super.onDestroy();
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver,broadcastNames);
        try {
            //取消设为自动横屏
            mPresenter.setAutoRotation(getContext(), false, mOrientation);
        } catch (NullPointerException e) {
        }
    }


    /**
     * Returns null when the host is not SponsorMeetingActivity; casting null to FrameLayout is
     * allowed.
     */
    private FrameLayout getFloatWindow(){
        View floatWindow = null;
        if(getActivity() instanceof  SponsorMeetingActivity){
            floatWindow = ((SponsorMeetingActivity) getActivity()).getFloatWindow();
        }
        return (FrameLayout) floatWindow;
    }

    private Member getWatchMember(){
        Member member = null;
        if(getActivity() instanceof  SponsorMeetingActivity){
            member = ((SponsorMeetingActivity) getActivity()).getWatchMember();
        }
        return member;
    }

    /**
     * Moves the meeting-name label up by 56 dp while the bottom bar is visible and sets it back to
     * 0 dp otherwise.
     */
    @Override
    public void bottomChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            setViewMarginBottom(tvSvcMeetingName, 56);
        } else {
            setViewMarginBottom(tvSvcMeetingName, 0);
        }
    }

    @Override
    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * 直接设置view的底部margin值（dp）
     */
    private void setViewMarginBottom(View view, int bottom) {
        // The label's parent must give it FrameLayout.LayoutParams, or the cast throws.
        // requireContext throws if the fragment is detached. Calling setLayoutParams again makes
        // the new margin take effect.
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        lParams.bottomMargin = ScreenUtil.dp2ps(requireContext(), bottom);
        view.setLayoutParams(lParams);
    }

    /**
     * Static, holding the fragment only weakly, so queued messages don't keep a destroyed fragment
     * alive. The main looper keeps every view change on the UI thread.
     */
    public static class UiHandler extends Handler {
        private WeakReference<RemoteFragment> reference;

        public UiHandler(RemoteFragment fragment) {
            super(Looper.getMainLooper());
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "RemoteFragment handleMessage: " + msg);
            if (reference == null || reference.get() == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_VIDEO:
                    // In AVC mode the container is attached only while the view binding still
                    // holds remoteVideo.
                    if (!reference.get().isSvc) {
                        if (reference.get().remoteVideo != null) {
                            reference.get().setAVCVideoContainer();
                        }
                    } else {
                        reference.get().setSVCVideoContainer();
                    }
                    break;
                case WHO_SAY:
                    // Voice switching applies only in SVC mode with no explicit member. It is
                    // skipped for a large conference when this user is not chairman, when there is
                    // no speaker, or when the speaker is this terminal, checking both the raw and
                    // formatted number. Example: A speaks, so A is watched; A again does nothing;
                    // then B is watched.
                    if (reference.get().isSvc && reference.get().member == null) {
                        //大会且非主席不进行语音激励。
                        if (MeetingController.getInstance().isSvcBigConf() &&
                                !MeetingController.getInstance().isChairman()) {
                            LogUtil.logTagged(TAG, "语音激励 大会非主席 return");
                            return;
                        }
                        //获取与会成员中声音最大的成员
                        Member speakMember = MeetingMgr.getInstance().getSpeakMember();
                        if (speakMember == null) {
                            LogUtil.logTagged(TAG, "语音激励 SpeakMember == null return");
                            return;
                        }
                        String myNumber = LoginManger.getInstance().getTerminal();
                        String formatNumber = UIUtil.getFormatNumber(speakMember.getNumber());
                        //声音最大的是自己
                        if (speakMember.getNumber().equals(myNumber) ||
                                formatNumber.equals(myNumber)) {
                            LogUtil.logTagged(TAG, "语音激励 声音最大的是自己 return");
                            return;
                        }

                        if (reference.get().voiceMember == null ||
                                !speakMember.getNumber().equals(reference.get().voiceMember.getNumber())) {
                            reference.get().voiceMember = speakMember;
                            reference.get().watchVoiceSvcAttendees(speakMember);
                        }
                    }
                    break;
                case WATCH_ATTENDEE:
                    // svcWatchModel attaches the SVC containers again itself. In AVC mode the
                    // member, possibly null, goes straight to watchAttendee.
                    if (reference.get().isSvc) {
                        Log.d(TAG, "handleMessage: WATCH_ATTENDEE");
                        reference.get().setSVCVideoContainer();
                        reference.get().svcWatchModel(reference.get().member );
                    } else {
                        reference.get().setAVCVideoContainer();
                        MeetingMgr.getInstance().watchAttendee(reference.get().member);
                    }
                    break;
                case SVC_REFRESH:
                    // Shows the large view again if it was gone and labels it with the first
                    // watched member's name. An empty watch list leaves the previous text.
                    if (reference.get().isSvc && reference.get().remoteVideo != null
                            && reference.get().tvSvcMeetingName != null) {
                        if (reference.get().remoteVideo.getVisibility() == View.GONE) {
                            reference.get().remoteVideo.setVisibility(View.VISIBLE);
                        }
                        if (MeetingMgr.getInstance().getWatchMember().size() > 0) {
                            //显示选看成员的名称
                            reference.get().tvSvcMeetingName
                                    .setText(((Member) MeetingMgr.getInstance()
                                            .getWatchMember().get(0)).getDisplayName());
                        }
                    }
                    break;
                case WATCH_ATTENDEE_FROM_NA:
                    //分屏时
                    if (reference.get().isSvc) {
                        Log.d(TAG, "handleMessage: WATCH_ATTENDEE_FROM_NA");
                        reference.get().setSVCVideoContainer();
                        reference.get().svcWatchModel(reference.get().member );
                    }
                    //非分屏时
                    if (!reference.get().isSvc && !MeetingController.getInstance().isBroadMember()) {
                        if (MeetingController.getInstance().isWatchMember()) {
                            reference.get().setAVCVideoContainer();
                            if (reference.get().mMemberList != null
                                    && reference.get().mMemberList.contains(MeetingController.getInstance().getWatchingMember())) {
                                MeetingMgr.getInstance().watchAttendee(MeetingController.getInstance().getWatchingMember());
                            } else {
                                MeetingController.getInstance().setWatchMember(false);
                                MeetingController.getInstance().setWatchingMember(null);
                                MeetingMgr.getInstance().watchAttendee(null);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
