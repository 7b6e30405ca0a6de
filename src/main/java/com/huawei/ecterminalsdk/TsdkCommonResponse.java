package com.huawei.ecterminalsdk;

import com.google.gson.JsonObject;

/**
 * Synchronous reply of a native command, parsed by Gson from {"result":int,"param":{...}}.
 * result 0 means the command was accepted; param carries the values some commands return.
 */
public class TsdkCommonResponse {
    private int result;

    private JsonObject param;

    public int getResult() {
        return result;
    }

    /**
     * The reply's values, or null when the command returns none.
     */
    public JsonObject getParam() {
        return param;
    }
}
