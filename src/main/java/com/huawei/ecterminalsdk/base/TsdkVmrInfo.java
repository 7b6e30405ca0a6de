/*
 * Virtual meeting room details, with only the chairman and guest passwords settable;
 * TsdkUpdateVmrInfo, command 3005, sends the whole object, so any other field left unset goes out
 * as 0, or is omitted by Gson when null.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkVmrInfo {
    private String name;
    private String number;
    private String accessNumber;
    private String confId;
    private String chairmanPwd;
    private String guestPwd;
    private int withoutHostEnable;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getAccessNumber() {
        return accessNumber;
    }

    public String getConfId() {
        return confId;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
    }

    public int getWithoutHostEnable() {
        return withoutHostEnable;
    }
}
