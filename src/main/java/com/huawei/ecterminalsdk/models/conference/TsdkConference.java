/*
 * Holds the state of one conference as reported by the native layer, and sends control requests
 * for that conference. Every control method follows the same steps. It builds a request object
 * that carries this conference's handle, serializes it with the shared Gson, passes the JSON to
 * callJniCMD, and parses the reply as a TsdkCommonResponse whose result code it returns; a nonzero
 * code is logged but never thrown. updateConferenceInfo refreshes the fields from a
 * TsdkConfStatusInfo snapshot and rebuilds the attendee list while holding the lock from
 * TsdkConferenceManager. leaveConference and endConference also remove this object from the
 * conference manager's map, so the handle must be set before any request is made.
 */
package com.huawei.ecterminalsdk.models.conference;

import android.text.TextUtils;

import com.huawei.ecterminalsdk.TsdkCommonResponse;
import com.huawei.ecterminalsdk.base.TsdkAddAttendee;
import com.huawei.ecterminalsdk.base.TsdkAddAttendeesInfo;
import com.huawei.ecterminalsdk.base.TsdkAttendee;
import com.huawei.ecterminalsdk.base.TsdkBroadcastAttendee;
import com.huawei.ecterminalsdk.base.TsdkConfAttendeeUpdateType;
import com.huawei.ecterminalsdk.base.TsdkConfEnvType;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfParticipantStatus;
import com.huawei.ecterminalsdk.base.TsdkConfRecordStatus;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkConfState;
import com.huawei.ecterminalsdk.base.TsdkConfStatusInfo;
import com.huawei.ecterminalsdk.base.TsdkConfctrlSwitchAuditSitesDir;
import com.huawei.ecterminalsdk.base.TsdkEndConference;
import com.huawei.ecterminalsdk.base.TsdkHangUpAttendee;
import com.huawei.ecterminalsdk.base.TsdkLeaveConference;
import com.huawei.ecterminalsdk.base.TsdkLogHelper;
import com.huawei.ecterminalsdk.base.TsdkMuteAttendee;
import com.huawei.ecterminalsdk.base.TsdkMuteConference;
import com.huawei.ecterminalsdk.base.TsdkPostponeConference;
import com.huawei.ecterminalsdk.base.TsdkRedialAttendee;
import com.huawei.ecterminalsdk.base.TsdkReleaseChairman;
import com.huawei.ecterminalsdk.base.TsdkRemoveAttendee;
import com.huawei.ecterminalsdk.base.TsdkRequestChairman;
import com.huawei.ecterminalsdk.base.TsdkSetHandup;
import com.huawei.ecterminalsdk.base.TsdkSetRecordBroadcast;
import com.huawei.ecterminalsdk.base.TsdkWatchAttendee;
import com.huawei.ecterminalsdk.base.TsdkWatchAttendeesInfo;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendee;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendeesInfo;
import com.huawei.ecterminalsdk.models.AdaptJsonInterface;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.common.util.TsdkLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议实体
 */
public class TsdkConference
{
    /**
     * Simple class name, used as the tag on every info and error log line written by the request
     * methods.
     */
    private static final String TAG = TsdkConference.class.getSimpleName();
    
    /**
     * Shared singleton that supplies both the Gson instance used to serialize requests and parse
     * replies, and the service whose callJniCMD carries every request in this class to the native
     * layer.
     */
    private AdaptJsonInterface jsonIf = AdaptJsonInterface.getIns();
    
    /**
     * 会议句柄
     */
    private int handle;
    
    /**
     * 呼叫
     */
    private TsdkCall call;
    
    /**
     * 与会人列表的人数
     */
    private int size;
    
    /**
     * 会议 ID
     */
    private String confId;
    
    /**
     * 会议主题
     */
    private String subject;
    
    /**
     * 安排人账号
     */
    private String scheduserAccount;
    
    /**
     * 安排人名字
     */
    private String scheduserName;
    
    /**
     * 安排人号码
     */
    private String scheduserNumber;
    
    /**
     * 群ID
     */
    private String groupUri;
    
    /**
     * 会议状态
     */
    private TsdkConfState confState;
    
    /**
     * 会议类型
     */
    private TsdkConfMediaType confMediaType;
    
    /**
     * 会议场景
     */
    private TsdkConfEnvType confEnvType;
    
    /**
     * 是否为高清会议
     */
    private boolean hdConf;
    
    /**
     * 会议是否被锁定
     */
    private boolean lock;
    
    /**
     * 会议是否被静音
     */
    private boolean allMute;
    
    /**
     * 是否正在被录音
     */
    private boolean record;
    
    /**
     * 是否正在被直播
     */
    private boolean liveBroadcast;
    
    /**
     * 是否支持直播
     */
    private boolean supportLiveBroadcast;
    
    /**
     * 是否支持录播
     */
    private boolean supportRecordBroadcast;
    
    /**
     * 会议中是否勾选启用审核功能
     */
    private boolean isChecked;
    
    /**
     * 剩余时长单位秒
     */
    private int remainTime;
    
    /**
     * 会议更新状态类型通知 @TsdkConfAttendeeUpdateType
     */
    private TsdkConfAttendeeUpdateType confAttendeeUpdateType;
    
    /**
     * 与会人列表
     */
    private List<TsdkAttendee> attendeeList = new ArrayList<>();
    
    /**
     * 自己的与会人信息
     */
    private TsdkAttendee self;
    
    /**
     * 获取剩余时长单位秒
     *
     * @return remainTime 剩余时长单位秒
     */
    public int getRemainTime()
    {
        // Only changed through setRemainTime; neither updateConferenceInfo nor postpone writes
        // this field.
        return remainTime;
    }
    
    /**
     * 设置剩余时长单位秒
     *
     * @param remainTime 剩余时长单位秒
     */
    public void setRemainTime(int remainTime)
    {
        this.remainTime = remainTime;
    }
    
    /**
     * 获取句柄
     *
     * @return handle 句柄
     */
    public int getHandle()
    {
        // The handle identifies this conference to the native layer and is copied into every
        // request object built below.
        return handle;
    }
    
    /**
     * 设置句柄
     *
     * @param handle 句柄
     */
    public void setHandle(int handle)
    {
        this.handle = handle;
    }
    
    /**
     * 获取呼叫
     *
     * @return call 呼叫
     */
    public TsdkCall getCall()
    {
        return call;
    }
    
    /**
     * 设置呼叫
     *
     * @param call 呼叫
     */
    public void setCall(TsdkCall call)
    {
        // Stored as given; toString reads it defensively because it may be null or have no call
        // info.
        this.call = call;
    }
    
    /**
     * 获取与会人列表的人数
     *
     * @return size 与会人列表的人数
     */
    public int getSize()
    {
        // This count comes from the status snapshot's own size field and is not computed from
        // attendeeList, so it can differ from getAttendeeList().size().
        return size;
    }
    
    /**
     * 设置与会人列表的人数
     *
     * @param size 与会人列表的人数
     */
    public void setSize(int size)
    {
        this.size = size;
    }
    
    /**
     * 获取confId
     *
     * @return confId 会议 ID
     */
    public String getConfId()
    {
        return confId;
    }
    
    /**
     * 设置会议 ID
     *
     * @param confId 会议 ID
     */
    public void setConfId(String confId)
    {
        this.confId = confId;
    }
    
    /**
     * 获取会议主题
     *
     * @return subject 会议主题
     */
    public String getSubject()
    {
        return subject;
    }
    
    /**
     * 设置会议主题
     *
     * @param subject 会议主题
     */
    public void setSubject(String subject)
    {
        this.subject = subject;
    }
    
    /**
     * 获取安排人账号
     *
     * @return scheduserAccount 安排人账号
     */
    public String getScheduserAccount()
    {
        return scheduserAccount;
    }
    
    /**
     * 设置安排人账号
     *
     * @param scheduserAccount 安排人账号
     */
    public void setScheduserAccount(String scheduserAccount)
    {
        this.scheduserAccount = scheduserAccount;
    }
    
    /**
     * 获取安排人名字
     *
     * @return scheduserName 安排人名字
     */
    public String getScheduserName()
    {
        return scheduserName;
    }
    
    /**
     * 设置安排人名字
     *
     * @param scheduserName 安排人名字
     */
    public void setScheduserName(String scheduserName)
    {
        this.scheduserName = scheduserName;
    }
    
    /**
     * 获取安排人号码
     *
     * @return scheduserNumber 安排人号码
     */
    public String getScheduserNumber()
    {
        return scheduserNumber;
    }
    
    /**
     * 设置安排人号码
     *
     * @param scheduserNumber 安排人号码
     */
    public void setScheduserNumber(String scheduserNumber)
    {
        // updateConferenceInfo copies the scheduler account, name and group URI, but not this
        // number, so it changes only through this setter.
        this.scheduserNumber = scheduserNumber;
    }
    
    /**
     * 获取groupUri
     *
     * @return groupUri 群组 ID
     */
    public String getGroupUri()
    {
        return groupUri;
    }
    
    /**
     * 设置群组 ID
     *
     * @param groupUri 群组 ID
     */
    public void setGroupUri(String groupUri)
    {
        this.groupUri = groupUri;
    }
    
    /**
     * 获取会议状态
     *
     * @return confState 会议状态
     */
    public TsdkConfState getConfState()
    {
        return confState;
    }
    
    /**
     * 设置会议状态
     *
     * @param confState 会议状态
     */
    public void setConfState(TsdkConfState confState)
    {
        // updateConferenceInfo also writes this field, converting the snapshot's integer state
        // with TsdkConfState.enumOf.
        this.confState = confState;
    }
    
    /**
     * 获取会议类型
     *
     * @return confMediaType 会议类型
     */
    public TsdkConfMediaType getConfMediaType()
    {
        return confMediaType;
    }
    
    /**
     * 设置会议类型
     *
     * @param confMediaType 会议类型
     */
    public void setConfMediaType(TsdkConfMediaType confMediaType)
    {
        this.confMediaType = confMediaType;
    }
    
    /**
     * 获取会议场景
     *
     * @return confEnvType 会议场景
     */
    public TsdkConfEnvType getConfEnvType()
    {
        return confEnvType;
    }
    
    /**
     * 设置会议场景
     *
     * @param confEnvType 会议场景
     */
    public void setConfEnvType(TsdkConfEnvType confEnvType)
    {
        // The environment type is not part of what updateConferenceInfo copies, so this setter is
        // the only writer.
        this.confEnvType = confEnvType;
    }
    
    /**
     * 判断是否是高清会议
     *
     * @return hdConf 是否是高清会议
     */
    public boolean isHdConf()
    {
        return hdConf;
    }
    
    /**
     * 设置是否是高清会议
     *
     * @param hdConf 是否是高清会议
     */
    public void setHdConf(boolean hdConf)
    {
        this.hdConf = hdConf;
    }
    
    /**
     * 判断会议是否被锁定
     *
     * @return lock 会议是否被锁定
     */
    public boolean isLock()
    {
        return lock;
    }
    
    /**
     * 设置会议是否被锁定
     *
     * @param lock 会议是否被锁定
     */
    public void setLock(boolean lock)
    {
        this.lock = lock;
    }
    
    /**
     * 判断会议是否被静音
     *
     * @return allMute 会议是否被静音
     */
    public boolean isAllMute()
    {
        return allMute;
    }
    
    /**
     * 设置会议是否被静音
     *
     * @param allMute 会议是否被静音
     */
    public void setAllMute(boolean allMute)
    {
        this.allMute = allMute;
    }
    
    /**
     * 判断是否正在被录音
     *
     * @return record 是否正在被录音
     */
    public boolean isRecord()
    {
        return record;
    }
    
    /**
     * 设置是否正在被录音
     *
     * @param record 是否正在被录音
     */
    public void setRecord(boolean record)
    {
        this.record = record;
    }
    
    /**
     * 判断是否正在被直播
     *
     * @return liveBroadcast 是否正在被直播
     */
    public boolean isLiveBroadcast()
    {
        return liveBroadcast;
    }
    
    /**
     * 设置是否正在被直播
     *
     * @param liveBroadcast 是否正在被直播
     */
    public void setLiveBroadcast(boolean liveBroadcast)
    {
        this.liveBroadcast = liveBroadcast;
    }
    
    /**
     * 判断是否支持直播
     *
     * @return supportLiveBroadcast 是否支持直播
     */
    public boolean isSupportLiveBroadcast()
    {
        return supportLiveBroadcast;
    }
    
    /**
     * 设置是否支持直播
     *
     * @param supportLiveBroadcast 是否支持直播
     */
    public void setSupportLiveBroadcast(boolean supportLiveBroadcast)
    {
        this.supportLiveBroadcast = supportLiveBroadcast;
    }
    
    /**
     * 判断是否支持录播
     *
     * @return supportRecordBroadcast 是否支持录播
     */
    public boolean isSupportRecordBroadcast()
    {
        return supportRecordBroadcast;
    }
    
    /**
     * 设置是否支持录播
     *
     * @param supportRecordBroadcast 是否支持录播
     */
    public void setSupportRecordBroadcast(boolean supportRecordBroadcast)
    {
        this.supportRecordBroadcast = supportRecordBroadcast;
    }
    
    /**
     * 获取会议中是否勾选启用审核功能
     *
     * @return isChecked 会议中是否勾选启用审核功能
     */
    public boolean getIsChecked()
    {
        // Mirrors the snapshot's checked flag, which updateConferenceInfo sets to true only when
        // the raw value is exactly 1.
        return isChecked;
    }
    
    /**
     * 设置会议中是否勾选启用审核功能
     *
     * @param isChecked 会议中是否勾选启用审核功能
     */
    public void setIsChecked(boolean isChecked)
    {
        this.isChecked = isChecked;
    }
    
    /**
     * 获取会议更新状态类型通知 @TsdkConfAttendeeUpdateType
     *
     * @return confAttendeeUpdateType 会议更新状态类型通知 @TsdkConfAttendeeUpdateType
     */
    public TsdkConfAttendeeUpdateType getConfAttendeeUpdateType()
    {
        return confAttendeeUpdateType;
    }
    
    /**
     * 设置会议更新状态类型通知 @TsdkConfAttendeeUpdateType
     *
     * @param confAttendeeUpdateType 会议更新状态类型通知 @TsdkConfAttendeeUpdateType
     */
    public void setConfAttendeeUpdateType(TsdkConfAttendeeUpdateType confAttendeeUpdateType)
    {
        // Not written by updateConferenceInfo; only this setter changes it.
        this.confAttendeeUpdateType = confAttendeeUpdateType;
    }
    
    /**
     * 获取与会人列表
     *
     * @return attendeeList 与会人列表
     */
    public List<TsdkAttendee> getAttendeeList()
    {
        // Returns the current list object itself, not a copy. Because updateConferenceInfo swaps
        // in a new list rather than editing this one, a list obtained earlier will not show later
        // updates.
        return attendeeList;
    }
    
    /**
     * 设置与会人列表
     *
     * @param attendeeList 与会人列表
     */
    public void setAttendeeList(List<TsdkAttendee> attendeeList)
    {
        // Replaces the reference directly, without taking the TsdkConferenceManager attendee-list
        // lock that updateConferenceInfo holds while swapping.
        this.attendeeList = attendeeList;
    }
    
    /**
     * 获取自己的与会人信息
     *
     * @return self 自己的与会人信息
     */
    public TsdkAttendee getSelf()
    {
        return self;
    }
    
    /**
     * 设置自己的与会人信息
     *
     * @param self 自己的与会人信息
     */
    public void setSelf(TsdkAttendee self)
    {
        // updateConferenceInfo also calls this for each incoming attendee flagged as self. If no
        // attendee carries that flag, the previous value stays.
        this.self = self;
    }
    
    /**
     * 更新会议信息
     *
     * @param statusInfo 会议信息
     */
    public void updateConferenceInfo(TsdkConfStatusInfo statusInfo)
    {
        // A null snapshot leaves every field, including the attendee list, exactly as it was.
        if (null == statusInfo)
        {
            return;
        }
        // The scalar fields are overwritten before the attendee list is checked, so a snapshot
        // without a list still updates them.
        this.size = statusInfo.getSize();
        this.confId = statusInfo.getConfId();
        this.subject = statusInfo.getSubject();
        this.scheduserAccount = statusInfo.getScheduserAccount();
        this.scheduserName = statusInfo.getScheduserName();
        this.groupUri = statusInfo.getGroupUri();
        // The raw integer codes from the snapshot are turned into enum values here; the media type
        // on the next line is converted the same way.
        this.confState = TsdkConfState.enumOf(statusInfo.getConfState());
        this.confMediaType = TsdkConfMediaType.enumOf(statusInfo.getConfMediaType());
        // Each flag is true only when the raw value is exactly 1. Any other value, such as 0 or 2,
        // gives false.
        this.hdConf = (statusInfo.getIsHdConf() == 1) ? true : false;
        this.lock = (statusInfo.getIsLock() == 1) ? true : false;
        this.allMute = (statusInfo.getIsAllMute() == 1) ? true : false;
        this.record = (statusInfo.getIsRecord() == 1) ? true : false;
        this.liveBroadcast = (statusInfo.getIsLiveBroadcast() == 1) ? true : false;
        this.supportLiveBroadcast = (statusInfo.getIsSupportLiveBroadcast() == 1) ? true : false;
        this.supportRecordBroadcast = (statusInfo.getIsSupportRecordBroadcast() == 1) ? true : false;
        this.isChecked = (statusInfo.getIsChecked() == 1) ? true : false;
        // 参数处理
        if (statusInfo.getAttendeeList() == null)
        {
            // With no attendee list in the snapshot, the existing list and its attendees' states
            // are left untouched, but the fields above have already changed.
            return;
        }
        // 先将原有的非纯数据会议与会人置为已离会
        for (TsdkAttendee attendee : this.attendeeList)
        {
            // Only attendees whose isOnlyInDataConf is 0 are marked as having left; data-only
            // attendees keep their state. The loop changes objects in the current list, and that
            // list is replaced below by one built only from the snapshot, so these marks are seen
            // only through references held elsewhere to the old list or its attendee objects.
            if (attendee.getStatusInfo().getIsOnlyInDataConf() == 0)
            {
                attendee.getStatusInfo().setState(TsdkConfParticipantStatus.TSDK_E_CONF_PARTICIPANT_STATUS_LEAVED);
            }
        }
        // The build-and-swap runs under the lock TsdkConferenceManager hands out, so other code
        // that also synchronizes on it never sees a half-built list.
        synchronized (TsdkConferenceManager.getattentListLock())
        {
            // The new list holds only attendees from the snapshot, in snapshot order except that
            // chairmen are moved to the front.
            List<TsdkAttendee> newAttendeeList = new ArrayList<TsdkAttendee>();
            for (TsdkAttendee attendeeInfo : statusInfo.getAttendeeList())
            {
                // Any attendee flagged as self becomes the self reference. If several carry the
                // flag, the last one in the snapshot wins.
                if (attendeeInfo.getStatusInfo().getIsSelf() == 1)
                {
                    this.setSelf(attendeeInfo);
                }
                // 主席放在第一位
                if (TsdkConfRole.enumOf(attendeeInfo.getBaseInfo().getRole()) == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN)
                {
                    // Each chairman is inserted at index 0, so several chairmen end up ahead of
                    // everyone else in reverse snapshot order. For input [A, C1, B, C2], where C1
                    // and C2 are chairmen, the list grows as [A], then [C1, A], then [C1, A, B],
                    // and finally [C2, C1, A, B].
                    newAttendeeList.add(0, attendeeInfo);
                }
                else
                {
                    newAttendeeList.add(attendeeInfo);
                }
            }
            // A single reference assignment publishes the finished list; lists returned earlier by
            // getAttendeeList keep the old contents.
            this.attendeeList = newAttendeeList;
        }
    }
    
    /**
     * 离开会议
     *
     * @return 函数调用处理结果
     */
    public int leaveConference()
    {
        // The leave request carries only the handle; no other local state goes into it.
        TsdkLeaveConference param = new TsdkLeaveConference(handle);
        // The request is turned into JSON here because callJniCMD accepts a JSON string and
        // answers with one.
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        TsdkLogUtil.iLog(TAG, "API-leaveConference,handle:" + handle);
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            // A failure is only logged; the method still goes on to drop this conference from the
            // manager.
            TsdkLogUtil.eLog(TAG, "API-leaveConference failed,result:" + resultBean.getResult());
        }
        
        // Removal from the manager's map happens whatever the result code, so after a failed leave
        // this object is no longer tracked locally.
        TsdkManager.getInstance().getConferenceManager().removeConferenceFromMap(this);
        // The caller receives the native code unchanged, for example a nonzero failure code even
        // though local tracking has already ended.
        return resultBean.getResult();
    }
    
    /**
     * 结束会议
     *
     * @return 函数调用处理结果
     */
    public int endConference()
    {
        // Same flow as leaveConference, but the request sent is an end-conference request for this
        // handle.
        TsdkEndConference param = new TsdkEndConference(handle);
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        TsdkLogUtil.iLog(TAG, "API-endConference,handle:" + handle);
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            TsdkLogUtil.eLog(TAG, "API-endConference failed,result:" + resultBean.getResult());
        }
        
        // As with leave, the conference is removed from the manager's map even when the native
        // result is nonzero.
        TsdkManager.getInstance().getConferenceManager().removeConferenceFromMap(this);
        return resultBean.getResult();
    }
    
    /**
     * 会议全场静音
     *
     * @param muteIsEnable 静音参数 true:静音 ,false:取消静音
     * @return 函数调用处理结果
     */
    public int muteConference(boolean muteIsEnable)
    {
        // The boolean is sent as 1 for mute and 0 for unmute. Fields such as allMute are not
        // changed locally; they change only when a later snapshot is applied.
        TsdkMuteConference param = new TsdkMuteConference(handle, muteIsEnable ? 1 : 0);
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        TsdkLogUtil.iLog(TAG, "API-muteConference,isMute:" + muteIsEnable);
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            TsdkLogUtil.eLog(TAG, "API-muteConference failed,result:" + resultBean.getResult());
        }
        return resultBean.getResult();
    }
    
    /**
     * 增加与会人
     *
     * @param addAttendeeInfo 与会人信息
     * @return 函数调用处理结果
     */
    public int addAttendee(TsdkAddAttendeesInfo addAttendeeInfo)
    {
        // A null info object is rejected before any native call, and -1 is returned instead of a
        // native code.
        if (null == addAttendeeInfo)
        {
            TsdkLogUtil.eLog(TAG, "API-addAttendee,addAttendeeInfo is null");
            return -1;
        }
        
        TsdkAddAttendee param = new TsdkAddAttendee(handle, addAttendeeInfo);
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        // The whole info object is logged through its own toString, without the sensitive-info
        // filter used for attendee numbers elsewhere.
        TsdkLogUtil.iLog(TAG, "API-addAttendee,addAttendeeInfo:" + addAttendeeInfo.toString());
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            TsdkLogUtil.eLog(TAG, "API-addAttendee failed,result:" + resultBean.getResult());
        }
        return resultBean.getResult();
    }
    
    /**
     * 删除与会人
     *
     * @param attendeeNumber 与会人Id
     * @return 函数调用处理结果
     */
    public int removeAttendee(String attendeeNumber)
    {
        // TextUtils.isEmpty rejects both null and the empty string, returning -1 without
        // contacting the native layer; the attendee methods below use the same guard.
        if (TextUtils.isEmpty(attendeeNumber))
        {
            TsdkLogUtil.eLog(TAG, "API-removeAttendee,attendee is null");
            return -1;
        }
        
        TsdkRemoveAttendee param = new TsdkRemoveAttendee(handle, attendeeNumber);
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        // The attendee number goes through sensitiveInfoFilter before it is logged, while the
        // request itself carries the number unfiltered.
        TsdkLogUtil.iLog(TAG, "API-removeAttendee,attendee:"
            + TsdkLogHelper.sensitiveInfoFilter(attendeeNumber).get());
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            TsdkLogUtil.eLog(TAG, "API-removeAttendee failed,result:" + resultBean.getResult());
        }
        return resultBean.getResult();
    }
    
    /**
     * 挂断与会人
     *
     * @param attendeeNumber 与会人Id
     * @return 函数调用处理结果
     */
    public int handupAttendee(String attendeeNumber)
    {
        if (TextUtils.isEmpty(attendeeNumber))
        {
            TsdkLogUtil.eLog(TAG, "API-handupAttendee,attendee is null");
            return -1;
        }
        
        // The request sent is a TsdkHangUpAttendee built from the handle and the raw attendee
        // number.
        TsdkHangUpAttendee param = new TsdkHangUpAttendee(handle, attendeeNumber);
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        TsdkLogUtil.iLog(TAG, "API-handupAttendee,handle:"
            + TsdkLogHelper.sensitiveInfoFilter(attendeeNumber).get());
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            TsdkLogUtil.eLog(TAG, "API-handupAttendee failed,result:" + resultBean.getResult());
        }
        return resultBean.getResult();
    }
    
    /**
     * 重拨与会人
     *
     * @param attendeeNumber 与会人Id
     * @return 函数调用处理结果
     */
    public int redialAttendee(String attendeeNumber)
    {
        if (TextUtils.isEmpty(attendeeNumber))
        {
            TsdkLogUtil.eLog(TAG, "API-redialAttendee,attendee is null");
            return -1;
        }
        
        // The redial request carries the handle and the raw attendee number; the local attendee
        // list is not changed here.
        TsdkRedialAttendee param = new TsdkRedialAttendee(handle, attendeeNumber);
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        TsdkLogUtil.iLog(TAG, "API-redialAttendee,attendee:"
            + TsdkLogHelper.sensitiveInfoFilter(attendeeNumber).get());
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            TsdkLogUtil.eLog(TAG, "API-redialAttendee failed,result:" + resultBean.getResult());
        }
        return resultBean.getResult();
    }
    
    /**
     * 静音/取消静音 与会人
     *
     * @param attendeeNumber 与会人Id
     * @param muteIsEnable 静音参数 true:静音 ,false:取消静音
     * @return 函数调用处理结果
     */
    public int muteAttendee(String attendeeNumber, boolean muteIsEnable)
    {
        if (TextUtils.isEmpty(attendeeNumber))
        {
            TsdkLogUtil.eLog(TAG, "API-muteAttendee,attendee is null");
            return -1;
        }
        
        // The constructor takes handle, number and flag in that order, with the flag sent as 1 for
        // mute and 0 for unmute.
        TsdkMuteAttendee param = new TsdkMuteAttendee(handle, attendeeNumber, muteIsEnable ? 1 : 0);
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        TsdkLogUtil.iLog(TAG, "API-muteAttendee,attendee:"
            + TsdkLogHelper.sensitiveInfoFilter(attendeeNumber).get() + "-isMute:" + muteIsEnable);
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            TsdkLogUtil.eLog(TAG, "API-muteAttendee failed,result:" + resultBean.getResult());
        }
        return resultBean.getResult();
    }
    
    /**
     * 设置与会人请求\取消请求发言
     *
     * @param attendeeNumber 与会人Id
     * @param handupIsEnable 举手参数 true:请求发言 ,false:取消请求发言
     * @return 函数调用处理结果
     */
    public int setHandup(String attendeeNumber, boolean handupIsEnable)
    {
        if (TextUtils.isEmpty(attendeeNumber))
        {
            TsdkLogUtil.eLog(TAG, "API-setHandup,attendeeNum is null");
            return -1;
        }
        
        // Unlike TsdkMuteAttendee, this constructor takes the 1/0 flag before the attendee number,
        // so the argument order matters when editing this call.
        TsdkSetHandup param = new TsdkSetHandup(handle, handupIsEnable ? 1 : 0, attendeeNumber);
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        TsdkLogUtil.iLog(TAG, "API-setHandup,attendeeNum:"
            + TsdkLogHelper.sensitiveInfoFilter(attendeeNumber).get() + "-isHandup:"
            + handupIsEnable);
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            TsdkLogUtil.eLog(TAG, "API-setHandup failed,result:" + resultBean.getResult());
        }
        return resultBean.getResult();
    }
    
    /**
     * 关注与会人
     *
     * @param watchAttendeesInfo 与会人信息
     * @return 函数调用处理结果
     */
    public int watchAttendee(TsdkWatchAttendeesInfo watchAttendeesInfo)
    {
        // A null watch request returns -1 without any native call.
        if (null == watchAttendeesInfo)
        {
            TsdkLogUtil.eLog(TAG, "API-watchAttendee,watchAttendeesInfo is null");
            return -1;
        }
        
        TsdkWatchAttendee param = new TsdkWatchAttendee(handle, watchAttendeesInfo);
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        // The watch info is logged through its toString, which is not passed through the
        // sensitive-info filter.
        TsdkLogUtil.iLog(TAG, "API-watchAttendee,watchAttendeesInfo:"
            + watchAttendeesInfo.toString());
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            TsdkLogUtil.eLog(TAG, "API-watchAttendee failed,result:" + resultBean.getResult());
        }
        return resultBean.getResult();
    }
    
    /**
     * 广播与会人
     *
     * @param broadcastAttendeeNum 与会人Id
     * @param broadcast 广播参数
     * @return 函数调用处理结果
     */
    public int broadcastAttendee(String broadcastAttendeeNum, boolean broadcast)
    {
        if (TextUtils.isEmpty(broadcastAttendeeNum))
        {
            TsdkLogUtil.eLog(TAG, "API-broadcastAttendee,attendee is null");
            return -1;
        }
        
        // The broadcast flag is sent as 1 to start and 0 to stop, following the handle and the
        // attendee number.
        TsdkBroadcastAttendee param =
            new TsdkBroadcastAttendee(handle, broadcastAttendeeNum, broadcast ? 1 : 0);
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        TsdkLogUtil.iLog(TAG, "API-broadcastAttendee,attendee:"
            + TsdkLogHelper.sensitiveInfoFilter(broadcastAttendeeNum).get() + "-isBroadcast:"
            + broadcast);
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            TsdkLogUtil.eLog(TAG, "API-broadcastAttendee failed,result:" + resultBean.getResult());
        }
        return resultBean.getResult();
    }
    
    /**
     * 请求主席
     *
     * @param password 主席密码
     * @return 函数调用处理结果
     */
    public int requestChairman(String password)
    {
        // There is no empty check here, so a null or empty password is passed into the request as
        // given.
        TsdkRequestChairman param = new TsdkRequestChairman(handle, password);
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        // Only whether the password is empty is logged, never its value.
        TsdkLogUtil.iLog(TAG, "API-requestChairman,password is null?"
            + TextUtils.isEmpty(password));
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            TsdkLogUtil.eLog(TAG, "API-requestChairman failed,result:" + resultBean.getResult());
        }
        return resultBean.getResult();
    }
    
    /**
     * 释放主席权限
     *
     * @return 函数调用处理结果
     */
    public int releaseChairman()
    {
        // The release request carries only the handle; the local self and attendee roles are not
        // changed until a later snapshot arrives.
        TsdkReleaseChairman param = new TsdkReleaseChairman(handle);
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        TsdkLogUtil.iLog(TAG, "API-releaseChairman,handle:" + handle);
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            TsdkLogUtil.eLog(TAG, "API-releaseChairman failed,result：" + resultBean.getResult());
        }
        return resultBean.getResult();
    }
    
    /**
     * 延长会议时长，单位：秒
     *
     * @param remainTime 时长单位秒
     * @return 函数调用处理结果
     */
    public int postpone(int remainTime)
    {
        // The parameter is sent unchanged and is not range-checked. It shadows the remainTime
        // field, which this method does not change.
        TsdkPostponeConference param = new TsdkPostponeConference(handle, remainTime);
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        TsdkLogUtil.iLog(TAG, "API-postpone,remainTime:" + remainTime);
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            TsdkLogUtil.eLog(TAG, "API-postpone failed,result:" + resultBean.getResult());
        }
        return resultBean.getResult();
    }
    
    /**
     * 设置录播
     *
     * @param recordBroadcast 录播状态
     * @return 函数调用处理结果
     */
    public int setRecordBroadcast(TsdkConfRecordStatus recordBroadcast)
    {
        // A null status returns -1 without a native call, and this rejection is logged at info
        // level rather than error level.
        if (null == recordBroadcast)
        {
            TsdkLogUtil.iLog(TAG, "API-setRecordBroadcast,recordBroadcast is null");
            return -1;
        }
        
        TsdkSetRecordBroadcast param = new TsdkSetRecordBroadcast(handle, recordBroadcast);
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        // The status is logged by its numeric index, not its name.
        TsdkLogUtil.iLog(TAG, "API-setRecordBroadcast,recordBroadcast:"
            + recordBroadcast.getIndex());
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            TsdkLogUtil.eLog(TAG, "API-setRecordBroadcast failed,result:" + resultBean.getResult());
        }
        return resultBean.getResult();
    }
    
    /**
     * 关注服务端与会人
     *
     * @param watchSvcAttendeesInfo 服务端与会人信息
     * @return 函数调用处理结果
     */
    public int watchSvcAttendee(TsdkWatchSvcAttendeesInfo watchSvcAttendeesInfo)
    {
        // A null request returns -1 at info level, matching setRecordBroadcast rather than the
        // error-level checks used by the other methods.
        if (null == watchSvcAttendeesInfo)
        {
            TsdkLogUtil.iLog(TAG, "API-watchSvcAttendee,watchSvcAttendeesInfo is null");
            return -1;
        }
        
        TsdkWatchSvcAttendee param = new TsdkWatchSvcAttendee(handle, watchSvcAttendeesInfo);
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        TsdkLogUtil.iLog(TAG, "API-watchSvcAttendee,watchSvcAttendeesInfo:"
            + watchSvcAttendeesInfo.toString());
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            TsdkLogUtil.eLog(TAG, "API-watchSvcAttendee failed,result:" + resultBean.getResult());
        }
        return resultBean.getResult();
    }
    
    /**
     * 轮询查看会场
     *
     * @param dir 轮询查看会场标识
     * @return 函数调用处理结果
     */
    public int switchAuditSitesDir(int dir)
    {
        
        // The direction value is passed through without any check.
        TsdkConfctrlSwitchAuditSitesDir param = new TsdkConfctrlSwitchAuditSitesDir(handle, dir);
        String jsonParam = jsonIf.getIfGson().toJson(param);
        
        TsdkLogUtil.iLog(TAG, "API-switchAuditSitesDir,dir:" + dir);
        
        // 向服务提供业务请求
        String result = jsonIf.getIfService().callJniCMD(jsonParam);
        // 将返回的结果转换成 TsdkCommonResponse
        TsdkCommonResponse resultBean =
            jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        // 0代表返回结果成功
        if (resultBean.getResult() != 0)
        {
            TsdkLogUtil.eLog(TAG, "API-switchAuditSitesDir failed,result:" + resultBean.getResult());
        }
        return resultBean.getResult();
    }
    
    /**
     * The summary guards every field that may be null: call, its call info, each enum and self.
     * Enums are printed by index, identifying strings go through sensitiveInfoFilter, and the
     * attendee list is rendered by TsdkLogHelper.listMakeUp.
     */
    @Override
    public String toString()
    {
        return "TsdkConference{" + "handle=" + handle + ", call="
            + (null == call ? "call is null"
                : (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo()
                    .toString())) + ", size=" + size + ", confId='"
            + TsdkLogHelper.sensitiveInfoFilter(confId).get() + '\'' + ", subject='"
            + TsdkLogHelper.sensitiveInfoFilter(subject).get() + '\'' + ", scheduserAccount='"
            + TsdkLogHelper.sensitiveInfoFilter(scheduserAccount).get() + '\'' + ", scheduserName='"
            + TsdkLogHelper.sensitiveInfoFilter(scheduserName).get() + '\'' + ", scheduserNumber='"
            + TsdkLogHelper.sensitiveInfoFilter(scheduserNumber).get() + '\''
            + ", groupUri='" + TsdkLogHelper.sensitiveInfoFilter(groupUri).get() + '\''
            + ", confState=" + (null == confState ? "null" : confState.getIndex())
            + ", confMediaType=" + (null == confMediaType ? "null" : confMediaType.getIndex())
            + ", confEnvType=" + (null == confEnvType ? "null" : confEnvType.getIndex())
            + ", hdConf=" + hdConf + ", lock=" + lock + ", allMute=" + allMute + ", record="
            + record + ", liveBroadcast=" + liveBroadcast + ", supportLiveBroadcast="
            + supportLiveBroadcast + ", supportRecordBroadcast=" + supportRecordBroadcast
            + ", isChecked=" + isChecked + ", remainTime=" + remainTime
            + ", confAttendeeUpdateType="
            + (null == confAttendeeUpdateType ? "null" : confAttendeeUpdateType.getIndex())
            + ", attendeeList=" + TsdkLogHelper.listMakeUp(attendeeList) + ", self="
            + (null == self ? "null" : self.toString()) + '}';
    }
}
