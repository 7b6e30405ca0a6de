/*
 * Popup showing details of the current call: title, time, conference ID with a copy button, guest
 * and chairman passwords, the peer terminal and a network signal icon. The constructor finds the
 * views, makes the left and bottom areas dismiss the popup, and picks a section by screenType.
 * Values 1 and 2 show the point-to-point section, values 3 and 4 show the conference section, and
 * any other value leaves both as the layout defines them. The chairman password row toggles
 * between a mask and the real value, which comes from the bean or, when the bean has none, from
 * the value stored under meeting_chairman.
 */
package com.talnolin.cloundlink.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.MeetingTitleInfoBean;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingTitleBarController;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.cloundlink.utils.UIUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * 标题信息的PopWindow
 */
public class MeetingTitlePopWindow extends BasePopupWindow {
    RelativeLayout linBitStream;
    TextView tvTitle;
    TextView tvTime;
    SuperTextView tvConfId;
    SuperTextView tvGuestPwd;
    SuperTextView tvChairmanPwd;
    LinearLayout linConf;
    LinearLayout linLeft;
    LinearLayout linBottom;
    SuperTextView tvTerminal;
    LinearLayout linPoint;
    boolean isHorizontal;
    LinearLayout linChairmanPwd;
    ImageView imageView;
    /**
     * The toggle decides between revealing and hiding by comparing the row's current text with
     * this exact placeholder.
     */
    public String defChairmanPwd = "*** ***";
    public MeetingTitlePopWindow(Context context, int screenType, boolean isHorizontal, MeetingTitleInfoBean mMeetingTitleInfoBean, View.OnClickListener bitStreamListener) {
        super(context);
        setContentView(onCreateContentView());
        initView();
        linLeft.setOnClickListener(view -> dismiss());
        linBottom.setOnClickListener(view -> dismiss());
        // The left area is made visible only in horizontal mode; otherwise it keeps the layout's
        // visibility.
        if (isHorizontal) {
            linLeft.setVisibility(View.VISIBLE);
        }
        // The popup is dismissed before the caller's bit-stream handler runs.
        linBitStream.setOnClickListener(view -> {
            dismiss();
            bitStreamListener.onClick(view);
        });

        switch (screenType) {
            case 1:
            case 2:
                linConf.setVisibility(View.GONE);
                linPoint.setVisibility(View.VISIBLE);
                setPointData(mMeetingTitleInfoBean);
                break;
            case 3:
            case 4:
                linConf.setVisibility(View.VISIBLE);
                linPoint.setVisibility(View.GONE);
                setConfData(mMeetingTitleInfoBean);
                break;
        }
        // The icon reflects the static net level read at construction time; later changes need a
        // call to setStreamImg.
        setStreamImg(MeetingTitleBarController.currentNetLevel);
    }

    /**
     * 设置会议数据
     */
    private void setConfData(MeetingTitleInfoBean mMeetingTitleInfoBean) {
        tvTitle.setText(mMeetingTitleInfoBean.getSubject());
        // Two display rules apply, depending on UIUtil.isService3().
        if (UIUtil.isService3()){
            // The chairman password row shows if any of three conditions holds: the scheduling
            // user's name equals the logged-in display name, a chairman value is stored, or the
            // local user is chairman. Otherwise the row is hidden.
            if (TextUtils.equals(mMeetingTitleInfoBean.getScheduleUserName(), LoginManger.getInstance().getDisplayName()) || !TextUtils.isEmpty(EncryptedSPTool.getString("meeting_chairman")) || MeetingController.getInstance().isChairman()){
                linChairmanPwd.setVisibility(View.VISIBLE);
            }else {
                linChairmanPwd.setVisibility(View.GONE);
            }
            tvConfId.setLeftString(UIUtil.splitString(mMeetingTitleInfoBean.getConfID()));
            // An empty or null guest password hides its row instead of showing a blank value.
            if (TextUtils.isEmpty(mMeetingTitleInfoBean.getGuestPwd())) {
                tvGuestPwd.setVisibility(View.GONE);
            } else {
                tvGuestPwd.setLeftBottomString(mMeetingTitleInfoBean.getGuestPwd());
            }
            // Each tap flips the row. If it shows the mask, it reveals the bean's chairman
            // password, or the stored value when that is empty, with the eye icon. Otherwise it
            // restores the mask and the not-view icon.
            tvChairmanPwd.setRightImageViewClickListener(v -> {
                if (defChairmanPwd.equals(tvChairmanPwd.getLeftString())){
                    if (TextUtils.isEmpty(mMeetingTitleInfoBean.getChairmanPwd())){
                        tvChairmanPwd.setLeftString(EncryptedSPTool.getString("meeting_chairman"));
                    }else {
                        tvChairmanPwd.setLeftString(mMeetingTitleInfoBean.getChairmanPwd());
                    }
                    tvChairmanPwd.setRightIcon(R.drawable.ic_eye);
                }else {
                    tvChairmanPwd.setLeftString(defChairmanPwd);
                    tvChairmanPwd.setRightIcon(R.drawable.ic_password_not_view);
                }
            });
        }else {
            // In this branch the guest password row is hidden regardless of the bean.
            tvGuestPwd.setVisibility(View.GONE);
            if (mMeetingTitleInfoBean.getConfID().contains("*")){
                // The "*" is escaped because split takes a regex. Only the part before the first
                // "*" is shown: "12345*678" shows the split form of "12345", and "123*" also
                // yields one part, since trailing empty strings are dropped. An ID with three or
                // more parts, or just "*" (zero parts), leaves the ID text as the layout has it.
                String[] array = mMeetingTitleInfoBean.getConfID().split("\\*");
                if (array.length == 1){
                    tvConfId.setLeftString(UIUtil.splitString(array[0]));
                }else if (array.length == 2){
                    tvConfId.setLeftString(UIUtil.splitString(array[0]));
                }
            }else {
                tvConfId.setLeftString(UIUtil.splitString(mMeetingTitleInfoBean.getConfID()));
            }
            // The row is hidden only when both the bean and the stored value are empty, and the
            // toggle is attached only when the row can show something.
            if (TextUtils.isEmpty(mMeetingTitleInfoBean.getChairmanPwd()) && TextUtils.isEmpty(EncryptedSPTool.getString("meeting_chairman"))){
                linChairmanPwd.setVisibility(View.GONE);
            }else {

                tvChairmanPwd.setRightImageViewClickListener(v -> {
                    if (defChairmanPwd.equals(tvChairmanPwd.getLeftString())){
                        if (TextUtils.isEmpty(mMeetingTitleInfoBean.getChairmanPwd())){
                            tvChairmanPwd.setLeftString(EncryptedSPTool.getString("meeting_chairman"));
                        }else {
                            tvChairmanPwd.setLeftString(mMeetingTitleInfoBean.getChairmanPwd());
                        }
                        // This branch uses the white icon variants, unlike the service-3 branch
                        // above.
                        tvChairmanPwd.setRightIcon(R.drawable.ic_eye_white);
                    }else {
                        tvChairmanPwd.setLeftString(defChairmanPwd);
                        tvChairmanPwd.setRightIcon(R.drawable.ic_password_not_view_white);
                    }
                });
            }
        }
        tvTime.setText(mMeetingTitleInfoBean.getTime());

        // The copy button copies the raw ID, including any "*" suffix that the displayed text
        // drops.
        tvConfId.setRightImageViewClickListener(v -> {
            PhoneUtil.copyToClipboard(mMeetingTitleInfoBean.getConfID());
        });

    }

    /**
     * 设置点对点数据
     */
    private void setPointData(MeetingTitleInfoBean mMeetingTitleInfoBean) {
        tvTitle.setText(mMeetingTitleInfoBean.getSubject());
        tvTerminal.setLeftBottomString(mMeetingTitleInfoBean.getTerminal());
        setStreamImg(MeetingTitleBarController.currentNetLevel);
    }


    /**
     * 根据网络等级设置信号图标
     */
    public void setStreamImg(int level) {
        // Level mapping: 4 or 5 gives excellent, 2 or 3 gives good, and 1 gives medium. Anything
        // else, such as 0, a negative value or more than 5, also shows excellent. Each update goes
        // through Platform.runUi rather than setting imageView directly.
        if (level > 3 && level <= 5) {
            Platform.runUi(() -> imageView.setImageResource(R.mipmap.network_signal_quality_excellent));
        } else if (level <= 3 && level > 1) {
            Platform.runUi(() -> imageView.setImageResource(R.mipmap.network_signal_quality_good));
        } else if (level == 1) {
            Platform.runUi(() -> imageView.setImageResource(R.mipmap.network_signal_quality_medium));
        } else {
            Platform.runUi(() -> imageView.setImageResource(R.mipmap.network_signal_quality_excellent));
        }
    }

    /**
     * The lookups run right after setContentView, and each id must exist in
     * activity_meeting_title_info, or the later setters would act on null.
     */
    private void initView() {
        linBitStream = findViewById(R.id.rel_bitStream);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvConfId = findViewById(R.id.tv_confId);
        tvGuestPwd = findViewById(R.id.tv_guestPwd);
        tvChairmanPwd = findViewById(R.id.tv_chairmanPwd);
        linConf = findViewById(R.id.lin_conf);
        linLeft = findViewById(R.id.lin_left);
        linBottom = findViewById(R.id.lin_bottom);
        tvTerminal = findViewById(R.id.tv_terminal);
        linPoint = findViewById(R.id.lin_point);
        linChairmanPwd = findViewById(R.id.lin_chairmanPwd);
        imageView = findViewById(R.id.img_netLevel);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.activity_meeting_title_info);
    }
}
