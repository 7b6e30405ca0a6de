/*
 * Binds a sectioned meeting list where header entries show their header text and every other entry
 * shows one ConfBaseInfo. Each meeting row gets start and end times, a cross-day badge, the
 * subject, and a join button enabled only when MeetingController reports network.
 * UIUtil.isService3() decides which rule controls the join button's visibility. In that mode the
 * meeting's active flag decides; otherwise today's date must fall inside the meeting's day range.
 * Taps on the row and on the join button go to the JoinConfClickListener, and getRealList strips
 * the headers to return the meetings alone.
 */
package com.talnolin.cloundlink.adapter.meeting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.MeetingSection;
import com.talnolin.cloundlink.listener.OnClickEvent;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.utils.DateUtil;
import com.talnolin.cloundlink.utils.TimeUtils;
import com.talnolin.cloundlink.utils.UIUtil;
import com.ixtanex.common.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeetingSectionAdapter extends BaseSectionMultiItemQuickAdapter<MeetingSection, BaseViewHolder> {
    private JoinConfClickListener joinConfClickListener;
    private Context context;

    public MeetingSectionAdapter(int layoutResId, List<MeetingSection> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        // Registers the meeting row layout for item type 0.
        addItemType(0, R.layout.item_meeting_list);
    }

    public void setJoinConfClickListener(final JoinConfClickListener joinConfClickListener) {
        this.joinConfClickListener = joinConfClickListener;
    }
    @Override
    protected void convertHead(BaseViewHolder helper, MeetingSection item) {
        helper.setBackgroundColor(R.id.tv_first_name,context.getResources().getColor(R.color.basicSetupBack));
        helper.setText(R.id.tv_first_name, item.header);
    }


    @Override
    protected void convert(BaseViewHolder helper, final MeetingSection item) {
        ConfBaseInfo meetingInfo = item.getMeeting();
        // 加入按钮
        final SuperButton mJoin = helper.getView(R.id.btn_join);

        // Without network the button is disabled and grayed, and no click handler is set in that
        // branch.
        if (MeetingController.getInstance().isHaveNet()) {
            mJoin.setTextColor(ContextCompat.getColor(context,R.color.navigationChecked));
            mJoin.setBackgroundResource(R.drawable.btn_blue_radius);

            mJoin.setEnabled(true);
            mJoin.setOnClickListener(new OnClickEvent(0L) {
                @Override
                public void singleClick(View v) {
                    // When MeetingController reports isMinimize or isAux, joining is refused with
                    // a toast.
                    if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
                        ToastUtil.toast(context.getResources().getString(R.string.cloudLink_meeting_isMeeting));
                        return;
                    }
                    if (joinConfClickListener != null) {
                        // The join goes through only when UIUtil.isFastClick() returns true;
                        // otherwise the fast-click toast is shown.
                        if (UIUtil.isFastClick()) {
                            joinConfClickListener.onJoinConf(item);
                        } else {
                            ToastUtil.toast(context.getResources().getString(R.string.cloudLink_fast_click));
                        }
                    }

                }
            });
        } else {
            mJoin.setEnabled(false);
            mJoin.setTextColor(ContextCompat.getColor(context,R.color.conf_list_tip));
            mJoin.setBackgroundResource(R.drawable.shape_button_gray);
        }

        LinearLayout rl = helper.getView(R.id.rl);
        // Tapping anywhere on the row fires the details callback, whatever the network state.
        rl.setOnClickListener(v -> {
            if (joinConfClickListener != null) {
                joinConfClickListener.meetingDetail(item);
            }
        });
        //跨天会议
        if (!(TextUtils.isEmpty(meetingInfo.getStartTime()) || TextUtils.isEmpty(meetingInfo.getEndTime()))) {
            LocalDate endDate;
            LocalDate startDate;
            long betweenDays;
            // Dates are read from the first ten characters as yyyy-MM-dd. The badge is hidden when
            // the start prefix equals what DateUtil.getMeetingTimeMMDD returns for the end time.
            if (meetingInfo.getStartTime().substring(0, 10).equals(DateUtil.getMeetingTimeMMDD(meetingInfo.getEndTime()))) {
                helper.setVisible(R.id.next_day, false);
            } else {
                endDate = LocalDate.of(Integer.valueOf(meetingInfo.getEndTime().substring(0, 4)), Integer.valueOf(meetingInfo.getEndTime().substring(5, 7)), Integer.valueOf(meetingInfo.getEndTime().substring(8, 10)));
                startDate = LocalDate.of(Integer.valueOf(meetingInfo.getStartTime().substring(0, 4)), Integer.valueOf(meetingInfo.getStartTime().substring(5, 7)), Integer.valueOf(meetingInfo.getStartTime().substring(8, 10)));
                // Counts calendar days through epoch days, which also works across month and year
                // boundaries. For example, an end two days after the start shows "+2".
                betweenDays = endDate.toEpochDay() - startDate.toEpochDay();
                helper.setVisible(R.id.next_day, true);
                helper.setText(R.id.next_day, "+" + betweenDays);
            }
        } else {
            helper.setVisible(R.id.next_day, false);
        }
        // 设置会议开始时间
        helper.setText(R.id.tv_start_time, DateUtil.getMeetingTimeHHMM(meetingInfo.getStartTime()));

        // 设置会议结束时间
        if (!TextUtils.isEmpty(meetingInfo.getEndTime()) && meetingInfo.getEndTime() != null) {
            helper.setText(R.id.tv_end_time, DateUtil.getMeetingTimeHHMM(meetingInfo.getEndTime()));
        } else {
            // A missing end time shows the continuing-meeting label instead of a time.
            helper.setText(R.id.tv_end_time, R.string.cloudLink_continuingMeetings);
        }
        // 会议主题
        helper.setText(R.id.tv_meeting_name, meetingInfo.getSubject());
        // In service-3 mode the join button shows only for meetings whose active flag is 1. This
        // mode also reveals the meeting-type row with the scheduler's name.
        if (UIUtil.isService3()) {
            if (meetingInfo.getActive() == 1) {
                mJoin.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the button's space, so the row layout does not shift.
                mJoin.setVisibility(View.INVISIBLE);
            }
            helper.setGone(R.id.lyt_meeting_type, true);
            // Conference type 2 uses the voice icon; any other type uses the video icon.
            if (meetingInfo.getConferenceType() == 2) {
                helper.setImageDrawable(R.id.img_meeting_type, context.getResources().getDrawable(R.mipmap.img_voice, null));
                helper.setText(R.id.tv_meeting_zjr, context.getResources().getString(R.string.cloudLink_meeting_zjr) + meetingInfo.getScheduleUserName());
            } else {
                helper.setImageDrawable(R.id.img_meeting_type, context.getResources().getDrawable(R.mipmap.img_vedio, null));
                helper.setText(R.id.tv_meeting_zjr, context.getResources().getString(R.string.cloudLink_meeting_zjr) + meetingInfo.getScheduleUserName());
            }
        } else {
            helper.setGone(R.id.lyt_meeting_type, false);
            // Otherwise dates are compared at day precision: start and end are cut to yyyy-MM-dd
            // and compared with today as given by TimeUtils.getToday2().
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date nowDate = null;
            try {
                nowDate = sdf.parse(TimeUtils.getToday2());
                Date startDate = sdf.parse(meetingInfo.getStartTime().substring(0, 10));
                if (!TextUtils.isEmpty(meetingInfo.getEndTime())) {
                    Date endDate = sdf.parse(meetingInfo.getEndTime().substring(0, 10));
                    // The range is inclusive at both ends, so a meeting can be joined on its first
                    // day and on its last day.
                    if (nowDate.getTime() >= startDate.getTime() && nowDate.getTime() <= endDate.getTime()) {
                        mJoin.setVisibility(View.VISIBLE);
                    } else {
                        mJoin.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // With no end time, any day from the start onward counts.
                    if (nowDate.getTime() >= startDate.getTime()) {
                        mJoin.setVisibility(View.VISIBLE);
                    } else {
                        mJoin.setVisibility(View.INVISIBLE);
                    }
                }

            } catch (ParseException e) {
                // On a parse failure, the join button keeps whatever visibility the recycled row
                // last had.
                e.printStackTrace();
            }
        }
    }

    public interface JoinConfClickListener {
        void onJoinConf(MeetingSection item);

        void meetingDetail(MeetingSection item);
    }

    public List<ConfBaseInfo> getRealList() {
        List<ConfBaseInfo> realList = new ArrayList<>();
        // Header sections carry no meeting and are skipped, so indexes in the result differ from
        // adapter positions.
        for (MeetingSection item : getData()) {
            if (item.isHeader) continue;
            realList.add(item.getMeeting());
        }
        return realList;
    }
}
