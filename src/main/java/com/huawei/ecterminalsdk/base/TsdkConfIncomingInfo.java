/*
 * Read-only details of an incoming conference: id, subject, number, group URI, and the media type
 * and HD flag as raw integers. getConfMediaType returns the raw integer rather than a
 * TsdkConfMediaType.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkConfIncomingInfo {
    private String confId;
    private String subject;
    private String number;
    private String groupUri;
    private int confMediaType;
    private int isHdConf;

    public String getConfId() {
        return confId;
    }

    public String getSubject() {
        return subject;
    }

    public String getNumber() {
        return number;
    }

    public String getGroupUri() {
        return groupUri;
    }

    public int getConfMediaType() {
        return confMediaType;
    }

    public int getIsHdConf() {
        return isHdConf;
    }
}
