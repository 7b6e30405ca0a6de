package com.huawei.ecterminalsdk.models;

import com.huawei.ecterminalsdk.base.TsdkNotifyManager;

/**
 * The native layer as the Java layer sees it: commands go in as JSON and come back as a JSON
 * reply; events come out through the TsdkNotifyManager it was given.
 */
public interface TsdkJsonService {
    /**
     * Runs one command, {"cmd":int,"description":String,"param":{...}}, and returns its reply,
     * {"result":int,"param":{...}}. Events the command causes are raised after it returns.
     */
    String callJniCMD(String json);

    void setNotifyManager(TsdkNotifyManager notifyManager);
}
