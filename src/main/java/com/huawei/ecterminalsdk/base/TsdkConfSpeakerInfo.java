/*
 * Count and list of speakers, held separately; nothing here ties the count to the size of the
 * list.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkConfSpeakerInfo {
    private int speakerNum;
    private List<TsdkConfSpeaker> speakers;

    public int getSpeakerNum() {
        return speakerNum;
    }

    public List<TsdkConfSpeaker> getSpeakers() {
        return speakers;
    }
}
