/*
 * Receives native SDK event notifications through the TsdkNotifyCallback interface and relays them
 * to a single TsdkNotify listener after null-checking, logging and reshaping each payload. Most
 * handlers fold a result or reason code plus description into a TsdkCommonResult, or turn a
 * numeric account type into TsdkServiceAccountType. Call and conference events are resolved
 * against the maps held by TsdkManager's call and conference managers, so the listener receives
 * TsdkCall and TsdkConference objects instead of raw ids and handles. Several handlers create and
 * register objects when an id or handle is unknown, and onEvtCallDestroy removes the call once the
 * listener has been told. The shared instance comes from getCallbackNotify, and setTsdkNotify has
 * to be called before events arrive because handlers use tsdkNotify without checking it.
 */
package com.huawei.ecterminalsdk.models;

import com.huawei.ecterminalsdk.base.TsdkAudioNetQuality;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkCallState;
import com.huawei.ecterminalsdk.base.TsdkConfEnvType;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkHowlMuteInfo;
import com.huawei.ecterminalsdk.base.TsdkLableSsrcData;
import com.huawei.ecterminalsdk.base.TsdkMediaSendMode;
import com.huawei.ecterminalsdk.base.TsdkNotifyCallback;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAuthRefreshFailed;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAuthType;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAuxDataRecving;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAuxDataStopped;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAuxSending;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAuxShareFailed;
import com.huawei.ecterminalsdk.base.TsdkOnEvtBookConfResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallConnected;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallDestroy;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallDeviceStatusChange;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallEnded;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallIncoming;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallOutgoing;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallRingback;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallRouteChange;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallRtpCreated;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallStartResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCancelConfResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCheckInResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCloseVideoInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfBaseInfoInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfIncomingInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfctrlOperationResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtDecodeSuccess;
import com.huawei.ecterminalsdk.base.TsdkOnEvtEndcallFailed;
import com.huawei.ecterminalsdk.base.TsdkOnEvtFirstLoginPasswordChange;
import com.huawei.ecterminalsdk.base.TsdkOnEvtForceLogout;
import com.huawei.ecterminalsdk.base.TsdkOnEvtGetConfParamInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtGetSTerminalInfoResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtGetTempUserResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtGetVmrListResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtHandUpInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtInfoAndStatusUpdate;
import com.huawei.ecterminalsdk.base.TsdkOnEvtJoinConfResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLdapStartServiceResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLogUploadResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLoginFailed;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLoginGetUserInfoResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLoginPasswordChangedResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLoginStatus;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLoginSuccess;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLogoutFailed;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLogoutSuccess;
import com.huawei.ecterminalsdk.base.TsdkOnEvtNoStreamDuration;
import com.huawei.ecterminalsdk.base.TsdkOnEvtOpenVideoInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtOpenVideoReq;
import com.huawei.ecterminalsdk.base.TsdkOnEvtPlayMediaEnd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtQueryConfListResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtRefreshViewInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtRefuseOpenVideoInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtRequestAuditSiteSwitchResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtRequestConfRightFailed;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSessionCodec;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSessionModified;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSpeakerInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtStatisticLocalQos;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSvcWatchInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSvcWatchPolicyInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtTimeZoneResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtUpdateVmrInfoResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtVoipAccountStatus;
import com.huawei.ecterminalsdk.base.TsdkServiceAccountType;
import com.huawei.ecterminalsdk.base.TsdkVideoNetQuality;
import com.huawei.ecterminalsdk.base.TsdkVideoOrientation;
import com.huawei.ecterminalsdk.base.TsdkonEvtAuditDir;
import com.huawei.ecterminalsdk.base.TsdkonEvtReferNotify;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.common.util.TsdkLogUtil;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;

import java.util.ArrayList;

/**
 * Adapter between the native callback interface and the SDK's own listener: each override
 * validates the raw notify object, logs its param and converts it into the arguments TsdkNotify
 * expects. Apart from the listener reference it keeps no state; call and conference state lives in
 * the managers reached through TsdkManager.getInstance().
 */
class AtomCallbackAdapt implements TsdkNotifyCallback {
    /**
     * Lazily created shared instance handed out by getCallbackNotify; it stays null until that
     * method is first called.
     */
    private static AtomCallbackAdapt callbackNotify = null;
    private static final String TAG = AtomCallbackAdapt.class.getSimpleName();

    /**
     * Listener that every handler forwards to. It has no default value, so it must be set through
     * setTsdkNotify before any event can be delivered, or the forwarding call in a handler would
     * dereference null.
     */
    private TsdkNotify tsdkNotify;

    /**
     * Synchronized so that two threads asking at the same time cannot both see null and build two
     * adapters; after the first call the same object is returned every time.
     */
    public static synchronized AtomCallbackAdapt getCallbackNotify() {
        if (callbackNotify == null) {
            callbackNotify = new AtomCallbackAdapt();
        }
        return callbackNotify;
    }

    /**
     * Protected, so only code in this package or a subclass can wire the listener; a later call
     * redirects all subsequent events to the new listener.
     */
    protected void setTsdkNotify(TsdkNotify tsdkNotify) {
        this.tsdkNotify = tsdkNotify;
    }

    /**
     * Folds reasonCode and reasonDescription into a TsdkCommonResult and forwards it with the
     * userId. A null notify is logged and dropped, the pattern almost every handler below follows;
     * notify.param itself is assumed non-null because the log line dereferences it.
     */
    @Override
    public void onEvtAuthRefreshFailed(TsdkOnEvtAuthRefreshFailed notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtAuthRefreshFailed notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAuthRefreshFailed:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.reasonCode,
                notify.param.reasonDescription);
        tsdkNotify.onEvtAuthRefreshFailed(notify.param.userId, result);
    }

    /**
     * Converts the numeric serviceAccountType into TsdkServiceAccountType with enumOf before
     * forwarding, so the listener gets an enum rather than the raw int; loginSuccessInfo is passed
     * on unchanged.
     */
    @Override
    public void onEvtLoginSuccess(TsdkOnEvtLoginSuccess notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtLoginSuccess notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtLoginSuccess:" + notify.param.toString());
        TsdkServiceAccountType tsdkServiceAccountType =
                TsdkServiceAccountType.enumOf(notify.param.serviceAccountType);
        tsdkNotify.onEvtLoginSuccess(notify.param.userId, tsdkServiceAccountType,
                notify.param.loginSuccessInfo);
    }

    /**
     * Same account type conversion as onEvtLoginSuccess; the failure details travel in
     * loginFailedInfo rather than in a TsdkCommonResult.
     */
    @Override
    public void onEvtLoginFailed(TsdkOnEvtLoginFailed notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtLoginFailed notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtLoginFailed:" + notify.param.toString());
        TsdkServiceAccountType tsdkServiceAccountType =
                TsdkServiceAccountType.enumOf(notify.param.serviceAccountType);
        tsdkNotify.onEvtLoginFailed(notify.param.userId, tsdkServiceAccountType,
                notify.param.loginFailedInfo);
    }

    /**
     * Forwards logoutInfo with the converted account type, shaped like the login handlers above.
     */
    @Override
    public void onEvtLogoutSuccess(TsdkOnEvtLogoutSuccess notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtLogoutSuccess notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtLogoutSuccess:" + notify.param.toString());
        TsdkServiceAccountType tsdkServiceAccountType =
                TsdkServiceAccountType.enumOf(notify.param.serviceAccountType);
        tsdkNotify.onEvtLogoutSuccess(notify.param.userId, tsdkServiceAccountType,
                notify.param.logoutInfo);
    }

    /**
     * Unlike the logout success path, the reasons are wrapped in a TsdkCommonResult, and the event
     * is logged at error level rather than info level.
     */
    @Override
    public void onEvtLogoutFailed(TsdkOnEvtLogoutFailed notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtLogoutFailed notify is null");
            return;
        }
        TsdkLogUtil.eLog(TAG, "onEvtLogoutFailed:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.reasonCode,
                notify.param.reasonDescription);
        tsdkNotify.onEvtLogoutFailed(notify.param.userId, result);
    }

    /**
     * The forced logout carries an account type and forceLogoutInfo; both reach the listener, the
     * type converted by enumOf.
     */
    @Override
    public void onEvtForceLogout(TsdkOnEvtForceLogout notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtForceLogout notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtForceLogout:" + notify.param.toString());
        TsdkServiceAccountType tsdkServiceAccountType =
                TsdkServiceAccountType.enumOf(notify.param.serviceAccountType);
        tsdkNotify.onEvtForceLogout(notify.param.userId, tsdkServiceAccountType,
                notify.param.forceLogoutInfo);
    }

    /**
     * Dropped not only for a null notify but also when voipAccountInfo is null, so the listener
     * never gets a null account info from here; the same error text is logged in both cases.
     */
    @Override
    public void onEvtVoipAccountStatus(TsdkOnEvtVoipAccountStatus notify) {
        if (notify == null || notify.param.voipAccountInfo == null) {
            TsdkLogUtil.eLog(TAG, "onEvtVoipAccountStatus notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtVoipAccountStatus:" + notify.param.toString());
        tsdkNotify.onEvtVoipAccountStatus(notify.param.userId, notify.param.voipAccountInfo);
    }

    /**
     * Reports the outcome of the temporary user request as a TsdkCommonResult keyed by userId.
     */
    @Override
    public void onEvtGetTempUserResult(TsdkOnEvtGetTempUserResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtGetTempUserResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtGetTempUserResult:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.reasonCode,
                notify.param.reasonDescription);
        tsdkNotify.onEvtGetTempUserResult(notify.param.userId, result);

    }

    /**
     * Passes confParam through untouched with the userId; no result object is built because this
     * event carries no reason code.
     */
    @Override
    public void onEvtGetConfParamInd(TsdkOnEvtGetConfParamInd notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtGetConfParamInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtGetConfParamInd:" + notify.param.toString());
        tsdkNotify.onEvtGetConfParamInd(notify.param.userId, notify.param.confParam);
    }

    /**
     * The listener method is onEvtPasswordChangedResult, and it receives failedInfo in place of a
     * userId, next to the result built from reasonCode and reasonDescription.
     */
    @Override
    public void onEvtLoginChangePasswordResult(TsdkOnEvtLoginPasswordChangedResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtLoginChangePasswordResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtLoginChangePasswordResult:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.reasonCode,
                notify.param.reasonDescription);
        tsdkNotify.onEvtPasswordChangedResult(notify.param.failedInfo, result);
    }

    /**
     * Forwards the first-login password change notice with its reason wrapped as a
     * TsdkCommonResult and keyed by userId.
     */
    @Override
    public void onEvtChangeFirstPasswordNotify(TsdkOnEvtFirstLoginPasswordChange notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtChangeFirstPasswordNotify notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtChangeFirstPasswordNotify:" + notify.param.toString());
        TsdkCommonResult result =
                new TsdkCommonResult(notify.param.reasonCode, notify.param.reasonDescription);
        tsdkNotify.onEvtChangeFirstPasswordNotify(notify.param.userId, result);
    }

    /**
     * Unlike the other handlers, a null notify is still forwarded, as onEvtCallStartResult(null,
     * null), so a listener waiting for the start result always hears back. With a notify, the call
     * is looked up by callId and stays null if the id is not in the call map; the code comes from
     * the result field rather than reasonCode.
     */
    @Override
    public void onEvtCallStartResult(TsdkOnEvtCallStartResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtCallStartResult notify is null");
            tsdkNotify.onEvtCallStartResult(null, null);
        } else {
            TsdkLogUtil.iLog(TAG, "onEvtCallStartResult:" + notify.param.toString());
            TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
            if (call != null) {
                TsdkLogUtil.iLog(TAG, "onEvtCallStartResult:"
                        + (call.getCallInfo() == null ? "call.getCallInfo() is null" : call.getCallInfo().toString()));
            }
            TsdkCommonResult result = new TsdkCommonResult(notify.param.result,
                    notify.param.reasonDescription);
            tsdkNotify.onEvtCallStartResult(call, result);
        }
    }

    /**
     * Builds a fresh TsdkCall from the incoming callInfo instead of looking one up. maybeVideoCall
     * is reduced to a boolean: 0 gives false and any other value, such as 1 or 2, gives true.
     */
    @Override
    public void onEvtCallIncoming(TsdkOnEvtCallIncoming notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtCallIncoming notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallIncoming:" + notify.param.toString());
        TsdkCall call = new TsdkCall(notify.param.callInfo);
        // Registration happens before the listener is called, so a listener that looks the call up
        // by id inside onEvtCallIncoming, and every later event with this callId, already finds
        // it.
        TsdkManager.getInstance().getCallManager().putCallMap(call);

        tsdkNotify.onEvtCallIncoming(call, notify.param.maybeVideoCall != 0 ? true : false);
    }

    /**
     * Resolves the outgoing call by callId; an unknown id gets a new call whose info holds only
     * that id and the state OUT, and it is registered so that later events with the same id find
     * it.
     */
    @Override
    public void onEvtCallOutgoing(TsdkOnEvtCallOutgoing notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtCallOutgoing notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallOutgoing:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        if (call == null) {
            TsdkCallInfo callInfo = new TsdkCallInfo();
            callInfo.setCallId(notify.param.callId);
            callInfo.setCallState(TsdkCallState.TSDK_E_CALL_STATE_OUT);
            call = new TsdkCall(callInfo);
            TsdkManager.getInstance().getCallManager().putCallMap(call);
        }
        // The focus flag is read before the info is replaced. If it was 1, for example because
        // getConferenceByResult marked the call as a conference focus, it is written back after
        // setCallInfo so the info from this event does not clear it; any other old value leaves
        // whatever the new info carries.
        int isFocus = (call.getCallInfo() == null) ? 0 : call.getCallInfo().getIsFocus();
        if (call.getCallInfo() != null) {
            call.setCallInfo(notify.param.callInfo);
            if (1 == isFocus) {
                call.getCallInfo().setIsFocus(1);
            }
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallOutgoing:"
                + (call.getCallInfo() == null ? "call.getCallInfo() is null" : call.getCallInfo().toString()));
        tsdkNotify.onEvtCallOutgoing(call);
    }

    /**
     * Looks the call up but never creates one, so the listener may receive null for an unknown
     * callId; the log line tells which of the two lookups came back empty.
     */
    @Override
    public void onEvtCallRingback(TsdkOnEvtCallRingback notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtCallRingback notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallRingback:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);

        TsdkLogUtil.iLog(TAG, "onEvtCallRingback:"
                + (call == null ? "null"
                : ((call.getCallInfo() == null) ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtCallRingback(call);
    }

    /**
     * An unknown callId yields a call holding only the id. This one is not put into the call map,
     * so the listener gets a non-null call, but a later lookup for the same id still finds nothing
     * until another handler registers one.
     */
    @Override
    public void onEvtCallRtpCreated(TsdkOnEvtCallRtpCreated notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtCallRtpCreated notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallRtpCreated:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        if (call == null) {
            TsdkCallInfo callInfo = new TsdkCallInfo();
            callInfo.setCallId(notify.param.callId);
            call = new TsdkCall(callInfo);
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallRtpCreated:"
                + (call.getCallInfo() == null ? "call.getCallInfo() is null" : call.getCallInfo().toString()));
        tsdkNotify.onEvtCallRtpCreated(call);
    }

    /**
     * An unknown id gets a call that is registered first, so the connected call can be found by
     * later events even if no incoming or outgoing event came before it. Known or new, the call's
     * info is then replaced with the info from this event.
     */
    @Override
    public void onEvtCallConnected(TsdkOnEvtCallConnected notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtCallConnected notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallConnected:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        if (call == null) {
            TsdkCallInfo callInfo = new TsdkCallInfo();
            callInfo.setCallId(notify.param.callId);
            call = new TsdkCall(callInfo);
            TsdkManager.getInstance().getCallManager().putCallMap(call);
        }
        call.setCallInfo(notify.param.callInfo);
        TsdkLogUtil.iLog(TAG, "onEvtCallConnected:"
                + (call.getCallInfo() == null ? "call.getCallInfo() is null" : call.getCallInfo().toString()));
        tsdkNotify.onEvtCallConnected(call);
    }

    /**
     * The ended call keeps its map entry and only its info is refreshed; an unknown id is
     * forwarded as null without creating anything. Removal from the map happens in
     * onEvtCallDestroy.
     */
    @Override
    public void onEvtCallEnded(TsdkOnEvtCallEnded notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtCallEnded notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallEnded:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        if (call != null) {
            call.setCallInfo(notify.param.callInfo);
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallEnded:"
                + (call == null ? "null"
                : ((call.getCallInfo() == null) ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtCallEnded(call);
    }

    /**
     * The listener is notified before the call leaves the map, so lookups by this callId still
     * return the same object while it handles the event. The reference passed to removeCallFromMap
     * is the lookup result, which is null for an unknown id.
     */
    @Override
    public void onEvtCallDestroy(TsdkOnEvtCallDestroy notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtCallDestroy notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallDestroy call id: " + notify.param.callId);
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        if (call != null) {
            call.setCallInfo(notify.param.callInfo);
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallDestroy call id: "
                + (call == null ? "null"
                : ((call.getCallInfo() == null) ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtCallDestroy(call);
        TsdkManager.getInstance().getCallManager().removeCallFromMap(call);
    }

    /**
     * Converts orientType into TsdkVideoOrientation and forwards the request to open video
     * together with the call, which is null when the id is not in the map.
     */
    @Override
    public void onEvtOpenVideoReq(TsdkOnEvtOpenVideoReq notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtOpenVideoReq notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtOpenVideoReq:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        TsdkLogUtil.iLog(TAG, "onEvtOpenVideoReq:"
                + (call == null ? "null"
                : ((call.getCallInfo() == null) ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtOpenVideoReq(call, TsdkVideoOrientation.enumOf(notify.param.orientType));
    }

    /**
     * Lookup only: the call is neither created nor changed, and a missing call is forwarded as
     * null.
     */
    @Override
    public void onEvtRefuseOpenVideoInd(TsdkOnEvtRefuseOpenVideoInd notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "TsdkOnEvtRefuseOpenVideoInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtRefuseOpenVideoInd:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        TsdkLogUtil.iLog(TAG, "onEvtRefuseOpenVideoInd:"
                + (call == null ? "null"
                : ((call.getCallInfo() == null) ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtRefuseOpenVideoInd(call);
    }

    /**
     * Same lookup-and-forward shape as onEvtRefuseOpenVideoInd; the call's info is not touched
     * here, so its video flag stays as it was.
     */
    @Override
    public void onEvtCloseVideoInd(TsdkOnEvtCloseVideoInd notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtCloseVideoInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCloseVideoInd:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        TsdkLogUtil.iLog(TAG, "onEvtCloseVideoInd:"
                + (call == null ? "null"
                : ((call.getCallInfo() == null) ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtCloseVideoInd(call);
    }

    /**
     * Lookup-and-forward as well; only the log text for a missing call differs from the
     * neighbouring video handlers.
     */
    @Override
    public void onEvtOpenVideoInd(TsdkOnEvtOpenVideoInd notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtOpenVideoInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtOpenVideoInd:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        TsdkLogUtil.iLog(TAG, "onEvtOpenVideoInd:"
                + (call == null ? "call is null"
                : ((call.getCallInfo() == null) ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtOpenVideoInd(call);
    }

    /**
     * Forwards refreshInfo together with the resolved call, which can be null for an unknown id.
     */
    @Override
    public void onEvtRefreshViewInd(TsdkOnEvtRefreshViewInd notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtRefreshViewInd obj is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtRefreshViewInd:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        TsdkLogUtil.iLog(TAG, "onEvtRefreshViewInd:"
                + (call == null ? "null"
                : ((call.getCallInfo() == null) ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtRefreshViewInd(call, notify.param.refreshInfo);
    }

    /**
     * The call's info is logged only when the call is found; the route is forwarded in every case,
     * with a null call for an unknown id.
     */
    @Override
    public void onEvtCallRouteChange(TsdkOnEvtCallRouteChange notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtCallRouteChange notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallRouteChange:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        if (call != null) {
            TsdkLogUtil.iLog(TAG, "onEvtCallRouteChange:"
                    + (call.getCallInfo() == null ? "call.getCallInfo() is null" : call.getCallInfo().toString()));
        }
        tsdkNotify.onEvtCallRouteChange(call, notify.param.route);
    }

    /**
     * The device change is not tied to a call, so only changeRouteChannel is forwarded.
     */
    @Override
    public void onEvtCallDeviceStatusChange(TsdkOnEvtCallDeviceStatusChange notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtCallDeviceStatusChange notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallDeviceStatusChange:" + notify.param.toString());
        tsdkNotify.onEvtCallDeviceStatusChange(notify.param.changeRouteChannel);
    }

    /**
     * Forwards only the playback handle; this event is logged at error level, unlike most events
     * in this class.
     */
    @Override
    public void onEvtPlayMediaEnd(TsdkOnEvtPlayMediaEnd notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtPlayMediaEnd notify is null");
            return;
        }
        TsdkLogUtil.eLog(TAG, "onEvtPlayMediaEnd:" + notify.param.toString());
        tsdkNotify.onEvtPlayMediaEnd(notify.param.handle);
    }

    /**
     * Mirrors the renegotiated session into the stored call info before notifying: the video flag,
     * the SVC flag and, when one is supplied, the SSRC label range. An unknown call is not
     * created, and the raw sessionInfo is still forwarded with a null call.
     */
    @Override
    public void onEvtSessionModified(TsdkOnEvtSessionModified notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtSessionModified notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtSessionModified:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        if (call != null) {
            // A send mode of INACTIVE or INVALID counts as no video and sets isVideoCall to 0;
            // every other mode sets it to 1.
            int videoSendMode = notify.param.sessionInfo.getVideoSendMode();
            if ((videoSendMode == TsdkMediaSendMode.TSDK_E_MEDIA_SEND_MODE_INACTIVE.getIndex())
                    || (videoSendMode == TsdkMediaSendMode.TSDK_E_MEDIA_SEND_MODE_INVALID.getIndex())) {
                call.getCallInfo().setIsVideoCall(0);
            } else {
                call.getCallInfo().setIsVideoCall(1);
            }

            int isSvcCall = notify.param.sessionInfo.getIsSvcCall();
            // The label list is used only when it has exactly two entries: the first becomes the
            // start and the second the end of the SSRC table. A null list, or one with one or
            // three entries, leaves the previous range in place.
            ArrayList<TsdkLableSsrcData> tsdkLabelList = notify.param.sessionInfo.getSvcLableSsrc();
            if (tsdkLabelList != null && tsdkLabelList.size() == 2) {
                int startLabel = tsdkLabelList.get(0).getLableSsrcData();
                int endLabel = tsdkLabelList.get(1).getLableSsrcData();
                call.getCallInfo().setSsrcTableStart(startLabel);
                call.getCallInfo().setSsrcTableEnd(endLabel);
            }
            // isSvcCall is copied whether or not a label range was present.
            call.getCallInfo().setIsSvcCall(isSvcCall);
        }
        TsdkLogUtil.iLog(TAG, "onEvtSessionModified:"
                + (call == null ? "call is null"
                : ((call.getCallInfo() == null) ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtSessionModified(call, notify.param.sessionInfo);
    }

    /**
     * Forwards codecInfo with the resolved call; the stored call info is not updated from it.
     */
    @Override
    public void onEvtSessionCodec(TsdkOnEvtSessionCodec notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtSessionCodec notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtSessionCodec:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        TsdkLogUtil.iLog(TAG, "onEvtSessionCodec:"
                + (call == null ? "null"
                : ((call.getCallInfo() == null) ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtSessionCodec(call, notify.param.codecInfo);
    }

    /**
     * The event carries only a result code, so the TsdkCommonResult gets an empty description.
     */
    @Override
    public void onEvtEndcallFailed(TsdkOnEvtEndcallFailed notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtEndcallFailed notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtEndcallFailed:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, "");
        TsdkLogUtil.iLog(TAG, "onEvtEndcallFailed-result:" + result.toString());
        TsdkLogUtil.iLog(TAG, "onEvtEndcallFailed:"
                + (call == null ? "null"
                : ((call.getCallInfo() == null) ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtEndcallFailed(call, result);
    }

    /**
     * Passes the whole notify object to the listener rather than its param.
     */
    @Override
    public void onEvtStatisticLocalQos(TsdkOnEvtStatisticLocalQos notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtStatisticLocalQos notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtStatisticLocalQos:" + notify.param.toString());
        tsdkNotify.onEvtStatisticLocalQos(notify);
    }

    /**
     * The aux handlers forward only the callId, not a resolved TsdkCall, so a listener that needs
     * the call must look it up itself.
     */
    @Override
    public void onEvtAuxSending(TsdkOnEvtAuxSending notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtAuxSending notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAuxSending:" + notify.param.toString());
        tsdkNotify.onEvtAuxSending(notify.param.callId);
    }

    @Override
    public void onEvtAuxDataRecving(TsdkOnEvtAuxDataRecving notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtAuxDataRecving notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAuxDataRecving:" + notify.param.toString());
        tsdkNotify.onEvtAuxDataRecving(notify.param.callId);
    }

    @Override
    public void onEvtAuxDataStopped(TsdkOnEvtAuxDataStopped notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtAuxDataStopped notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAuxDataStopped:" + notify.param.toString());
        tsdkNotify.onEvtAuxDataStopped(notify.param.callId);
    }

    /**
     * Adds errorType to the callId so the listener can tell why the sharing failed.
     */
    @Override
    public void onEvtAuxShareFailed(TsdkOnEvtAuxShareFailed notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtAuxShareFailed notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAuxShareFailed:" + notify.param.toString());
        tsdkNotify.onEvtAuxShareFailed(notify.param.callId, notify.param.errorType);
    }

    /**
     * Forwards only the duration value from the param.
     */
    @Override
    public void onEvtNoStreamDuration(TsdkOnEvtNoStreamDuration notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtNoStreamDuration notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtNoStreamDuration:" + notify.param.toString());
        tsdkNotify.onEvtNoStreamDuration(notify.param.duration);
    }

    /**
     * Forwards only decodeinfo from the param.
     */
    @Override
    public void onEvtDecodeSuccess(TsdkOnEvtDecodeSuccess notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtDecodeSuccess obj is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtDecodeSuccess:" + notify.param.toString());
        tsdkNotify.onEvtDecodeSuccess(notify.param.decodeinfo);
    }

    /**
     * Wraps result and reasonDescription and passes the booked conference's confBaseInfo
     * unchanged; no TsdkConference is created or registered here.
     */
    @Override
    public void onEvtBookConfResult(TsdkOnEvtBookConfResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtBookConfResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtBookConfResult:" + notify.param.toString());
        TsdkCommonResult result =
                new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        tsdkNotify.onEvtBookConfResult(result, notify.param.confBaseInfo);
    }

    /**
     * The conference list is forwarded as received; nothing is added to the conference map.
     */
    @Override
    public void onEvtQueryConfListResult(TsdkOnEvtQueryConfListResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtQueryConfListResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtQueryConfListResult:" + notify.param.toString());
        TsdkCommonResult result =
                new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        tsdkNotify.onEvtQueryConfListResult(result, notify.param.confInfoList);
    }

    /**
     * Forwards tokenInfo with the result; the result is logged on its own after the raw param.
     */
    @Override
    public void onEvtGetVmrListResult(TsdkOnEvtGetVmrListResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtGetVmrListResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtGetVmrListResult:" + notify.param.toString());
        TsdkCommonResult tsdkResult =
                new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtGetVmrListResult:" + tsdkResult.toString());
        tsdkNotify.onEvtGetVmrListResult(tsdkResult, notify.param.tokenInfo);
    }

    /**
     * Splits on success: a result of 0 together with non-null info resolves or builds a registered
     * conference through getConferenceByResult. Any other combination, including result 0 with
     * null info, takes the failure path.
     */
    @Override
    public void onEvtJoinConfResult(TsdkOnEvtJoinConfResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtJoinConfResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtJoinConfResult:" + notify.param.toString());
        TsdkConference conference;
        TsdkCommonResult result;

        if ((notify.param.result == 0) && (notify.param.info != null)) {
            conference = getConferenceByResult(notify);

            // The environment type is set on every success, even for a conference that already
            // existed, while media type and HD flag are set only when getConferenceByResult builds
            // a new one.
            conference.setConfEnvType(TsdkConfEnvType.enumOf(notify.param.info.getConfEnvType()));

            TsdkLogUtil.iLog(TAG, "onEvtJoinConfResult:" + conference.toString());
            result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
            TsdkLogUtil.iLog(TAG, "onEvtJoinConfResult:" + result.toString());
            tsdkNotify.onEvtJoinConfResult(conference, result, notify.param.info);
        } else {
            // On failure a known conference is taken out of the map, yet that same object is still
            // handed to the listener. An unknown handle produces a new conference that carries
            // only the handle, so the listener never receives a null conference from this handler.
            conference = TsdkManager.getInstance().getConferenceManager()
                    .getConferenceByConfHandle(notify.param.handle);
            if (conference != null) {
                TsdkManager.getInstance().getConferenceManager().removeConferenceFromMap(conference);
            } else {
                conference = new TsdkConference();
                conference.setHandle(notify.param.handle);
            }
            result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
            TsdkLogUtil.iLog(TAG, "onEvtJoinConfResult:" + result.toString());
            TsdkLogUtil.iLog(TAG, "onEvtJoinConfResult:" + conference.toString());
            // info is forwarded as received and can be null on this path.
            tsdkNotify.onEvtJoinConfResult(conference, result, notify.param.info);
        }
    }

    /**
     * Returns the conference registered under the handle unchanged if there is one. Otherwise it
     * builds a new conference from info and registers it; a call id of 0 binds no call, while a
     * non-zero id binds an existing or new call marked as a live focus call placed by this side.
     * notify.param.info must be non-null, which onEvtJoinConfResult checks before calling.
     */
    private TsdkConference getConferenceByResult(TsdkOnEvtJoinConfResult notify) {
        TsdkConference conference = TsdkManager.getInstance().getConferenceManager()
                .getConferenceByConfHandle(notify.param.handle);
        if (conference != null) {
            return conference;
        }
        conference = new TsdkConference();
        conference.setHandle(notify.param.handle);
        conference.setConfMediaType(TsdkConfMediaType.enumOf(notify.param.info.getConfMediaType()));
        conference.setHdConf(notify.param.info.getIsHdConf() != 0 ? true : false);
        // A call id of 0 is treated as no call: the conference is registered without setCall, so
        // its call stays unset.
        if (notify.param.info.getCallId() == 0) {
            TsdkManager.getInstance().getConferenceManager().putConferenceMap(conference);
        } else {
            TsdkCall call = TsdkManager.getInstance().getCallManager()
                    .getCallByCallId(notify.param.info.getCallId());
            // For an unknown id a new call is created and registered in the call map before the
            // conference is registered, so both maps hold the pair once this method returns.
            if (call == null) {
                TsdkCallInfo callInfo = new TsdkCallInfo();
                callInfo.setCallId(notify.param.info.getCallId());
                // Video and video-plus-data media types mark the call as video and every other
                // type marks it as non-video; for example TSDK_E_CONF_MEDIA_VIDEO_DATA gives
                // isVideoCall 1.
                if ((TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO == conference.getConfMediaType())
                        || (TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO_DATA == conference.getConfMediaType())) {
                    callInfo.setIsVideoCall(1);
                } else {
                    callInfo.setIsVideoCall(0);
                }
                // The joining side is recorded as caller and focus with state LIVE; this focus
                // flag is what onEvtCallOutgoing preserves when it later replaces the call info.
                callInfo.setIsCaller(1);
                callInfo.setIsFocus(1);
                callInfo.setCallState(TsdkCallState.TSDK_E_CALL_STATE_LIVE);
                call = new TsdkCall(callInfo);
                TsdkManager.getInstance().getCallManager().putCallMap(call);
                conference.setCall(call);
                TsdkManager.getInstance().getConferenceManager().putConferenceMap(conference);
            } else {
                // An existing call gets the same flags written into its current info object in
                // place, overwriting whatever video, caller, focus and state values it held.
                TsdkCallInfo callInfo = call.getCallInfo();
                if ((TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO == conference.getConfMediaType())
                        || (TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO_DATA == conference.getConfMediaType())) {
                    callInfo.setIsVideoCall(1);
                } else {
                    callInfo.setIsVideoCall(0);
                }
                callInfo.setIsCaller(1);
                callInfo.setIsFocus(1);
                callInfo.setCallState(TsdkCallState.TSDK_E_CALL_STATE_LIVE);
                conference.setCall(call);
                TsdkManager.getInstance().getConferenceManager().putConferenceMap(conference);
            }
        }
        return conference;
    }

    /**
     * Forwards resultInfo with the conference registered under the handle, or null when none is.
     */
    @Override
    public void onEvtConfctrlOperationResult(TsdkOnEvtConfctrlOperationResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtConfctrlOperationResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtConfctrlOperationResult:" + notify.param.toString());
        TsdkConference conference = TsdkManager.getInstance().getConferenceManager()
                .getConferenceByConfHandle(notify.param.handle);
        TsdkLogUtil.iLog(TAG, "onEvtConfctrlOperationResult_conference: "
                + (conference == null ? "null" : conference.toString()));
        tsdkNotify.onEvtConfctrlOperationResult(conference, notify.param.resultInfo);
    }

    /**
     * Checks notify.param for null as well, unlike most handlers. An update for a handle with no
     * registered conference is dropped without reaching the listener; otherwise the conference
     * applies confStatus to itself and the updated object is forwarded.
     */
    @Override
    public void onEvtInfoAndStatusUpdate(TsdkOnEvtInfoAndStatusUpdate notify) {
        if ((notify == null) || (notify.param == null)) {
            TsdkLogUtil.eLog(TAG, "onEvtInfoAndStatusUpdate notify or notify.param is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtInfoAndStatusUpdate: " + notify.param.toString());
        TsdkConference conference = TsdkManager.getInstance().getConferenceManager()
                .getConferenceByConfHandle(notify.param.handle);
        if (conference == null) {
            TsdkLogUtil.eLog(TAG, "onEvtInfoAndStatusUpdate get conference is null");
            return;
        }
        conference.updateConferenceInfo(notify.param.confStatus);
        TsdkLogUtil.iLog(TAG, "onEvtInfoAndStatusUpdate_final_callback:" + conference.toString());
        tsdkNotify.onEvtInfoAndStatusUpdate(conference);
    }

    /**
     * Nothing is logged here except a null notify; the speaker list is forwarded with a conference
     * that is null for an unknown handle.
     */
    @Override
    public void onEvtSpeakerInd(TsdkOnEvtSpeakerInd notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtSpeakerInd notify is null");
            return;
        }
        TsdkConference conference = TsdkManager.getInstance().getConferenceManager()
                .getConferenceByConfHandle(notify.param.handle);
        tsdkNotify.onEvtSpeakerInd(conference, notify.param.confSpeakers);
    }

    /**
     * Builds a result from result and reasonDescription and forwards it with the conference, which
     * may be null.
     */
    @Override
    public void onEvtRequestConfRightFailed(TsdkOnEvtRequestConfRightFailed notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtRequestConfRightFailed notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtRequestConfRightFailed_notify:" + notify.param.toString());
        TsdkConference conference = TsdkManager.getInstance().getConferenceManager()
                .getConferenceByConfHandle(notify.param.handle);
        TsdkCommonResult result =
                new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtRequestConfRightFailed_conference:"
                + (conference == null ? "null" : conference.toString()));
        TsdkLogUtil.iLog(TAG, "onEvtRequestConfRightFailed_result:" + result.toString());
        tsdkNotify.onEvtRequestConfRightFailed(conference, result);
    }

    /**
     * Always builds a new conference from confIncomingInfo, copying handle, id, media type, HD
     * flag, subject and group URI, then registers it. An existing call with the callId is attached
     * unchanged; otherwise a call is created as an incoming, non-caller focus call.
     */
    @Override
    public void onEvtConfIncomingInd(TsdkOnEvtConfIncomingInd notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtConfIncomingInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtConfIncomingInd_notify:" + notify.param.toString());
        TsdkConference conference = new TsdkConference();
        conference.setHandle(notify.param.handle);
        conference.setConfId(notify.param.confIncomingInfo.getConfId());
        conference.setConfMediaType(TsdkConfMediaType.enumOf(notify.param.confIncomingInfo.getConfMediaType()));
        // isHdConf is reduced to a boolean: 0 gives false and any other value true.
        conference.setHdConf(notify.param.confIncomingInfo.getIsHdConf() != 0 ? true : false);
        conference.setSubject(notify.param.confIncomingInfo.getSubject());
        conference.setGroupUri(notify.param.confIncomingInfo.getGroupUri());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        if (call == null) {
            TsdkCallInfo callInfo = new TsdkCallInfo();
            callInfo.setCallId(notify.param.callId);
            // The peer number is taken from the conference invitation because no call info exists
            // for this id yet.
            callInfo.setPeerNumber(notify.param.confIncomingInfo.getNumber());
            if ((TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO == conference.getConfMediaType())
                    || (TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO_DATA == conference.getConfMediaType())) {
                callInfo.setIsVideoCall(1);
            } else {
                callInfo.setIsVideoCall(0);
            }
            // This side did not place the call, so isCaller is 0 and the state is IN, the opposite
            // of the join path in getConferenceByResult; isFocus is 1 in both.
            callInfo.setIsCaller(0);
            callInfo.setIsFocus(1);
            callInfo.setCallState(TsdkCallState.TSDK_E_CALL_STATE_IN);
            call = new TsdkCall(callInfo);
            TsdkManager.getInstance().getCallManager().putCallMap(call);
        }
        // Whether found or created, the call is bound before the conference is registered, so the
        // registered conference always has its call set.
        conference.setCall(call);
        TsdkManager.getInstance().getConferenceManager().putConferenceMap(conference);
        TsdkLogUtil.iLog(TAG, "onEvtConfIncomingInd_conference:" + conference.toString());
        tsdkNotify.onEvtConfIncomingInd(conference);
    }

    /**
     * Forwards the entire notify, not just its param.
     */
    @Override
    public void onEvtConfBaseInfoInd(TsdkOnEvtConfBaseInfoInd notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtConfBaseInfoInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtConfBaseInfoInd_notify:" + notify.param.toString());
        tsdkNotify.onEvtConfBaseInfoInd(notify);
    }

    /**
     * The listener receives both the summarised result and the full param holding the contact
     * data.
     */
    @Override
    public void onEvtSearchLdapContactsResult(TsdkOnEvtSearchLdapContactsResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "TsdkOnEvtSearchLdapContactsResult obj is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtSearchLdapContactsResult_notify:" + notify.param.toString());
        TsdkCommonResult result =
                new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtSearchLdapContactsResult_result:" + result.toString());
        tsdkNotify.onEvtSearchLdapContactsResult(result, notify.param);
    }

    /**
     * Only the result reaches the listener; the param is logged but not forwarded.
     */
    @Override
    public void onEvtLdapStartServiceResult(TsdkOnEvtLdapStartServiceResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtLdapStartServiceResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtLdapStartServiceResult_notify:" + notify.param.toString());
        TsdkCommonResult result =
                new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtLdapStartServiceResult_result:" + result.toString());
        tsdkNotify.onEvtLdapStartServiceResult(result);
    }

    /**
     * A missing svcWatchInfo ends the event after logging its handle, so the listener only ever
     * sees non-null watch info from this handler.
     */
    @Override
    public void onEvtSvcWatchInd(TsdkOnEvtSvcWatchInd notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtSvcWatchInd notify is null");
            return;
        }
        if (notify.param.svcWatchInfo == null) {
            TsdkLogUtil.eLog(TAG, "svcWatchInfo is null , handle" + notify.param.handle);
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtSvcWatchInd_notify:" + notify.param.toString());
        tsdkNotify.onEvtSvcWatchInd(notify.param.handle, notify.param.svcWatchInfo);
    }

    /**
     * The result is built from notify.getNotify() and getDescription() rather than from param
     * fields, and the whole notify is forwarded with it; onEvtAuditDir, onEvtAuthTypeNotify and
     * onEvtRequestAuditSiteSwitchResult follow the same shape.
     */
    @Override
    public void onEvtReferNotify(TsdkonEvtReferNotify notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtReferNotify notify is null");
            return;
        }
        TsdkCommonResult result = new TsdkCommonResult(notify.getNotify(), notify.getDescription());
        TsdkLogUtil.iLog(TAG, "onEvtReferNotify_notify:" + notify.param.toString());
        tsdkNotify.onEvtReferNotify(result, notify);

    }

    /**
     * Result from the notify's own accessors, forwarded with the whole notify.
     */
    @Override
    public void onEvtAuditDir(TsdkonEvtAuditDir notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtAuditDir notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAuditDir_notify:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.getNotify(), notify.getDescription());
        TsdkLogUtil.iLog(TAG, "onEvtAuditDir_result:" + result.toString());
        tsdkNotify.onEvtAuditDir(result, notify);
    }

    /**
     * Same result construction as onEvtReferNotify, forwarded with the whole notify.
     */
    @Override
    public void onEvtAuthTypeNotify(TsdkOnEvtAuthType notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtAuthTypeNotify notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAuthTypeNotify_notify:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.getNotify(), notify.getDescription());
        TsdkLogUtil.iLog(TAG, "onEvtAuthTypeNotify_result:" + result.toString());
        tsdkNotify.onEvtAuthTypeNotify(result, notify);
    }

    /**
     * Same result construction as onEvtReferNotify, forwarded with the whole notify.
     */
    @Override
    public void onEvtRequestAuditSiteSwitchResult(TsdkOnEvtRequestAuditSiteSwitchResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtRequestAuditSiteSwitchResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtRequestAuditSiteSwitchResult_notify:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.getNotify(), notify.getDescription());
        TsdkLogUtil.iLog(TAG, "onEvtRequestAuditSiteSwitchResult_result:" + result.toString());
        tsdkNotify.onEvtRequestAuditSiteSwitchResult(result, notify);
    }

    /**
     * Only successful lists are forwarded: a non-zero result is logged with its reason and
     * dropped, so the listener never hears of a failure and the result it gets always has code 0.
     * For example, a result of 5 ends here with only an error log.
     */
    @Override
    public void onEvtTimeZoneListResult(TsdkOnEvtTimeZoneResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtTimeZoneListResult notify is null");
            return;
        }
        if (notify.param.result != 0) {
            TsdkLogUtil.eLog(TAG,
                    "onEvtTimeZoneListResult:time zone list result failed"
                            + ",result: " + notify.param.result
                            + "  , reasonDescription:" + notify.param.reasonDescription);
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtTimeZoneListResult_notify:" + notify.param.toString());
        TsdkCommonResult result =
                new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtTimeZoneListResult_result:" + result.toString());
        tsdkNotify.onEvtTimeZoneListResult(result, notify.param.timeZoneInfoList);
    }

    /**
     * Forwards the whole notify with a result built from its param.
     */
    @Override
    public void onEvtCheckInResult(TsdkOnEvtCheckInResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtCheckInResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCheckInResult_notify:" + notify.param.toString());
        TsdkCommonResult result =
                new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtCheckInResult_result:" + result.toString());
        tsdkNotify.onEvtCheckInResult(result, notify);
    }

    /**
     * Forwards the whole notify with a result built from its param.
     */
    @Override
    public void onEvtCancelConfResult(TsdkOnEvtCancelConfResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtCancelConfResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCancelConfResult_notify:" + notify.param.toString());
        TsdkCommonResult result =
                new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtCancelConfResult_result:" + result.toString());
        tsdkNotify.onEvtCancelConfResult(result, notify);
    }

    /**
     * Forwards the whole notify with a result built from its param.
     */
    @Override
    public void onEvtLogUploadResult(TsdkOnEvtLogUploadResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtLogUploadResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtLogUploadResult_notify:" + notify.param.toString());
        TsdkCommonResult result =
                new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtLogUploadResult_result:" + result.toString());
        tsdkNotify.onEvtLogUploadResult(result, notify);
    }

    /**
     * Forwards softTerminalInfo alongside the result.
     */
    @Override
    public void onEvtGetSTerminalInfoResult(TsdkOnEvtGetSTerminalInfoResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtGetSTerminalInfoResult obj is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtGetSTerminalInfoResult_notify:" + notify.param.toString());
        TsdkCommonResult result =
                new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtGetSTerminalInfoResult_result:" + result.toString());
        tsdkNotify.onEvtGetSTerminalInfoResult(result, notify.param.softTerminalInfo);
    }

    /**
     * Forwards the whole notify without building a result.
     */
    @Override
    public void onEvtGetUserInfoResult(TsdkOnEvtLoginGetUserInfoResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtGetUserInfoResult obj is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtGetUserInfoResult_notify:" + notify.param.toString());
        tsdkNotify.onEvtGetUserInfoResult(notify);
    }

    /**
     * Forwards the param itself rather than the wrapping notify.
     */
    @Override
    public void onEvtLoginStatus(TsdkOnEvtLoginStatus notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtLoginStatus notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtLoginStatus_notify:" + notify.param.toString());
        tsdkNotify.onEvtLoginStatus(notify.param);
    }

    /**
     * Passes the quality notify through whole.
     */
    @Override
    public void onEvtAudioNetQualityResult(TsdkAudioNetQuality notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtAudioNetQualityResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAudioNetQualityResult_notify:" + notify.param.toString());
        tsdkNotify.onEvtAudioNetQualityResult(notify);
    }

    /**
     * Passes the quality notify through whole.
     */
    @Override
    public void onEvtVideoNetQualityResult(TsdkVideoNetQuality notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtVideoNetQualityResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtVideoNetQualityResult_notify:" + notify.param.toString());
        tsdkNotify.onEvtVideoNetQualityResult(notify);
    }

    /**
     * Only the policy value is forwarded.
     */
    @Override
    public void onEvtSvcWatchPolicyInd(TsdkOnEvtSvcWatchPolicyInd notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtSvcWatchPolicyInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtSvcWatchPolicyInd_notify:" + notify.param.toString());
        tsdkNotify.onEvtSvcWatchPolicyInd(notify.param.policy);
    }

    /**
     * Only the result is forwarded; no VMR data from the param reaches the listener.
     */
    @Override
    public void onEvtUpdateVmrInfoResult(TsdkOnEvtUpdateVmrInfoResult notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtUpdateVmrInfoResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtUpdateVmrInfoResult_notify:" + notify.param.toString());
        TsdkCommonResult tsdkResult =
                new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtUpdateVmrInfoResult_result:" + notify.param.toString());
        tsdkNotify.onEvtUpdateVmrInfoResult(tsdkResult);
    }

    /**
     * Uses the getParam() accessor instead of a public param field. The switch maps to true only
     * when it equals 1; 0, 2 or any other value gives false.
     */
    @Override
    public void onEvtHowlAutoMute(TsdkHowlMuteInfo notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtHowlAutoMute notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtHowlAutoMute_notify:" + notify.getParam().toString());
        tsdkNotify.onEvtHowlAutoMute(notify.getParam().getHowlAutoMuteSwitch() == 1 ? true : false);

    }

    /**
     * Forwards handUpAttendee only; no conference is resolved for this event.
     */
    @Override
    public void onEvtHandUpInd(TsdkOnEvtHandUpInd notify) {
        if (notify == null) {
            TsdkLogUtil.eLog(TAG, "onEvtHandUpInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtHandUpInd_notify:" + notify.param.toString());
        tsdkNotify.onEvtHandUpInd(notify.param.handUpAttendee);
    }
}
