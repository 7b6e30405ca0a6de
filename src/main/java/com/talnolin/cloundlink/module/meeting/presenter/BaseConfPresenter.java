/*
 * Connects conference and call events to a BaseConfView and runs the user's meeting actions
 * through the MeetingMgr and CallMgr singletons. A LocalBroadcastReceiver listens on a fixed list
 * of broadcast names. It turns each event into a toast, a member-list refresh or a numbered
 * updateView call. registerBroadcast must run before any event arrives. leaveConf, a successful
 * endConf and detachView each unregister the same receiver with the same name array. Mute state is
 * shared through DeviceManager.isSilentState, CallFunc's mute status and
 * MeetingController.isVoiceOpen, so receivedMobileCall and endMobileCall must run as a pair: the
 * second restores what the first recorded.
 */
package com.talnolin.cloundlink.module.meeting.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allen.library.SuperTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.ecterminalsdk.base.TsdkConfOperationResult;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.contract.BaseConfContract;
import com.talnolin.cloundlink.module.meeting.manger.CallMgr;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.meeting.notification.CallFunc;
import com.talnolin.cloundlink.module.meeting.ui.SecondDialPlateControl;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.view.EndConfDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description : BaseConf公共方法
 */
public abstract class BaseConfPresenter implements BaseConfContract.InvitedPresenter {
    private static final String TAG = "BaseConfPresenter";
    /**
     * Receives every result this presenter produces. It is set once in the constructor and never
     * replaced.
     */
    public BaseConfContract.BaseConfView mView;

    /**
     * The same array is passed to register and to every unregister, so each name here is both
     * subscribed and released together. A case in the receiver's switch whose name is not in this
     * array is never reached.
     */
    private String[] broadcastNames = new String[]{"com.huawei.opensdk.conf.unmuteconfresult",
            "com.huawei.opensdk.conf.muteconfresult", "com.huawei.opensdk.conf.confstateupdate",
            "com.huawei.opensdk.conf.confcallconnected", "com.huawei.opensdk.call.call_connected",
            "com.huawei.opensdk.call.end", "com.huawei.opensdk.conf.postponeconfresult",
            "com.huawei.opensdk.call.call_going", "com.huawei.opensdk.conf.auxdatasend",
            "com.huawei.opensdk.conf.auxdatafailed", "com.huawei.opensdk.call.confauditdir",
            "com.huawei.opensdk.call.videoswitchaudio", "com.huawei.opensdk.call.upgrade",
            "com.huawei.opensdk.conf.openvideo", "RefuseOpenVideo", "com.huawei.opensdk.conf.watchattendeeconfresult"};

    private BottomSheetDialog bsDialog;
    /**
     * Holds the show/hide state of the in-layout dial plate, because
     * showDialogKeyboard(LinearLayout) builds a new control on every call.
     */
    private boolean isKeyboardShow = false;
    private Context context;
    /**
     * Cleared to null after a confirm, so each showLeaveConfDialog call builds a fresh dialog.
     */
    EndConfDialog endConfDialog;
    /**
     * Kept so that showDialogKeyboard() can refuse to stack a second keypad dialog over one that
     * is still showing.
     */
    Dialog dialdialog;
    /**
     * The leave/end bottom dialog. showBottomDialog replaces it on every call.
     */
    private Dialog dialog2;

    private String confID;

    public BaseConfPresenter(BaseConfContract.BaseConfView baseConfView, Context context) {
        mView = baseConfView;
        this.context = context;
    }

    public void setConfID(String confID) {
        this.confID = confID;
    }

    public String getConfID() {
        return confID;
    }


    /**
     * Runs once per broadcast. The payload type depends on the name: Integer result codes,
     * TsdkConfOperationResult, CallInfo, or a value handed through to the view. The unboxing casts
     * need a non-null Integer payload.
     */
    private LocalBroadcastReceiver receiver = new LocalBroadcastReceiver() {
        @Override
        public void onReceive(String broadcastName, Object obj) {
            LogUtil.d("HWCloudLink", "broadcastName:" + broadcastName);
            switch (broadcastName) {
                // A result of 0 means success. On success every cached member is marked unmuted
                // locally, so the list the view shows matches before the next state update
                // arrives.
                case "com.huawei.opensdk.conf.unmuteconfresult":
                    int ret = (Integer) obj;
                    if (ret != 0) {
                        mView.showCustomToast(R.string.cloudLink_meeting_unMuteConfFail);
                    } else {
                        mView.showCustomToast(R.string.cloudLink_meeting_cancelAllConf);
                        //会议状态改变 更新本地会议信息 并通知UI刷新
                        List<Member> list = MeetingMgr.getInstance().getCurrentConferenceMemberList();
                        // break leaves the whole switch, so the success toast has already shown
                        // but no refresh happens when there is no member list.
                        if (list == null){
                            break;
                        }
                        for (Member m : list) {
                            m.setMute(false);
                        }
                        mView.refreshMemberList(list);
                    }
                    break;
                // Mirrors the unmute case. Success marks every cached member muted and refreshes
                // the list; a non-zero code only shows the failure toast.
                case "com.huawei.opensdk.conf.muteconfresult":
                    int mute_ret = (Integer) obj;
                    if (mute_ret != 0) {
                        mView.showCustomToast(R.string.cloudLink_meeting_muteConfFail);
                    } else {
                        mView.showCustomToast(R.string.cloudLink_meeting_muteAllConf);
                        //会议状态改变 更新本地会议信息 并通知UI刷新
                        List<Member> list = MeetingMgr.getInstance().getCurrentConferenceMemberList();
                        if (list == null){
                            break;
                        }
                        for (Member m : list) {
                            m.setMute(true);
                        }
                        mView.refreshMemberList(list);
                    }
                    break;
                // Only failure is handled. The watched member and the watch flag are cleared so
                // the controller no longer records a selection the server rejected.
                case "com.huawei.opensdk.conf.watchattendeeconfresult":
                    int result = (int) obj;
                    if (result != 0) {
                        mView.showCustomToast(R.string.cloudLink_meeting_chooseToSeeFail);
                        MeetingController.getInstance().setWatchingMember(null);
                        MeetingController.getInstance().setWatchMember(false);
                    }
                    break;
                case "com.huawei.opensdk.conf.confstateupdate":
                    // The list is passed through as MeetingMgr returns it, which can be null,
                    // unlike the mute cases that check for null first.
                    List<Member> list = MeetingMgr.getInstance().getCurrentConferenceMemberList();
                    mView.refreshMemberList(list);
                    break;
                case "com.huawei.opensdk.call.end":
                    // The cached member list is emptied before confEnd, so attendees from this
                    // conference do not carry into the next one.
                    if (null != MeetingMgr.getInstance().getMemberList()) {
                        MeetingMgr.getInstance().getMemberList().clear();
                    }
                    mView.confEnd();
                    break;
                case "com.huawei.opensdk.conf.confcallconnected":
                    // Codes 12 and 14 carry the raw payload through unchanged. What they mean is
                    // decided by the view.
                    mView.updateView(12, true, obj);
                    break;
                case "com.huawei.opensdk.call.call_connected":
                    mView.updateView(14, true, obj);
                    break;
                // duration holds the minutes requested by the extend action and is reset to 0
                // after either outcome. Example: with duration 30, success shows the success text,
                // then "30", then the minutes string. A null payload is ignored and duration is
                // left as it is.
                case "com.huawei.opensdk.conf.postponeconfresult":
                    if (obj != null) {
                        TsdkConfOperationResult result1 = (TsdkConfOperationResult) obj;
                        if (result1.getReasonCode() != 0) {
                            Log.d(TAG, "onReceive: 延长会议失败result = " + result1.getReasonCode());
                            mView.showCustomToast(R.string.cloudLink_meeting_postPoneFail);
                            MeetingController.getInstance().duration = 0;
                        } else {
                            mView.showCustomToast(context.getResources().getString(R.string.cloudLink_meeting_postPoneSuccess) + MeetingController.getInstance().duration + context.getResources().getString(R.string.cloudLink_min));
                            MeetingController.getInstance().duration = 0;
                        }
                    }
                    break;
                case "com.huawei.opensdk.call.call_going":
                    CallInfo callInfo = (CallInfo) obj;
                    // Only calls whose CallInfo reports isFocus() false reach the view: video
                    // calls as 16, audio calls as 15.
                    if (!callInfo.isFocus()) {
                        if (callInfo.isVideoCall()) {
                            mView.updateView(16, true, obj);
                        } else {
                            mView.updateView(15, true, obj);
                        }
                    }
                    break;
                case "com.huawei.opensdk.conf.auxdatasend"://开始共享
                    LogUtil.logMessage("开始共享...");
                    // When sharing starts, the view is asked to move to the background and start
                    // its service.
                    mView.toBackStartService();
                    break;
                case "com.huawei.opensdk.conf.auxdatafailed"://结束共享
                    // The controller's aux flag is cleared before the failure code reaches the
                    // view, so the view already sees sharing as off.
                    MeetingController.getInstance().setAux(false);
                    auxFail(obj);
                    break;
                case "com.huawei.opensdk.call.confauditdir":
                    LogUtil.logMessage("单向 直播");
                    mView.updateView(101, true, obj);
                    break;
                case "com.huawei.opensdk.call.videoswitchaudio":
                    // This case and the three after it forward a non-null payload with the flag
                    // false and drop a null one.
                    if (obj != null) {
                        mView.updateView(19, false, obj);
                    }
                    break;
                case "com.huawei.opensdk.call.upgrade":
                    if (obj != null) {
                        mView.updateView(20, false, obj);
                    }
                    break;
                case "com.huawei.opensdk.conf.openvideo":
                    if (obj != null) {
                        mView.updateView(21, false, obj);
                    }
                    break;
                case "RefuseOpenVideo":
                    if (obj != null) {
                        mView.updateView(23, false, obj);
                    }
                    break;
            }
        }
    };

    /**
     * Unboxes the payload as an int, so the auxdatafailed broadcast must carry a non-null Integer.
     */
    private void auxFail(Object obj) {
        int code = (int) obj;
        mView.auxFailed(code);
    }

    /**
     * 注册广播
     */
    public void registerBroadcast() {
        // Must run before any event can arrive.
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }

    /**
     * 离开会议
     */
    @Override
    public void leaveConf() {
        // The call is ended by the conference's call id before the conference is left. The
        // chairman flag is cleared only when leaveConf returns 0, but the view gets
        // leaveConfSuccess either way. The receiver is unregistered last, so no later event
        // reaches a view that is closing.
        int callId = MeetingMgr.getInstance().getCurrentConferenceCallID();
        CallMgr.getInstance().endCall(callId);
        int ret = MeetingMgr.getInstance().leaveConf();
        if (ret == 0) {
            MeetingController.getInstance().setChairman(false);
            mView.leaveConfSuccess();
        }else{
            mView.leaveConfSuccess();
        }
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);

    }


    @Override
    public boolean isChairMan() {
        // Reads the role from the current self member, so a missing self gives false. This is
        // separate from MeetingController's chairman flag, which showLeaveConfDialog reads.
        Member member = MeetingMgr.getInstance().getCurrentConferenceSelf();
        if (member == null) {
            return false;
        }
        return member.getRole() == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN;
    }

    /**
     * 结束会议
     */
    @Override
    public void endConf() {
        // The refresh-meetings broadcast goes through LocalBroadcastManager before endConf is
        // tried, so it is sent even when ending fails. The receiver is unregistered only on
        // success, so after a failure the presenter keeps listening.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.huawei.opensdk.login.refreshmeetings");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        int ret = MeetingMgr.getInstance().endConf();
        if (ret == 0) {
            mView.leaveConfSuccess();
            LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        } else {
            mView.showCustomToast(R.string.cloudLink_parmerError);
        }
    }


    /**
     * 静音自己
     */
    @Override
    public boolean muteSelf() {
        // Toggles the mute: it requests the opposite of self.isMute(). Example: isMute() false
        // gives muteAttendee(self, true), and on 0 the view gets code 13 with !self.isMute() as
        // read after the request.
        Member self = MeetingMgr.getInstance().getCurrentConferenceSelf();
        if (self == null) {
            LogUtil.logMessage("静音失败 self = null");
            return false;
        }
        int ret = MeetingMgr.getInstance().muteAttendee(self, !self.isMute());
        if (ret == 0) {
            mView.updateView(13, !self.isMute(), "");
            return true;
        }
        return false;
    }

    @Override
    public TsdkMobileAuidoRoute switchAudioRoute() {
        return CallMgr.getInstance().switchAudioRoute();
    }

    @Override
    public void detachView() {
        // Dismisses and clears bsDialog if it is set, then stops event delivery.
        if (null != bsDialog) {
            bsDialog.dismiss();
            bsDialog = null;
        }
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
    }

    public void showLandLeaveConfBottomSheetDialog() {
        // Entry point for the landscape leave action; it shows the same bottom dialog.
        showBottomDialog();
    }

    /**
     * 是否离开会议并结束会议
     */
    private void showLeaveConfDialog() {
        // A chairman gets a checkbox choosing between ending and leaving. Anyone else only gets a
        // leave confirmation.
        LogUtil.logMessage("是否是主席：" + MeetingController.getInstance().isChairman());
        if (MeetingController.getInstance().isChairman()) {
            // The checkbox lambda and the confirm lambda share the checked state through this
            // holder, since a local variable captured by a lambda cannot be reassigned.
            AtomicBoolean ab = new AtomicBoolean(false);
            endConfDialog = new EndConfDialog(context);
            endConfDialog.setTitle(context.getString(R.string.cloudLink_meeting_leaveExit));
            endConfDialog.setCheckBoxString(context.getString(R.string.cloudLink_meeting_leaveandendConf), (CompoundButton compoundButton, boolean isCheck) -> {
                if (isCheck) {
                    ab.set(true);
                } else {
                    ab.set(false);
                }
            });
            endConfDialog.setNo(context.getString(R.string.cloudLink_cancel), () -> {
                endConfDialog.dismiss();
                endConfDialog = null;
            });
            endConfDialog.setYes(context.getString(R.string.cloudLink_sure), () -> {
                // Checked ends the conference for everyone. Unchecked leaves only this user.
                // Either way the dialog is dismissed and cleared first.
                if (ab.get()) {
                    endConfDialog.dismiss();
                    endConfDialog = null;
                    endConf();
                } else {
                    endConfDialog.dismiss();
                    endConfDialog = null;
                    leaveConf();
                }
            });
            if (!endConfDialog.isShowing()) {
                endConfDialog.show();
            }

        } else {
            endConfDialog = new EndConfDialog(context);
            endConfDialog.setTitle(context.getString(R.string.cloudLink_meeting_leaveExit));
            endConfDialog.setNo(context.getString(R.string.cloudLink_cancel), () -> {
                endConfDialog.dismiss();
            });
            endConfDialog.setYes(context.getString(R.string.cloudLink_sure), () -> {
                endConfDialog.dismiss();
                endConfDialog = null;
                leaveConf();
            });
            if (!endConfDialog.isShowing()) {
                endConfDialog.show();
            }
        }
    }


    private void showBottomDialog() {
        // A dialog that is still showing is dismissed first, so only one leave sheet is on screen
        // at a time.
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
            dialog2 = null;
        }
        dialog2 = new Dialog(context, R.style.CloudDialog);
        View view = View.inflate(context, R.layout.item_conf_leave_bottom_layout, null);
        dialog2.setContentView(view);
        Window window = dialog2.getWindow();
        // Anchors the dialog to the bottom at full width, with height fitted to its content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog2.show();
        // Leaving is always offered; the dialog closes before leaveConf runs.
        dialog2.findViewById(R.id.tv_leave_conf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
                leaveConf();
            }
        });
        SuperTextView tv_end_conf = (SuperTextView) dialog2.findViewById(R.id.tv_end_conf);
        // The end option depends on the member's role, not on the controller flag. The listener
        // set here is replaced by an identical one below, and that later one is the one that runs.
        if (isChairMan()) {
            tv_end_conf.setOnSuperTextViewClickListener((SuperTextView superTextView) -> {
                dialog2.dismiss();
                endConf();
            });
        } else {
            tv_end_conf.setVisibility(View.GONE);
        }
        dialog2.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });

        // The header text also follows the role: end-or-exit for a chairman, leave for anyone
        // else.
        TextView textView = dialog2.findViewById(R.id.tv_cancel);
        if (isChairMan()) {
            textView.setText(context.getString(R.string.cloudLink_meeting_endOrExit));
            tv_end_conf.setOnSuperTextViewClickListener((SuperTextView superTextView) -> {
                dialog2.dismiss();
                endConf();
            });
        } else {
            tv_end_conf.setVisibility(View.GONE);
            textView.setText(context.getString(R.string.cloudLink_meeting_leaveExit));
        }
    }

    @Override
    public void showDialogKeyboard(LinearLayout layout) {
        // A new dial plate control is bound to the current conference call id on each call.
        // isKeyboardShow decides whether this call shows or hides it, and is flipped afterwards.
        SecondDialPlateControl secondDialPlateControl = new SecondDialPlateControl(layout, MeetingMgr.getInstance().getCurrentConferenceCallID());
        if (!isKeyboardShow) {
            secondDialPlateControl.showDialPlate();
            isKeyboardShow = true;
        } else {
            secondDialPlateControl.hideDialPlate();
            isKeyboardShow = false;
        }
    }

    public void showDialogKeyboard() {
        // Returns without doing anything while the keypad dialog is showing. Otherwise it builds a
        // new one at the bottom.
        if (null != dialdialog && dialdialog.isShowing()) {
            return;
        } else {
            dialdialog = new Dialog(context, R.style.CloudDialog);
            LinearLayout view = (LinearLayout) View.inflate(context, R.layout.item_conf_keyboard, null);
            dialdialog.setContentView(view);
            Window window = dialdialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.main_menu_animStyle);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A failed show is only logged. The dial plate is still set up on the inflated view.
            try {
                dialdialog.show();
            } catch (Exception e) {
                LogUtil.logMessage("异常了");
            }
            SecondDialPlateControl secondDialPlateControl = new SecondDialPlateControl(view, MeetingMgr.getInstance().getCurrentConferenceCallID());
            secondDialPlateControl.showDialPlate();
        }
    }

    public void dismissDialogKeyboard() {
        // The reference is kept after dismissing. The next showDialogKeyboard() builds a new
        // dialog because the old one is no longer showing.
        if (null != dialdialog && dialdialog.isShowing()) {
            dialdialog.dismiss();
        }
    }


    /**
     * 静音会议中其他与会者
     *
     * @param isMute
     */
    @Override
    public void muteConf(boolean isMute) {
        // Only a failed request is reported here, with a toast that depends on the direction.
        // Success toasts come from the receiver's mute-result cases.
        int state = MeetingMgr.getInstance().muteConf(isMute);
        if (state != 0) {
            if (isMute) {
                mView.showCustomToast(R.string.cloudLink_meeting_muteAllConfFail);
            }else{
                mView.showCustomToast(R.string.cloudLink_meeting_unMuteConfFail);
            }

        }
    }

    /**
     * Flips the stored point-to-point mute state only when CallMgr accepts the change. Example:
     * status false gives muteMic(callId, true); if that returns true, the status becomes true and
     * the view gets code 13 with true.
     */
    public void muteCall(int callId) {
        CallFunc callFunc = CallFunc.getInstance();
        boolean muteStatus = callFunc.isMuteStatus();

        if (CallMgr.getInstance().muteMic(callId, !muteStatus)) {
            callFunc.setMuteStatus(!muteStatus);
            mView.updateView(13, !muteStatus, "");
        }
    }

    /**
     * 延长会议
     */
    public void postponeConf() {
        mView.postponeConf();
    }


    @Override
    public void receivedMobileCall(boolean isFromMeeting, boolean isFromLandscape) {
        // When a phone call arrives, the SDK call's speaker is muted and
        // DeviceManager.isSilentState records whether the user was already silent. If not, the mic
        // is muted too, so endMobileCall can restore it later.
        LogUtil.logMessage("receivedMobileCall");
        if (isFromMeeting) {
            TsdkCall meetCall = MeetingMgr.getInstance().getTSdkCallByMeetingMgr();
            if (meetCall != null) {
                meetCall.muteSpeaker(true);
            } else {
                LogUtil.logMessage("sdk call is null");
            }
            Member member = MeetingMgr.getInstance().getCurrentConferenceSelf();
            if (member == null) {
                return;
            }

            if (isFromLandscape) {
                // In landscape, the silent state comes from the stored per-account preference
                // under the account name plus "_AUDIO", negated: a stored true means not silent.
                DeviceManager.isSilentState = !EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_AUDIO");
            } else {
                DeviceManager.isSilentState = member.isMute();
            }


            // When not silent, muteAttendee(member, true) is requested, and isVoiceOpen and the
            // view update follow only on 0. In both branches the value stored and sent is true.
            // They differ only in whether a mute request is made.
            if (!DeviceManager.isSilentState) {
                int muteAttendee = MeetingMgr.getInstance().muteAttendee(member, !DeviceManager.isSilentState);
                if (muteAttendee == 0) {
                    MeetingController.getInstance().isVoiceOpen = !DeviceManager.isSilentState;
                    mView.updateView(200, !DeviceManager.isSilentState, "");
                }
            } else {
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
                mView.updateView(200, DeviceManager.isSilentState, "");

            }


        } else {
            // In the point-to-point branch, landscape forces isSilentState to false, so the mic is
            // always muted there. Otherwise the state comes from CallFunc.
            TsdkCall call = CallMgr.getInstance().getTSdkCallByCallMgr();
            if (call != null) {
                call.muteSpeaker(true);
            } else {
                LogUtil.logMessage("sdk call is null");
            }
            CallFunc callFunc = CallFunc.getInstance();
            if (isFromLandscape) {
                DeviceManager.isSilentState = false;
            } else {
                DeviceManager.isSilentState = callFunc.isMuteStatus();
            }

            if (!DeviceManager.isSilentState) {
                // The muteMic result is not checked. CallFunc's status, isVoiceOpen and the view
                // are all set to true regardless.
                CallMgr.getInstance().muteMic(CallMgr.getInstance().getCallId(), !DeviceManager.isSilentState);
                callFunc.setMuteStatus(!DeviceManager.isSilentState);
                MeetingController.getInstance().isVoiceOpen = !DeviceManager.isSilentState;
                mView.updateView(200, !DeviceManager.isSilentState, "");
            } else {
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
                mView.updateView(200, DeviceManager.isSilentState, "");

            }
        }
    }

    @Override
    public void endMobileCall(boolean isFromMeeting) {
        LogUtil.logMessage("endMobileCall");
        if (isFromMeeting) {
            TsdkCall meetCall = MeetingMgr.getInstance().getTSdkCallByMeetingMgr();
            if (meetCall != null) {
                meetCall.muteSpeaker(false);
            } else {
                LogUtil.logMessage("sdk call is null");
            }
            Member member = MeetingMgr.getInstance().getCurrentConferenceSelf();

            // With no self member the method returns after unmuting the speaker, leaving the
            // conference mute as it was.
            if (member == null) {
                return;
            }

            if (!DeviceManager.isSilentState) {
                int muteAttendee = MeetingMgr.getInstance().muteAttendee(member, DeviceManager.isSilentState);
                if (muteAttendee == 0) {
                    MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
                    mView.updateView(201, DeviceManager.isSilentState, "");
                }
            } else {
                // The user was already silent before the phone call, so no request is made.
                // isVoiceOpen and code 201 are both set to true.
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
                mView.updateView(201, DeviceManager.isSilentState, "");
            }


        } else {
            TsdkCall call = CallMgr.getInstance().getTSdkCallByCallMgr();
            if (call != null) {
                call.muteSpeaker(false);
            } else {
                LogUtil.logMessage("sdk call is null");
            }
            CallFunc callFunc = CallFunc.getInstance();

            if (!DeviceManager.isSilentState) {
                // Unmutes the point-to-point mic and resets CallFunc's status to false without
                // checking muteMic's result, so both stay in step with the state recorded when the
                // phone call arrived.
                CallMgr.getInstance().muteMic(CallMgr.getInstance().getCallId(), DeviceManager.isSilentState);
                callFunc.setMuteStatus(DeviceManager.isSilentState);
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
                mView.updateView(201, DeviceManager.isSilentState, "");
            } else {
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
                mView.updateView(201, DeviceManager.isSilentState, "");
            }
        }
    }


}
