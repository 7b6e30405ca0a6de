/*
 * Gives the application one shared entry point for conference requests to the native layer, plus a
 * registry of live conference objects. Each request method checks its argument, returning -1
 * locally on null or empty input, and wraps it in a request object. It serializes that object with
 * the Gson instance from AdaptJsonInterface and passes the JSON to callJniCMD, then parses the
 * reply for an integer result where 0 means success. Only joinConference reads more of the reply:
 * when the join yields a positive call id, it builds an outgoing call and registers it with the
 * call manager. confMap holds conferences by handle, filled and emptied by callers through the map
 * methods.
 */
package com.huawei.ecterminalsdk.models.conference;

import android.text.TextUtils;

import com.huawei.ecterminalsdk.TsdkCommonResponse;
import com.huawei.ecterminalsdk.base.TsdkBookConfInfo;
import com.huawei.ecterminalsdk.base.TsdkBookConference;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkCallState;
import com.huawei.ecterminalsdk.base.TsdkCancelConference;
import com.huawei.ecterminalsdk.base.TsdkConfAnonymousJoinParam;
import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.huawei.ecterminalsdk.base.TsdkGetTimeZoneList;
import com.huawei.ecterminalsdk.base.TsdkGetVmrList;
import com.huawei.ecterminalsdk.base.TsdkJoinConference;
import com.huawei.ecterminalsdk.base.TsdkJoinConferenceByAnonymous;
import com.huawei.ecterminalsdk.base.TsdkLogHelper;
import com.huawei.ecterminalsdk.base.TsdkQueryConfListReq;
import com.huawei.ecterminalsdk.base.TsdkQueryConferenceList;
import com.huawei.ecterminalsdk.base.TsdkUpdateVmrInfo;
import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.huawei.ecterminalsdk.models.AdaptJsonInterface;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.common.util.TsdkLogUtil;

import java.util.HashMap;
import java.util.Map;

public class TsdkConferenceManager {
    private static TsdkConferenceManager instance;
    private AdaptJsonInterface jsonIf = AdaptJsonInterface.getIns();
    private static final String TAG = TsdkConferenceManager.class.getSimpleName();
    /**
     * Keyed by conference handle, with one entry per handle.
     */
    private Map<Integer, TsdkConference> confMap =
            new HashMap<Integer, TsdkConference>();
    /**
     * Static, so every caller in the package shares one lock object.
     */
    private static final Object attentListLock = new Object();

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized TsdkConferenceManager getObject() {
        if (instance == null) {
            instance = new TsdkConferenceManager();
        }
        return instance;
    }

    /**
     * Package-private access lets classes in this package synchronize on the same lock object.
     */
    static Object getattentListLock() {
        return attentListLock;
    }

    /**
     * A conference whose handle is already present replaces the earlier entry.
     */
    public void putConferenceMap(TsdkConference tsdkCall) {
        confMap.put(tsdkCall.getHandle(), tsdkCall);
    }

    /**
     * Removal goes by handle, not by object identity, so any entry stored under that handle is
     * dropped.
     */
    public void removeConferenceFromMap(TsdkConference tsdkCall) {
        confMap.remove(Integer.valueOf(tsdkCall.getHandle()));
    }

    /**
     * Returns null when no conference was stored under this handle.
     */
    public TsdkConference getConferenceByConfHandle(int conf_handle) {
        return confMap.get(conf_handle);
    }

    /**
     * 预约会议接口
     * @param bookConfInfo  会议信息实体
     * @return 操作结果 <li>0表示成功</li> <li>其他表示失败</li>
     */
    public int bookConference(TsdkBookConfInfo bookConfInfo) {
        // Rejected before any native call, so this -1 comes from here and not from the native
        // layer.
        if (null == bookConfInfo) {
            TsdkLogUtil.eLog(TAG, "API-bookConference,bookConfInfo is null");
            return -1;
        }
        TsdkBookConference tsdkBookConference = new TsdkBookConference(bookConfInfo);
        String param = jsonIf.getIfGson().toJson(tsdkBookConference);
        TsdkLogUtil.iLog(TAG, "API-bookConference,bookConfInfo:" + bookConfInfo.toString());
        // The JSON request goes to the native layer, and its JSON reply comes back as the return
        // value of the same call.
        String retStr = jsonIf.getIfService().callJniCMD(param);
        TsdkCommonResponse ret =
                jsonIf.getIfGson().fromJson(retStr, TsdkCommonResponse.class);
        if (ret.getResult() != 0) {
            TsdkLogUtil.eLog(TAG,
                    "API-bookConference failed,result:" + ret.getResult());
        }
        // The native result code is returned unchanged; a failure is logged but never thrown.
        return ret.getResult();
    }

    /**
     * 取消（退订）会议接口
     * @param confId 会议ID
     * @return 操作结果 <li>0表示成功</li> <li>其他表示失败</li>
     */
    public int cancelConference(String confId) {
        // TextUtils.isEmpty rejects both null and an empty string.
        if (TextUtils.isEmpty(confId)) {
            TsdkLogUtil.eLog(TAG, "API-cancelConference,confId is null");
            return -1;
        }
        TsdkCancelConference tsdkCancelConference = new TsdkCancelConference(confId);
        String param = jsonIf.getIfGson().toJson(tsdkCancelConference);
        // The id is masked by sensitiveInfoFilter before it reaches the log.
        TsdkLogUtil.iLog(TAG, "API-cancelConference,confId:" + TsdkLogHelper.sensitiveInfoFilter(confId).get());
        String retStr = jsonIf.getIfService().callJniCMD(param);
        TsdkCommonResponse ret =
                jsonIf.getIfGson().fromJson(retStr, TsdkCommonResponse.class);
        if (ret.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-cancelConference failed,result:" + ret.getResult());
        }
        return ret.getResult();
    }

    /**
     * 查询会议列表接口
     * @param queryConfListReq 查询会议列表请求参数
     * @return 操作结果 <li>0表示成功</li> <li>其他表示失败</li>
     */
    public int queryConferenceList(TsdkQueryConfListReq queryConfListReq) {
        if (null == queryConfListReq) {
            TsdkLogUtil.eLog(TAG, "API-queryConferenceList,queryReq is null");
            return -1;
        }
        TsdkQueryConferenceList tsdkQueryConferenceList =
                new TsdkQueryConferenceList(queryConfListReq);
        String param = jsonIf.getIfGson().toJson(tsdkQueryConferenceList);
        // The whole request is written to the log through its toString.
        TsdkLogUtil.iLog(TAG, "API-queryConferenceList,queryReq:"
                + queryConfListReq.toString());
        String retStr = jsonIf.getIfService().callJniCMD(param);
        TsdkCommonResponse ret =
                jsonIf.getIfGson().fromJson(retStr, TsdkCommonResponse.class);
        if (ret.getResult() != 0) {
            TsdkLogUtil.eLog(TAG,
                    "API-queryConferenceList failed,result:" + ret.getResult());
        }
        return ret.getResult();
    }

    /**
     * 获取自己的VMR接口
     * @return 操作结果 <li>0表示成功</li> <li>其他表示失败</li>
     */
    public int getVmrList() {
        // There is no input to check, so the request is always sent.
        TsdkGetVmrList tsdkGetVmrList = new TsdkGetVmrList();
        String param = jsonIf.getIfGson().toJson(tsdkGetVmrList);
        TsdkLogUtil.iLog(TAG, "API-getVmrList");
        String retStr = jsonIf.getIfService().callJniCMD(param);
        TsdkCommonResponse ret =
                jsonIf.getIfGson().fromJson(retStr, TsdkCommonResponse.class);
        if (ret.getResult() != 0) {
            TsdkLogUtil.eLog(TAG,
                    "API-getVmrList failed,result:" + ret.getResult());
        }
        return ret.getResult();
    }

    /**
     * 更新用户配置的VMR信息接口
     * @param vmrInfoUp VMR信息
     * @return 操作结果 <li>0表示成功</li> <li>其他表示失败</li>
     */
    public int updateVmrInfo(TsdkVmrInfo vmrInfoUp) {
        if (null == vmrInfoUp) {
            TsdkLogUtil.eLog(TAG, "API-updateVmrInfo,vmrInfo is null");
            return -1;
        }
        // The native layer receives the Gson form of this wrapper, which is built from the
        // caller's object.
        TsdkUpdateVmrInfo tsdkUpdateVmrInfo = new TsdkUpdateVmrInfo(vmrInfoUp);
        String param = jsonIf.getIfGson().toJson(tsdkUpdateVmrInfo);
        TsdkLogUtil.iLog(TAG, "API-updateVmrInfo,vmrInfo:" + vmrInfoUp.toString());
        String retStr = jsonIf.getIfService().callJniCMD(param);
        TsdkCommonResponse ret =
                jsonIf.getIfGson().fromJson(retStr, TsdkCommonResponse.class);
        if (ret.getResult() != 0) {
            TsdkLogUtil.eLog(TAG,
                    "API-updateVmrInfo failed,result:" + ret.getResult());
        }
        return ret.getResult();
    }

    /**
     * 获取时区列表接口
     * @param langueType 语言类型
     * @return 操作结果 <li>0表示成功</li> <li>其他表示失败</li>
     */
    public int getTimeZoneList(int langueType) {
        // langueType is forwarded as given, with no range check on this side.
        TsdkGetTimeZoneList tsdkGetTimeZoneList = new TsdkGetTimeZoneList(langueType);
        String param = jsonIf.getIfGson().toJson(tsdkGetTimeZoneList);
        TsdkLogUtil.iLog(TAG, "API-getTimeZoneList,langueType:" + langueType);
        String retStr = jsonIf.getIfService().callJniCMD(param);
        TsdkCommonResponse ret =
                jsonIf.getIfGson().fromJson(retStr, TsdkCommonResponse.class);
        if (ret.getResult() != 0) {
            TsdkLogUtil.eLog(TAG,
                    "API-getTimeZoneList failed,result:" + ret.getResult());
        }
        return ret.getResult();
    }

    /**
     * 加入会议接口
     * @param confJoinParam 加入会议请求参数
     * @param isVideoCall 是否视频会议
     * @param joinNumber 加入会议号码
     * @return 操作结果 <li>0表示成功</li> <li>其他表示失败</li>
     */
    public int joinConference(TsdkConfJoinParam confJoinParam, boolean isVideoCall,
            String joinNumber) {
        // Both a join parameter and a non-empty join number are required; if either is missing, -1
        // is returned without a native call.
        if (null == confJoinParam) {
            TsdkLogUtil.eLog(TAG, "API-joinConference,confJoinParam is null");
            return -1;
        }
        if (TextUtils.isEmpty(joinNumber)) {
            TsdkLogUtil.eLog(TAG, "API-joinConference,joinNumber is null");
            return -1;
        }
        // The video flag travels as an int: true becomes 1 and false becomes 0.
        TsdkJoinConference joinConference = new TsdkJoinConference(joinNumber,
                isVideoCall ? 1 : 0,
                confJoinParam);
        String param = jsonIf.getIfGson().toJson(joinConference);
        TsdkLogUtil.iLog(TAG,
                "API-joinConference,confJoinParam:" + confJoinParam.toString() + "-isVideo:" + isVideoCall + "-joinNumber:" + TsdkLogHelper.sensitiveInfoFilter(joinNumber).get());
        String retStr = jsonIf.getIfService().callJniCMD(param);
        // The reply is parsed into the join-specific Response type, which carries a call id in
        // param besides the result code.
        TsdkJoinConference.Response ret =
                jsonIf.getIfGson().fromJson(retStr, TsdkJoinConference.Response.class);
        // A non-zero result is returned as is, and no call object is created.
        if (ret.result != 0) {
            TsdkLogUtil.eLog(TAG, "API-joinConference failed,result:" + ret.result);
            return ret.result;
        } else {
            // Only a positive call id gets a call object. For example, result 0 with callId 5
            // registers call 5 and returns 0, while result 0 with callId 0 registers nothing and
            // still returns 0.
            if (ret.param.callId > 0) {
                // The call is recorded as video or audio according to the flag, as placed by this
                // side, with its focus flag set to 1 and in the outgoing state, then stored in the
                // call manager's map.
                TsdkCallInfo mTsdkCallInfo = new TsdkCallInfo();
                mTsdkCallInfo.setCallId(ret.param.callId);
                mTsdkCallInfo.setIsVideoCall(isVideoCall ? 1 : 0);
                mTsdkCallInfo.setIsCaller(1);
                mTsdkCallInfo.setIsFocus(1);
                mTsdkCallInfo.setCallState(TsdkCallState.TSDK_E_CALL_STATE_OUT);
                TsdkCall call = new TsdkCall(mTsdkCallInfo);
                TsdkManager.getInstance().getCallManager().putCallMap(call);
            }
            return 0;
        }
    }

    /**
     * 匿名加入会议接口
     * @param anonymousParam 匿名加入会议请求参数
     * @return 操作结果 <li>0表示成功</li> <li>其他表示失败</li>
     */
    public int joinConferenceByAnonymous(TsdkConfAnonymousJoinParam anonymousParam) {
        // Null input returns -1 locally; otherwise the method follows the same request and reply
        // steps as the others, without registering any call.
        if (null == anonymousParam) {
            TsdkLogUtil.eLog(TAG, "API-joinConferenceByAnonymous,anonymousParam is null");
            return -1;
        }
        TsdkJoinConferenceByAnonymous anonymous =
                new TsdkJoinConferenceByAnonymous(anonymousParam);
        String param = jsonIf.getIfGson().toJson(anonymous);
        TsdkLogUtil.iLog(TAG, "API-joinConferenceByAnonymous,anonymousParam:" + anonymousParam.toString());
        String retStr = jsonIf.getIfService().callJniCMD(param);
        TsdkCommonResponse ret =
                jsonIf.getIfGson().fromJson(retStr, TsdkCommonResponse.class);
        if (ret.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-joinConferenceByAnonymous failed,result:" + ret.getResult());
        }
        return ret.getResult();
    }
}
