package com.huawei.ecterminalsdk.models.call;

import com.google.gson.reflect.TypeToken;
import com.huawei.ecterminalsdk.TsdkCommonResponse;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkCallState;
import com.huawei.ecterminalsdk.base.TsdkDeviceInfo;
import com.huawei.ecterminalsdk.base.TsdkDeviceType;
import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.huawei.ecterminalsdk.base.TsdkRequest;
import com.huawei.ecterminalsdk.models.AdaptJsonInterface;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the calls by id and carries the call settings that are not tied to one call.
 */
public class TsdkCallManager {
    private final AdaptJsonInterface jsonIf = AdaptJsonInterface.getIns();
    private final Map<Integer, TsdkCall> callMap = new ConcurrentHashMap<>();

    public void putCallMap(TsdkCall call) {
        callMap.put(call.getCallInfo().getCallId(), call);
    }

    /**
     * Removes the call whatever id its info holds now; null is ignored.
     */
    public void removeCallFromMap(TsdkCall call) {
        callMap.values().remove(call);
    }

    /**
     * @return the call, or null when the id is unknown
     */
    public TsdkCall getCallByCallId(int callId) {
        return callMap.get(callId);
    }

    /**
     * Places a point-to-point call. Its progress arrives as events (2001 start result, 2003
     * outgoing, 2004 ringback, 2006 connected, or 2007 ended).
     *
     * @return the new outgoing call, registered under its id, or null when the call was refused
     */
    public TsdkCall startCall(String calleeNumber, boolean isVideo) {
        TsdkCommonResponse ret = jsonIf.send(new TsdkRequest(2001, "tsdk_start_call",
                "calleeNumber", calleeNumber, "isVideo", isVideo ? 1 : 0));
        if (ret.getResult() != 0) {
            return null;
        }
        TsdkCallInfo callInfo = new TsdkCallInfo();
        callInfo.setCallId(ret.getParam().get("callId").getAsInt());
        callInfo.setPeerNumber(calleeNumber);
        callInfo.setIsCaller(1);
        callInfo.setIsFocus(0);
        callInfo.setIsVideoCall(isVideo ? 1 : 0);
        callInfo.setCallState(TsdkCallState.TSDK_E_CALL_STATE_OUT);
        TsdkCall call = new TsdkCall(callInfo);
        putCallMap(call);
        return call;
    }

    /**
     * @return the devices of that type, or null when they can't be listed
     */
    public List<TsdkDeviceInfo> getDevices(TsdkDeviceType deviceType) {
        TsdkCommonResponse ret = jsonIf.send(new TsdkRequest(2013, "tsdk_get_devices",
                "deviceType", deviceType.getIndex()));
        if (ret.getResult() != 0) {
            return null;
        }
        return jsonIf.getIfGson().fromJson(ret.getParam().get("deviceList"),
                new TypeToken<List<TsdkDeviceInfo>>() { }.getType());
    }

    /**
     * The outcome arrives as event 2014 with the route now in use.
     */
    public int setMobileAudioRoute(TsdkMobileAuidoRoute route) {
        return jsonIf.send(new TsdkRequest(2012, "tsdk_set_mobile_audio_route",
                "route", route.getIndex())).getResult();
    }

    /**
     * @param volume speaker volume, 0 silent
     */
    public int setSpeakVolume(int volume) {
        return jsonIf.send(new TsdkRequest(2014, "tsdk_set_speak_volume", "volume", volume)).getResult();
    }

    /**
     * @param renderIndex render index (ViERenderer.getIndexOfSurface) of the view that shows shared content
     */
    public int setBfcpCallIndex(int renderIndex) {
        return jsonIf.send(new TsdkRequest(2015, "tsdk_set_bfcp_call_index", "index", renderIndex)).getResult();
    }
}
