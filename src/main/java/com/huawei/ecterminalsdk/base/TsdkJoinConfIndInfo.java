/*
 * Holds four values: conference environment type, call ID, HD flag and media type. The enum-typed
 * inputs are stored as getIndex() ints, whether they come through the full constructor or the
 * setters, so the getters return numbers. toString passes only callId through
 * TsdkLogHelper.sensitiveInfoFilter.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkJoinConfIndInfo {
    /**
     * 会议环境类型
     */
    private int confEnvType;
    
    /**
     * 会议对应的呼叫ID
     */
    private int callId;
    
    /**
     * 是否高清会议
     */
    private int isHdConf;
    
    /**
     * 会议媒体类型
     */
    private int confMediaType;
    
    /**
     * Leaves all four fields at 0, for callers that fill them in through the setters.
     */
    public TsdkJoinConfIndInfo() {
        
    }
    
    /**
     * Converts both enums with getIndex(). A null confEnvType or confMediaType throws
     * NullPointerException before the object is returned.
     */
    public TsdkJoinConfIndInfo(TsdkConfEnvType confEnvType, int callId, int isHdConf, TsdkConfMediaType confMediaType) {
        this.confEnvType = confEnvType.getIndex();
        this.callId = callId;
        this.isHdConf = isHdConf;
        this.confMediaType = confMediaType.getIndex();
    }
    
    public int getConfEnvType() {
        return confEnvType;
    }
    
    public void setConfEnvType(TsdkConfEnvType confEnvType) {
        this.confEnvType = confEnvType.getIndex();
    }
    
    public int getCallId() {
        return callId;
    }
    
    public void setCallId(int callId) {
        this.callId = callId;
    }
    
    public int getIsHdConf() {
        return isHdConf;
    }
    
    public void setIsHdConf(int isHdConf) {
        this.isHdConf = isHdConf;
    }
    
    public int getConfMediaType() {
        return confMediaType;
    }
    
    public void setConfMediaType(TsdkConfMediaType confMediaType) {
        this.confMediaType = confMediaType.getIndex();
    }
    
    @Override
    public String toString() {
        return "TsdkJoinConfIndInfo{" +
                "confEnvType=" + confEnvType +
                ", callId=" + TsdkLogHelper.sensitiveInfoFilter(callId).get() +
                ", isHdConf=" + isHdConf +
                ", confMediaType=" + confMediaType +
                '}';
    }
}
