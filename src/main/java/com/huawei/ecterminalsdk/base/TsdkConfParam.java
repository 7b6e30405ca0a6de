/*
 * Carries the parameters for joining a conference: access code, conference password, media type
 * and access URL list. Each is a String with a plain getter and setter and no validation. toString
 * prints only mediaType and the filtered accessURLS, leaving out accessCode and confPwd.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkConfParam {
    /**
     * 入会接入码,可以为会议ID
     */
    private String accessCode;
    
    /**
     * 会议密码
     */
    private String confPwd;
    
    /**
     * 会议的媒体类型，有音频、视频、数据；可以多选
     */
    private String mediaType;
    
    /**
     * 会议的接入URL列表
     */
    private String accessURLS;
    
    public String getAccessCode() {
        return accessCode;
    }
    
    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }
    
    public String getConfPwd() {
        return confPwd;
    }
    
    public void setConfPwd(String confPwd) {
        this.confPwd = confPwd;
    }
    
    public String getMediaType() {
        return mediaType;
    }
    
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
    
    /**
     * accessURLS is a single String, not a collection, so any separation of several URLs inside it
     * is left to whoever builds the value.
     */
    public String getAccessURLS() {
        return accessURLS;
    }
    
    public void setAccessURLS(String accessURLS) {
        this.accessURLS = accessURLS;
    }
    
    @Override
    public String toString() {
        return "TsdkConfParam{"
                + "mediaType='" + mediaType + '\''
                + ", accessURLS='" + TsdkLogHelper.sensitiveInfoFilter(accessURLS).get() + '\''
                + '}';
    }
}
