package com.talnolin.cloundlink.bean.meeting;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.io.Serializable;

/**
 * 会议条目的分组式类
 */
public class MeetingSection extends SectionMultiEntity<ConfBaseInfo> implements Serializable {
    private ConfBaseInfo meeting;

    /**
     * The super constructor of data(same to SectionEntity)
     *
     * @param isHeader detemine whether the data is header or not
     * @param header   If the data is header , this param is the text of Header , else is the field name of t
     */
    public MeetingSection(boolean isHeader, String header) {
        // Header rows never set meeting, so getMeeting returns null for them.
        super(isHeader, header);
    }

    public MeetingSection(ConfBaseInfo meeting) {
        super(meeting);
        this.meeting = meeting;
    }

    public ConfBaseInfo getMeeting() {
        return meeting;
    }

    public void setMeeting(ConfBaseInfo meeting) {
        this.meeting = meeting;
    }

    @Override
    public int getItemType() {
        // Headers and items both report type 0. Only isHeader tells them apart.
        return 0;
    }
}
