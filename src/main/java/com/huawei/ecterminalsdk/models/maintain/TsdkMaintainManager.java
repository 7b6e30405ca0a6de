package com.huawei.ecterminalsdk.models.maintain;

import com.huawei.ecterminalsdk.base.TsdkRequest;
import com.huawei.ecterminalsdk.models.AdaptJsonInterface;

/**
 * Maintenance services: log upload and the latest client version.
 */
public class TsdkMaintainManager {
    private static TsdkMaintainManager instance;
    private final AdaptJsonInterface jsonIf = AdaptJsonInterface.getIns();

    public static synchronized TsdkMaintainManager getObject() {
        if (instance == null) {
            instance = new TsdkMaintainManager();
        }
        return instance;
    }

    /**
     * Uploads a zip of logs to the maintenance server (4001 result).
     */
    public int logUpload(String zipPath) {
        return jsonIf.send(new TsdkRequest(4001, "tsdk_log_upload", "filePath", zipPath)).getResult();
    }

    /**
     * Asks the server for the latest client version and its download link (4002 result).
     */
    public int getSTerminalInfo() {
        return jsonIf.send(new TsdkRequest(4002, "tsdk_get_s_terminal_info")).getResult();
    }
}
