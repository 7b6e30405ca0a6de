/*
 * Holds the state of the current meeting in one shared instance: the conference and call handles,
 * the meeting's ID, times and passwords, the local mic, camera, chairman, floating-window and
 * watch-mode flags, and the SVC big/small stream switches. Callers read and write these fields
 * through getInstance, and reset returns most of them to their start values. getVideoSize combines
 * the stored bandwidth and the watch mode into a width, height and bitrate request. getSSrc and
 * getMiniSSrc pick a stream source from a call's SSRC range. Bottom-bar visibility changes go out
 * to listeners held by weak reference.
 */
package com.talnolin.cloundlink.module.meeting.ui.meeting_controller;

import android.content.Intent;

import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.IMeetingBottomChanged;
import com.talnolin.cloundlink.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 会议控制类（单例）
 */
public class MeetingController {
    public static final int MEETINGSUBJECTMAXLENTH = 64;// 会议主题最大字符串长度
    public boolean finishsp= false ;
    public int videoJoinMeeting = 0;
    public boolean isOnBaseInfoDo = false;

    /**
     * Candidate picture heights used by the video-size methods; each width is derived as height
     * divided by 0.5625, which is height × 16 / 9.
     */
    public static final float P_90 = 90;
    public static final float P_180 = 180;
    public static final float P_360 = 360;
    public static final float P_720 = 720;
    private String confID = "";
    // 会议列表类返回对象
    private String startTime = "";
    private String endTime = "";
    private String chairmanPwd = "";
    private String chairman3Pwd = "";
    private String guestPwd = "";
    /**
     * Unlike the other meeting strings, reset leaves this one as it is.
     */
    private String guestLin = "";
    private String terminal = "";
    private String scheduleUserName = "";

    /**
     * Set only through setBandWidth; 0 means no bandwidth is known, which makes the pip and
     * gallery sizes fall back to 720 divided by the row count.
     */
    private int bandWidth =0;
    /**
     * Once true, isOpenMicHeightSetting and isOpenCameraHeightSetting return their stored values
     * instead of the live isVoiceOpen/isVideoOpen flags; reset does not clear it.
     */
    private boolean hasSetting =false;
    private boolean isOpenMicHeightSetting =false;
    private boolean isOpenCameraHeightSetting =false;

    public boolean isCanScroll = true;
    public boolean isVideoOpen =false;
    public boolean isFloatWindowOpen = false;

    public boolean isVoiceOpen =false;// 是否开启麦克风
    public boolean isAuditDirSpeak = false;//申请发言

    private boolean isMinimize = false;//是否悬浮窗口模式
    private boolean isWatchMember = false;//查看成员模式
    private boolean isBroadMember = false;//广播主视频成员模式
    private boolean isChairman = false;//是否是主席模式
    public boolean isInMeetingPage = true;

    public int duration = 0;// 当前会议开启至今持续时间

    public boolean hasSyncVoiceState = false;// 是否已同步过会议静音状态

    public boolean isVMR = false;

    public boolean isVideo = false;

    private TsdkCall call;

    private int tempfloat = 0;

    public long meetingStartTime = 0;

    public boolean cameraIndex = false;

    public boolean isVoicePage = false;

    private CallInfo tempCallInfo;

    public boolean conferenceRight = false;

    private TsdkConference conference;

    public boolean haveNet = true;

    public boolean joinConfSuccess = false;//true:入会成功
    /**
     * Null until setWatchStatus is called, and reset keeps it; getVideoSize treats null like any
     * mode other than mini or gallery and uses the pip sizes.
     */
    private SVCWatchStatus watchStatus ;

    private boolean isSponsorConf = false;

    /**
     * 是否账号已登录
     */
    private boolean isLogin = false;

    /**
     * Private so the only instance comes from getInstance.
     */
    private MeetingController() {
    }

    /**
     * Keeps the shared instance, which stays null until the first getInstance call creates it
     * rather than being built at class load.
     */
    public static class ControllerHolder{
        private static MeetingController instance;
    }

    public TsdkConference getConference() {
        return conference;
    }

    public void setConference(TsdkConference conference) {
        this.conference = conference;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public Intent getAuxServiceIntent() {
        return auxServiceIntent;
    }

    public void setAuxServiceIntent(Intent auxServiceIntent) {
        this.auxServiceIntent = auxServiceIntent;
    }

    private Intent auxServiceIntent;

    public boolean isJoinConfSuccess() {
        return joinConfSuccess;
    }

    public void setJoinConfSuccess(boolean joinConfSuccess) {
        this.joinConfSuccess = joinConfSuccess;
    }

    private boolean hasChairman;

    public boolean isHasChairman() {
        return hasChairman;
    }

    public void setHasChairman(boolean hasChairman) {
        this.hasChairman = hasChairman;
    }

    private boolean isAux;

    public boolean isAux() {
        return isAux;
    }

    public void setAux(boolean aux) {
        isAux = aux;
    }

    /**
     * 是否有网络（默认有网络）
     */
    public boolean isHaveNet(){
        return haveNet;
    }

    /**
     * 是否无网络
     */
    public boolean isNotHaveNet(){
        return !haveNet;
    }

    /**
     * 设置网络状态
     * @param haveNet true 有网络  false 无网络
     */
    public void setHaveNet(boolean haveNet){
        this.haveNet = haveNet;
    }

    public TsdkCall getCall() {
        return call;
    }

    public void setCall(TsdkCall call) {
        this.call = call;
    }

    /**
     * Creates the instance on first call and returns the same object after that; reset clears
     * fields on it but never replaces it.
     */
    public static MeetingController getInstance(){
        if(ControllerHolder.instance == null){
            ControllerHolder.instance = new MeetingController();
        }
        return ControllerHolder.instance;
    }
    //用于存储会议开始时间
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    //用于存储会议结束时间
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    //用于存储主席密码
    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    //用于存储第三方主席密码
    public String getChairman3Pwd() {
        return chairman3Pwd;
    }
    public void setChairman3Pwd(String chairman3Pwd) {
        this.chairman3Pwd = chairman3Pwd;
    }

    //用于存储与会者密码
    public String getGuestPwd() {
        return guestPwd;
    }
    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
    }
    public String getGuestLin() {
        return guestLin;
    }
    public void setGuestLin(String guestLin) {
        this.guestLin = guestLin;
    }
    //用于存储终端信息
    public String getTerminal() {
        return terminal;
    }
    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
    //用于存储预定人姓名
    public String getScheduleUserName() {
        return scheduleUserName;
    }
    public void setScheduleUserName(String scheduleUserName) {
        this.scheduleUserName = scheduleUserName;
    }
    /**
     * 所有参数都重置
     */
    public void reset(){
        // Leaves the conference, call, login and network flags, watch status, watched member, SVC
        // stream flags, bandwidth, hasSetting, guestLin and the sponsor flag untouched, so those
        // must be set or cleared separately.
        isMinimize = false;
        isChairman = false;
        isVideoOpen = false;
        isVoiceOpen = false;
        isWatchMember = false;
        isAuditDirSpeak =false;
        isBroadMember = false;
        isInMeetingPage = true;
        hasChairman = false;
        videoJoinMeeting = 0;
        isOnBaseInfoDo = false;
        tempfloat = 0;
        isFloatWindowOpen = false;
        cameraIndex = false;
        confID = "";
        startTime = "";
        endTime = "";
        chairmanPwd = "";
        chairman3Pwd = "";
        guestPwd = "";
        terminal = "";
        scheduleUserName = "";
        hasSyncVoiceState = false;
        duration = 0;
        meetingStartTime = 0;
        auxServiceIntent = null;
        joinConfSuccess = false;
        // Clearing drops every bottom-bar listener, so any that should keep receiving changes must
        // register again after a reset; the null check covers a list that was never created.
        if (null!=iMeetingBottomChangedList){
            iMeetingBottomChangedList.clear();
        }
    }

    /**
     * 设置SVC选看模式
     * @param watchStatus 单个画面、多画面、小窗口
     */
    public void setWatchStatus( SVCWatchStatus watchStatus){
        this.watchStatus = watchStatus;
    }

    /**
     * 获取SVC选看模式
     */
    public SVCWatchStatus getWatchStatus( ){
        return this.watchStatus;
    }

    public int getTempfloat() {
        return tempfloat;
    }

    public void setTempfloat(int tempfloat) {
        this.tempfloat = tempfloat;
    }

    /**
     * 是否是广播主视频
     */
    public boolean isBroadMember() {
        return isBroadMember;
    }

    /**
     * 设置广播主视频模式
     */
    public void setBroadMember(boolean isBroadMember) {
        this.isBroadMember = isBroadMember;
    }

    /**
     * 是否是查看成员模式
     */
    public boolean isWatchMember() {
        return isWatchMember;
    }

    /**
     * 设置查看成员模式
     */
    public void setWatchMember(boolean watchMember) {
        isWatchMember = watchMember;
    }


    /**
     * Not cleared by reset.
     */
    private Member watchingMember;//单个画面模式下，选看的成员

    /**
     * 单个画面模式下的成员
     */
    public Member getWatchingMember() {
        return watchingMember;
    }

    /**
     * 单个画面模式下的成员
     */
    public void setWatchingMember(Member watchingMember) {
        this.watchingMember = watchingMember;
    }

    /**
     * 是否是悬浮窗口模式
     */
    public boolean isMinimize() {
        return isMinimize;
    }

    /**
     * 设置悬浮窗口模式
     */
    public void setMinimize(boolean minimize) {
        isMinimize = minimize;
    }

    /**
     * 是否是主席模式
     */
    public boolean isChairman() {
        return isChairman;
    }

    /**
     * 设置主席模式
     */
    public void setChairman(boolean chairman) {
        LogUtil.zzz("chairman setChairman", chairman, LogUtil.getInstance().getSimpleExtraInfo());
        isChairman = chairman;
    }

    public CallInfo getTempCallInfo() {
        return tempCallInfo;
    }
    //设置临时通话信息
    public void setTempCallInfo(CallInfo tempCallInfo) {
        this.tempCallInfo = tempCallInfo;
    }

    public void setHasSetting(boolean hasSetting) {
        this.hasSetting = hasSetting;
    }

    /**
     * 是否是大小流
     */
    public boolean isSvcBigConf() {
        return isSvcBigConf;
    }

    /**
     * 获取画中画的SSrc
     */
    public int getSSrc(MyTsdkCallInfo callInfo){
        LogUtil.zzz("单个画面选看 svcBigConfPipFlag == "+svcBigConfPipFlag);
        int ssrc;
        // With big/small streams on, successive calls alternate: while the flag is false the
        // stream one below the table end is chosen, otherwise the one above the table start.
        // Example: start 100, end 110 gives 109, then 101, then 109. Without big/small streams it
        // is always start + 1.
        if (isSvcBigConf && !svcBigConfPipFlag){
            //大流的ssrc
            ssrc = callInfo.getSsrcTableEnd() - 1;
        }else {
            ssrc = callInfo.getSsrcTableStart() +1;
        }
        // The flag flips on every call, even outside big/small mode, so the next call picks the
        // other stream and enabling big/small later starts from whichever side it was left on.
        svcBigConfPipFlag = !svcBigConfPipFlag;
        return ssrc;
    }

    /**
     * 获取小窗口的SSrc
     */
    public int getMiniSSrc(MyTsdkCallInfo callInfo){
        LogUtil.zzz("Mini画面选看 svcBigConfMiniFlag == "+svcBigConfMiniFlag);
        int ssrc;
        // Same alternation as getSSrc but with its own flag, so pip and mini-window picks do not
        // disturb each other.
        if (isSvcBigConf && !svcBigConfMiniFlag){
            //大流的ssrc
            ssrc = callInfo.getSsrcTableEnd() - 1;
        }else {
            ssrc = callInfo.getSsrcTableStart() + 1;
        }
        svcBigConfMiniFlag = !svcBigConfMiniFlag;
        return ssrc;
    }

    /**
     * 设置大小流
     */
    public void setSvcBigConf(boolean svcBigConf) {
        isSvcBigConf = svcBigConf;
    }

    /**
     * 画中画是否切换到了大流
     */
    public boolean svcBigConfPipFlag = false;
    /**
     * 选看页是否切换到了大流
     */
    public boolean svcBigConfListFlag = false;
    /**
     * 小窗口是否是大流
     */
    public boolean svcBigConfMiniFlag = false;

    /**
     * 是否是大小流
     */
    private boolean isSvcBigConf = false;

    public boolean isOpenMicHeightSetting() {
        // Until setHasSetting(true) this mirrors the live mic flag isVoiceOpen; after that the
        // value from setOpenMicHeightSetting is returned.
        if (hasSetting){
            return isOpenMicHeightSetting;
        }else {
            return isVoiceOpen;
        }

    }
    public void setOpenMicHeightSetting(boolean openMicHeightSetting) {
        isOpenMicHeightSetting = openMicHeightSetting;
    }

    public boolean isOpenCameraHeightSetting() {
        // Camera counterpart: returns isVideoOpen until hasSetting is true, then the stored
        // setting.
        if (hasSetting){
            return isOpenCameraHeightSetting;
        }else {
            return isVideoOpen;
        }
    }
    public void setOpenCameraHeightSetting(boolean isOpenCameraHeightSetting) {
        this.isOpenCameraHeightSetting = isOpenCameraHeightSetting;
    }

    public int getBandWidth() {
        return bandWidth;
    }

    private boolean isAvc;

    private boolean isSvc;

    private boolean isSvcH265 = false;

    public void setBandWidth(int bandWidth,boolean isSvcH265) {
        // Both values are stored together; isSvcH265 only matters in the lowest bandwidth tier of
        // the gallery size.
        this.bandWidth = bandWidth;
        this.isSvcH265 = isSvcH265;
    }

    public int[] getVideoSize(int row){
        //videoSize 数组 存储宽高、码率
        //0 宽
        //1 高
        //2 码率
        int[] videoSize;
        // Each branch returns {width, height, bitrate}; the mini size ignores row, while gallery
        // and every other status, including null, use the row count.
        SVCWatchStatus status = getWatchStatus();
        if (status == SVCWatchStatus.MINI_WATCH){
            //小窗口
            videoSize = getMiniVideoSize();
        }else if (status == SVCWatchStatus.GALLERY_WATCH){
            videoSize = getGalleryVideoSize(row);
        }else {
            videoSize = getPipVideoSize(row);
        }
        return videoSize;
    }

    public int[] getPipVideoSize(int row){
        int[] videoSize = new int[3];
        float w;
        float bw = bandWidth * 1.0f;
        // With a known bandwidth the height is 720 above 1500 and 360 otherwise, whatever the row;
        // only the bitrate is divided by row. Example: bandwidth 2000, row 2 gives height 720,
        // width 1280, bitrate (int)(1000 + 0.5) = 1000.
        if (bw>0.0f){
            if (bw > 1500){
                w = P_720;
            }else {
                w = P_360;
            }
        }else {
            // With bandwidth 0 the height shrinks with the rows, e.g. row 2 gives 360 high and 640
            // wide, and the bitrate comes out (int)(0 + 0.5) = 0.
            w = P_720 / row;
            LogUtil.zzz("会议带宽为空");
        }
        videoSize[1] = (int)w;
        videoSize[0] = (int)(w/0.5625f);
        // Adding 0.5 before the int cast rounds a positive share of the bandwidth to the nearest
        // whole number.
        videoSize[2] = (int)(bw / row +0.5f);
        return videoSize;
    }

    /**
     * 根据会议带宽和行数计算多画面的宽高与码率
     */
    public int[] getGalleryVideoSize(int row){
        int[] videoSize = new int[3];
        float bw = bandWidth * 1.0f;
        float w;
        if (bw > 0.0f){
            // For one row: 720 above 1500, else 360. For two or more rows: 360 above 1500, 180
            // above 512, otherwise 90, or 180 when isSvcH265 is set. Example: bandwidth 1000, row
            // 2 gives 180 × 320 with bitrate 500; bandwidth 400, row 3 without H265 gives 90 × 160
            // with bitrate 133.
            if (row == 1){
                if (bw > 1500){
                    w = P_720;
                }else {
                   w = P_360;
                }
            }else {
                if (bw > 1500){
                    if (row >= 2){
                        w = P_360;
                    }else {
                        w = P_720;
                    }
                }else if (bw > 512){
                    if (row < 2){
                        w = P_360 ;
                    }else {
                        w = P_180;
                    }
                }else {
                    if (row >=2 & !isSvcH265){
                        w = P_90;
                    }else {
                        w = P_180;
                    }
                }
            }
        }else {
            w = P_720 / row;
            LogUtil.zzz("会议带宽为空");
        }
        videoSize[1] = (int)w;
        videoSize[0] = (int)(w/0.5625f);
        videoSize[2] = (int)(bw / row +0.5f);
        return videoSize;
    }

    /**
     * As in the pip and gallery arrays, index 1 holds 360 and index 0 holds 640 (360/0.5625). The
     * bitrate is the whole bandwidth, rounded.
     */
    public int[] getMiniVideoSize(){
        int[] videoSize = new int[3];
        float bw = bandWidth * 1.0f;
        videoSize[1] = (int)P_360;
        videoSize[0] = (int)(P_360/0.5625f);
        // Dividing by 1 keeps the same rounding as the other methods with a single row.
        videoSize[2] = (int)(bw / 1f +0.5f);
        return videoSize;
    }

    /**
     * 注册BottomFragment的监听
     */
    public void registerBottomChanged(IMeetingBottomChanged iMeetingBottomChanged){
        // The list is created on first registration. Each listener is wrapped in a WeakReference
        // so this shared object does not keep it alive; registering the same listener twice adds
        // two entries.
        if (null == iMeetingBottomChangedList){
            iMeetingBottomChangedList = new ArrayList<>();
        }
        WeakReference<IMeetingBottomChanged> weakReference = new WeakReference<>(iMeetingBottomChanged);
        iMeetingBottomChangedList.add(weakReference);
    }
    /**
     * 解除注册BottomFragment的监听
     */
    public void unRegisterBottomChanged(IMeetingBottomChanged iMeetingBottomChanged){
        if (null == iMeetingBottomChangedList){
            return;
        }
        // The iterator's own remove lets entries be dropped while walking the list. Every entry
        // pointing at the listener goes; entries whose referent has already been collected are
        // skipped and stay in the list.
        Iterator<WeakReference<IMeetingBottomChanged>> iterator = iMeetingBottomChangedList.iterator();
        while (iterator.hasNext()){
            WeakReference<IMeetingBottomChanged> weakReference = iterator.next();
            if (null == weakReference){
                continue;
            }
            if (null == weakReference.get()){
                continue;
            }
            if (weakReference.get() == iMeetingBottomChanged){
                iterator.remove();
            }
        }
    }

    /**
     * BottomFragment变化
     */
    public void meetingBottomChanged(int visibility){
        if (null == iMeetingBottomChangedList){
            return;
        }
        // Listeners are called in registration order on the caller's thread; null or cleared
        // references are skipped.
        for (WeakReference<IMeetingBottomChanged> weakReference:iMeetingBottomChangedList){
            if (null == weakReference){
                continue;
            }
            if (null == weakReference.get()){
                continue;
            }
            weakReference.get().bottomChanged(visibility);
        }
    }
    /**
     * Null until the first registration; reset empties it but keeps the list object.
     */
    private List<WeakReference<IMeetingBottomChanged>> iMeetingBottomChangedList;

    public boolean isSponsorConf() {
        return isSponsorConf;
    }

    public void setSponsorConf(boolean sponsorConf) {
        isSponsorConf = sponsorConf;
    }

    public String getConfID() {
        return confID;
    }

    public void setConfID(String confID) {
        this.confID = confID;
    }
}
