/*
 * Groups a call's statistics: one audio block, one main video block, a list of SVC video blocks,
 * and a data stream block that reuses the video type. There are only getters, so any part never
 * assigned returns null.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkCallStreamInfo {
    private TsdkCallAudioStreamInfo audioStreamInfo;
    private TsdkCallVideoStreamInfo videoStreamInfo;
    private List<TsdkCallVideoStreamInfo> svcVideoStreamInfo;
    private TsdkCallVideoStreamInfo dataStreamInfo;

    public TsdkCallAudioStreamInfo getAudioStreamInfo() {
        return audioStreamInfo;
    }

    public TsdkCallVideoStreamInfo getVideoStreamInfo() {
        return videoStreamInfo;
    }

    public List<TsdkCallVideoStreamInfo> getSvcVideoStreamInfo() {
        return svcVideoStreamInfo;
    }

    public TsdkCallVideoStreamInfo getDataStreamInfo() {
        return dataStreamInfo;
    }
}
