/*
 * Read-only statistics of one video stream: codec names and sizes for each direction, the decoding
 * SSRC, and send and receive bit rate, frame rate, loss fraction, delay and jitter.
 * TsdkCallStreamInfo uses this type for the main video, the data stream and each SVC stream.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkCallVideoStreamInfo {
    /**
     * The four string fields start empty, so their getters return empty strings rather than null
     * until another value is assigned; the integer fields default to 0.
     */
    private String encodeName = "";
    private String decodeName = "";
    private String encoderSize = "";
    private String decoderSize = "";
    private int decodeSsrc;
    private int sendBitRate;
    private int sendFrameRate;
    private int sendLossFraction;
    private int sendDelay;
    private int sendJitter;
    private int recvBitRate;
    private int recvFrameRate;
    private int recvLossFraction;
    private int recvDelay;
    private int recvJitter;

    public String getEncodeName() {
        return encodeName;
    }

    public String getDecodeName() {
        return decodeName;
    }

    public String getEncoderSize() {
        return encoderSize;
    }

    public String getDecoderSize() {
        return decoderSize;
    }

    public int getDecodeSsrc() {
        return decodeSsrc;
    }

    public int getSendBitRate() {
        return sendBitRate;
    }

    public int getSendFrameRate() {
        return sendFrameRate;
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

    public int getRecvFrameRate() {
        return recvFrameRate;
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
