/*
 * Read-only number of one speaker plus its speaking volume as an integer.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkConfSpeaker {
    private String number;
    private int speakingVolume;

    public String getNumber() {
        return number;
    }

    public int getSpeakingVolume() {
        return speakingVolume;
    }
}
