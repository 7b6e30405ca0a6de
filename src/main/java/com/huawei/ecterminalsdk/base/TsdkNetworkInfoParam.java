/*
 * Holds server connection settings: server address, SIP transport mode, SIP server port and HTTP
 * port, each with a direct getter and setter. toString passes the address and both ports through
 * TsdkLogHelper.sensitiveInfoFilter and prints the transport mode raw.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkNetworkInfoParam {
    /**
     * 服务器地址
     */
    private String serverAddr;
    
    /** 
     * sip 传输模式
     */
    private int sipTransportMode;
    
    /**
     * sip 端口
     */
    private int sipServerPort;
    
    /**
     * web http端口
     */
    private int httpPort;
    
    public String getServerAddr() {
        return serverAddr;
    }
    
    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }
    
    public int getSipTransportMode() {
        return sipTransportMode;
    }
    
    /**
     * sipTransportMode is an int code rather than an enum, so any value is accepted and stored
     * unchanged.
     */
    public void setSipTransportMode(int sipTransportMode) {
        this.sipTransportMode = sipTransportMode;
    }
    
    public int getSipServerPort() {
        return sipServerPort;
    }
    
    /**
     * Ports are plain ints with no range check, so a value outside 0 to 65535 is stored as given;
     * the field reads 0 until it is set.
     */
    public void setSipServerPort(int sipServerPort) {
        this.sipServerPort = sipServerPort;
    }
    
    public int getHttpPort() {
        return httpPort;
    }
    
    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }
    
    @Override
    public String toString() {
        return "TsdkNetworkInfoParam{" +
                "serverAddr='" + TsdkLogHelper.sensitiveInfoFilter(serverAddr).get() + '\'' +
                ", sipTransportMode=" + sipTransportMode +
                ", sipServerPort=" + TsdkLogHelper.sensitiveInfoFilter(sipServerPort).get() +
                ", httpPort=" + TsdkLogHelper.sensitiveInfoFilter(httpPort).get() +
                '}';
    }
}
