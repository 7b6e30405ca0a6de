package com.huawei.ecterminalsdk.models;

import com.google.gson.Gson;
import com.huawei.ecterminalsdk.TsdkCommonResponse;
import com.huawei.ecterminalsdk.base.TsdkRequest;
import com.huawei.ecterminalsdk.models.common.util.TsdkLogUtil;

/**
 * Holds the Gson used for requests and replies and the native layer that runs the commands.
 */
public class AdaptJsonInterface {
    private static final String TAG = AdaptJsonInterface.class.getSimpleName();
    private static AdaptJsonInterface ins;

    private final Gson gson = new Gson();
    private final TsdkJsonService ifService = new TsdkJni();

    public static synchronized AdaptJsonInterface getIns() {
        if (ins == null) {
            ins = new AdaptJsonInterface();
        }
        return ins;
    }

    public Gson getIfGson() {
        return gson;
    }

    public TsdkJsonService getIfService() {
        return ifService;
    }

    /**
     * Serialises the request, runs it in the native layer and parses the reply. A non-zero result
     * is logged with the request's API name.
     */
    public TsdkCommonResponse send(TsdkRequest request) {
        TsdkLogUtil.iLog(TAG, "API-" + request.getDescription());
        String reply = ifService.callJniCMD(gson.toJson(request));
        TsdkCommonResponse ret = gson.fromJson(reply, TsdkCommonResponse.class);
        if (ret.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-" + request.getDescription() + " failed,result:" + ret.getResult());
        }
        return ret;
    }
}
