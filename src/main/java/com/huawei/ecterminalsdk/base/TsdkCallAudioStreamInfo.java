/*
 * Read-only audio statistics of a call, split into a send side and a receive side, each with bit
 * rate, loss fraction, delay and jitter. No setter or constructor assigns these values.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkCallAudioStreamInfo {
    /**
     * Both protocol names start as empty strings, so their getters return an empty string rather
     * than null while no other value is assigned.
     */
    private String encodeProtocol = "";
    private String decodeProtocol = "";
    private int sendBitRate;
    private int sendLossFraction;
    private int sendDelay;
    private int sendJitter;
    private int recvBitRate;
    private int recvLossFraction;
    private int recvDelay;
    private int recvJitter;

    public String getEncodeProtocol() {
        return encodeProtocol;
    }

    public String getDecodeProtocol() {
        return decodeProtocol;
    }

    public int getSendBitRate() {
        return sendBitRate;
    }

    public int getSendLossFraction() {
        return sendLossFraction;
    }

    public int getSendDelay() {
        return sendDelay;
    }

    public int getSendJitter() {
        return sendJitter;
    }

    public int getRecvBitRate() {
        return recvBitRate;
    }

    public int getRecvLossFraction() {
        return recvLossFraction;
    }

    public int getRecvDelay() {
        return recvDelay;
    }

    public int getRecvJitter() {
        return recvJitter;
    }
}
