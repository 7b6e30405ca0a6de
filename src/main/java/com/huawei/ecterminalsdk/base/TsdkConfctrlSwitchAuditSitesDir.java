package com.huawei.ecterminalsdk.base;

/**
 * Native command 3025: asks to speak (1) or stops (0) in a one-way conference.
 */
public class TsdkConfctrlSwitchAuditSitesDir extends TsdkRequest {
    public TsdkConfctrlSwitchAuditSitesDir(int handle, int dir) {
        super(3025, "tsdk_confctrl_switch_audit_sites_dir", "handle", handle, "dir", dir);
    }
}
