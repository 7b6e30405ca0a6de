/*
 * Binds in-meeting participant rows: an avatar coloured from the display name, a name-and-number
 * line with the name enlarged, and icons for camera, microphone and raised hand. Rows of
 * participants who have left show a hang-up icon and hide the other icons. All other rows get a
 * role line that joins the chairman, broadcast and speaking tags with vertical bars. The speaking
 * tag depends on the list passed to addSpeaker and the flag set by notifyNoSpeaker, both read at
 * bind time, so rows must be refreshed for changes to show. Row taps pass through a double-click
 * filter to the listener set by setOnItemClickListener.
 */
package com.talnolin.cloundlink.adapter.meeting;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.listener.NoDoubleClickListener;
import com.talnolin.cloundlink.module.meeting.presenter.ParticipantPresenter;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.utils.constant.ConfConstant;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;

import java.util.List;

public class ConfListAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {

    private boolean isBroading = false;
    private boolean isBroad = false;
    private Context context;
    /**
     * Holder from the most recent convert call; convert uses it for the camera icon while it still
     * equals helper.
     */
    BaseViewHolder mHolder;
    /**
     * Numbers of the participants currently speaking, matched against Member.getNumber().
     */
    private List<String> speakers;
    private boolean isNoSpeaker;
    private ParticipantPresenter participantPresenter;
    String ipmatch = "^(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])$";

    private final boolean isVideo;

    /**
     * Read once in the first constructor from MeetingController; null when no member is being
     * watched.
     */
    private Member watchingMember; //被选看的与会者

    public ConfListAdapter(int layoutResId, Context context, boolean isVideos, ParticipantPresenter participantPresenter) {
        super(layoutResId);
        this.context = context;
        this.isVideo = isVideos;
        this.participantPresenter = participantPresenter;

        if (MeetingController.getInstance().isWatchMember()) {
            watchingMember = MeetingController.getInstance().getWatchingMember();
        } else {
            watchingMember = null;
        }

    }

    /**
     * This constructor supplies the data directly and leaves the presenter and the watched member
     * unset.
     */
    public ConfListAdapter(int res, List<Member> list, Context context, boolean isVideo) {
        super(res, list);
        this.context = context;
        this.isVideo = isVideo;
    }

    public void addSpeaker(List<String> speaker) {
        this.speakers = speaker;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Member item) {
        // The avatar level is the decimal char code of the first letter with position mod 4
        // appended as one digit. For example, 'A' (65) at position 5 becomes "65" + "1" = 651.
        mHolder = helper;
        // 获取与会者首字母的字符编码
        String firstName = (int) FirstLetterUtil.getFirstLetter(item.getDisplayName()).charAt(0) + "";

        // 设置背景图颜色
        int color = Integer.parseInt("" + firstName + helper.getLayoutPosition() % 4);
        (helper.getView(R.id.profile_image)).getBackground().setLevel(color);

        String numberValue;

        // 设置与会者名字
        if (item.isSelf()) {
            // The self suffix becomes part of numberValue, so it is styled together with the name.
            numberValue = item.getDisplayName() + context.getString(R.string.cloudLink_meeting_participantsSelf);
        } else {
            numberValue = item.getDisplayName();
        }

        // Name and number are separated by two spaces, and only the name part gets styled. For
        // example, "Alice" + "  " + "1001" styles characters 0 to 5.
        String name = numberValue + "  " + item.getNumber();
        Spannable s = new SpannableString(name);
        // Size 16 is in dp because the second argument is true.
        s.setSpan(new AbsoluteSizeSpan(16, true), 0, numberValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.appTextNormal)), 0, numberValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.tv_num, s);

        // 设置该与会者状态
        if (item.getStatus() == ConfConstant.ParticipantStatus.LEAVED) {
            // A departed participant keeps tv_depart visible but empty and red, with the camera
            // and hand-up icons removed.
            helper.getView(R.id.tv_depart).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_depart, "");
            helper.setTextColor(R.id.tv_depart, Color.RED);
            helper.setGone(R.id.iv_camera, false);
            helper.setGone(R.id.iv_hand_up, false);
            helper.setImageResource(R.id.iv_mic, R.drawable.hangup);
        } else {
            // 正常显示
            helper.setTextColor(R.id.tv_depart, context.getResources().getColor(R.color.basicSetupText));

            // 判断该与会者是否为视频成员
            if (item.getIsAudio()) {
                // Audio-only members hide the camera icon; all other members show a gray camera.
                helper.setGone(R.id.iv_camera, false);
            } else {
                helper.setGone(R.id.iv_camera, true);
                ((ImageView) (mHolder.getView(R.id.iv_camera))).setImageResource(R.drawable.ic_camera_gray_24dp);
            }
            // 判断该与会者是否静音
            if (item.isMute()) {
                helper.setImageResource(R.id.iv_mic, R.drawable.ic_mic_close_gray);
            } else {
                helper.setImageResource(R.id.iv_mic, R.drawable.ic_mic_gray);
            }

            // 判断该与会者是否举手或申请发言
            if (item.isHandUp() || item.isReqTalk()) {
                // A raised hand and a request to speak both show the same icon.
                helper.setGone(R.id.iv_hand_up, true);
            } else {
                helper.setGone(R.id.iv_hand_up, false);
            }

            // 与会者角色名称
            String nameTag = "";

            // 判断该与会者是否是主席
            if (item.getRole() == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN) {
                // Each tag ends with a space so the trim-and-replace step below can turn the gaps
                // into separators.
                nameTag += context.getResources().getString(R.string.cloudLink_meeting_chairman) + " ";
            }

            // 判断该与会者是否广播
            if (item.isBroadcastSelf()) {
                nameTag += context.getResources().getString(R.string.cloudLink_meeting_brocast) + " ";
            }

            // 判断该与会者是否正在发言
            if (null != speakers && !speakers.isEmpty() && !isNoSpeaker) {
                // The speaking tag is added only when a non-empty speaker list exists and
                // notifyNoSpeaker(true) is not in effect.
                if (speakers.contains(item.getNumber())) {
                    nameTag += context.getResources().getString(R.string.cloudLink_meeting_speaking) + " ";
                }
            } else {
                helper.setText(R.id.tv_depart, "");
            }

            if (nameTag.isEmpty()) {
                // With no tags at all, the role line is hidden entirely.
                helper.getView(R.id.tv_depart).setVisibility(View.GONE);
            } else {
                // For example, chairman and speaking tags give "Chairman Speaking ", which is
                // trimmed and becomes "Chairman | Speaking".
                String depart = nameTag.trim().replace(" ", " | ");
                helper.getView(R.id.tv_depart).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_depart, depart);
            }
        }

        // 设置列表项点击监听
        helper.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the row is tapped, not when it was bound, so it
                    // reflects later moves of the row.
                    onItemClickListener.onItemClick(v, item, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 通知没有发言者
     */
    public void notifyNoSpeaker(boolean isNo) {
        // Only stores the flag; rows pick it up the next time they are bound.
        isNoSpeaker = isNo;
    }

    public boolean isBroad() {
        return isBroad;
    }

    public void setBroad(boolean broad) {
        isBroad = broad;
    }

    private ConfListAdapter.OnItemClickListener onItemClickListener = null;


    public void setOnItemClickListener(ConfListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, Member item, int pos);
    }
}
