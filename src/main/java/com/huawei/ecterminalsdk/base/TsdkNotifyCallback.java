/*
 * Lists the handlers, 67 abstract methods with no default bodies, so an implementation must define
 * every one. Each method takes the parsed object for one event id. The order loosely follows id
 * ranges: 1xxx for login, 2xxx for call and media, 3xxx for conference, 4xxx for logs and terminal
 * info, and 7xxx for LDAP. Several later entries break that order.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Receives the native events that TsdkNotifyManager has parsed, one method per event id. The
 * parameter of each method is the event class Gson fills from that id's JSON payload.
 */
public interface TsdkNotifyCallback {
    /**
     * Login and account events 1003 to 1009, then 1014 and 1017, each carrying a userId in its
     * param.
     */
    void onEvtAuthRefreshFailed(TsdkOnEvtAuthRefreshFailed notify);
    void onEvtLoginSuccess(TsdkOnEvtLoginSuccess notify);
    void onEvtLoginFailed(TsdkOnEvtLoginFailed notify);
    void onEvtLogoutSuccess(TsdkOnEvtLogoutSuccess notify);
    void onEvtLogoutFailed(TsdkOnEvtLogoutFailed notify);
    void onEvtForceLogout(TsdkOnEvtForceLogout notify);
    void onEvtVoipAccountStatus(TsdkOnEvtVoipAccountStatus notify);
    void onEvtGetTempUserResult(TsdkOnEvtGetTempUserResult notify);
    void onEvtGetConfParamInd(TsdkOnEvtGetConfParamInd notify);
    /**
     * Handles event 1018 and takes TsdkOnEvtLoginPasswordChangedResult, so the method name does
     * not match the type name. The next method handles 1019.
     */
    void onEvtLoginChangePasswordResult(TsdkOnEvtLoginPasswordChangedResult notify);
    void onEvtChangeFirstPasswordNotify(TsdkOnEvtFirstLoginPasswordChange notify);
    /**
     * Call events from 2001 onward. Most params carry a callId; incoming calls carry callInfo and
     * maybeVideoCall instead.
     */
    void onEvtCallStartResult(TsdkOnEvtCallStartResult notify);
    void onEvtCallIncoming(TsdkOnEvtCallIncoming notify);
    void onEvtCallOutgoing(TsdkOnEvtCallOutgoing notify);
    void onEvtCallRingback(TsdkOnEvtCallRingback notify);
    void onEvtCallRtpCreated(TsdkOnEvtCallRtpCreated notify);
    void onEvtCallConnected(TsdkOnEvtCallConnected notify);
    void onEvtCallEnded(TsdkOnEvtCallEnded notify);
    void onEvtCallDestroy(TsdkOnEvtCallDestroy notify);
    /**
     * Video negotiation events 2009 to 2013; only the open request also carries orientType.
     */
    void onEvtOpenVideoReq(TsdkOnEvtOpenVideoReq notify);
    void onEvtRefuseOpenVideoInd(TsdkOnEvtRefuseOpenVideoInd notify);
    void onEvtCloseVideoInd(TsdkOnEvtCloseVideoInd notify);
    void onEvtOpenVideoInd(TsdkOnEvtOpenVideoInd notify);
    void onEvtRefreshViewInd(TsdkOnEvtRefreshViewInd notify);
    void onEvtCallRouteChange(TsdkOnEvtCallRouteChange notify);
    /**
     * Handles event 2038, which sits between 2014 and 2015 in this list.
     */
    void onEvtCallDeviceStatusChange(TsdkOnEvtCallDeviceStatusChange notify);
    void onEvtPlayMediaEnd(TsdkOnEvtPlayMediaEnd notify);
    void onEvtSessionModified(TsdkOnEvtSessionModified notify);
    void onEvtSessionCodec(TsdkOnEvtSessionCodec notify);
    void onEvtEndcallFailed(TsdkOnEvtEndcallFailed notify);
    void onEvtStatisticLocalQos(TsdkOnEvtStatisticLocalQos notify);
    /**
     * Auxiliary sharing events 2029 to 2032, each keyed by callId, with errorType added on
     * failure.
     */
    void onEvtAuxSending(TsdkOnEvtAuxSending notify);
    void onEvtAuxDataRecving(TsdkOnEvtAuxDataRecving notify);
    void onEvtAuxDataStopped(TsdkOnEvtAuxDataStopped notify);
    void onEvtAuxShareFailed(TsdkOnEvtAuxShareFailed notify);
    void onEvtNoStreamDuration(TsdkOnEvtNoStreamDuration notify);
    void onEvtDecodeSuccess(TsdkOnEvtDecodeSuccess notify);
    /**
     * Conference results and indications from 3001. Most conference params carry a handle or a
     * result code with reason text.
     */
    void onEvtBookConfResult(TsdkOnEvtBookConfResult notify);
    void onEvtQueryConfListResult(TsdkOnEvtQueryConfListResult notify);
    void onEvtGetVmrListResult(TsdkOnEvtGetVmrListResult notify);
    void onEvtJoinConfResult(TsdkOnEvtJoinConfResult notify);
    void onEvtConfctrlOperationResult(TsdkOnEvtConfctrlOperationResult notify);
    void onEvtInfoAndStatusUpdate(TsdkOnEvtInfoAndStatusUpdate notify);
    void onEvtSpeakerInd(TsdkOnEvtSpeakerInd notify);
    void onEvtRequestConfRightFailed(TsdkOnEvtRequestConfRightFailed notify);
    void onEvtConfIncomingInd(TsdkOnEvtConfIncomingInd notify);
    void onEvtConfBaseInfoInd(TsdkOnEvtConfBaseInfoInd notify);
    /**
     * LDAP events 7001 and 7002 sit among the conference handlers.
     */
    void onEvtSearchLdapContactsResult(TsdkOnEvtSearchLdapContactsResult notify);
    void onEvtLdapStartServiceResult(TsdkOnEvtLdapStartServiceResult notify);
    void onEvtSvcWatchInd(TsdkOnEvtSvcWatchInd notify);
    void onEvtReferNotify(TsdkonEvtReferNotify notify);
    void onEvtAuditDir(TsdkonEvtAuditDir notify);
    /**
     * Handles event 2037 although it is placed among conference handlers.
     */
    void onEvtAuthTypeNotify(TsdkOnEvtAuthType notify);
    void onEvtRequestAuditSiteSwitchResult(TsdkOnEvtRequestAuditSiteSwitchResult notify);
    void onEvtTimeZoneListResult(TsdkOnEvtTimeZoneResult notify);
    void onEvtCheckInResult(TsdkOnEvtCheckInResult notify);
    void onEvtCancelConfResult(TsdkOnEvtCancelConfResult notify);
    void onEvtLogUploadResult(TsdkOnEvtLogUploadResult notify);
    void onEvtGetSTerminalInfoResult(TsdkOnEvtGetSTerminalInfoResult notify);
    /**
     * Login events 1020 and 1021 appear here, far from the other 1xxx handlers.
     */
    void onEvtGetUserInfoResult(TsdkOnEvtLoginGetUserInfoResult notify);
    void onEvtLoginStatus(TsdkOnEvtLoginStatus notify);
    void onEvtAudioNetQualityResult(TsdkAudioNetQuality notify);
    void onEvtVideoNetQualityResult(TsdkVideoNetQuality notify);
    void onEvtSvcWatchPolicyInd(TsdkOnEvtSvcWatchPolicyInd notify);
    void onEvtUpdateVmrInfoResult(TsdkOnEvtUpdateVmrInfoResult notify);
    void onEvtHowlAutoMute(TsdkHowlMuteInfo notify);
    void onEvtHandUpInd(TsdkOnEvtHandUpInd notify);
}
