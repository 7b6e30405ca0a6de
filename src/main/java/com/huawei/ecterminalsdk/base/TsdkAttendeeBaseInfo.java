/*
 * Read-only attendee identity: number, display name and role, where getRole returns the raw
 * integer without mapping it to an enum.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkAttendeeBaseInfo {
    private String number;
    private String displayName;
    private int role;

    public String getNumber() {
        return number;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getRole() {
        return role;
    }
}
