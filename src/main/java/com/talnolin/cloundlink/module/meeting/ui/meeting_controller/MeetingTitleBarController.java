/*
 * Shows the meeting title bar. It inflates the toolbar layout into itself, keeps references to its
 * child views and forwards clicks on the minimize button, exit button and title info block to a
 * single TitleClickListener. The elapsed-time display is driven by oldTime, a base count of
 * seconds. updateTime renders that value once, while startTimer adds a one-second RxJava interval
 * count to it and renders on the main thread at each tick. Both paths format hours, minutes and
 * seconds, cap the display at 99:59:59, notify the listener and cache the parts for the getters.
 * onDestroy disposes the interval, and updateNetworkQuality swaps the signal icon by level.
 */
package com.talnolin.cloundlink.module.meeting.ui.meeting_controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Constraints;

import com.allen.library.SuperButton;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.Platform;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MeetingTitleBarController extends ConstraintLayout implements IMeetingTitleController, View.OnClickListener {
    private ConstraintLayout clMeetingTitle;
    private ImageView minimizeBtn;
    private ImageView encryptedImage;
    private ImageView ivMeetingInfo;
    private TextView tvMeetingName;
    private SuperButton btnExit;
    private TextView tvMeetingCount;
    private TextView tvMeetingId;
    private TextView tvMeetingTimer;
    /**
     * Interval subscription created by startTimer and disposed by onDestroy; while it is non-null,
     * startTimer does nothing.
     */
    private Disposable subscribe;
    /**
     * Last formatted hour part. It is only written once the elapsed time reaches one hour, so
     * under an hour it keeps its earlier value, or null if it was never set.
     */
    private String hours;
    /**
     * Written on every normal render, but not when the time is negative or capped, since those
     * branches return early.
     */
    private String minutes;
    private String seconds;
    /**
     * 当前的网络状况
     */
    public static int currentNetLevel = 5;
    /**
     * Base elapsed time in seconds, read by updateTime and by every tick of startTimer. Changing
     * it while the timer runs shifts the shown time at the next tick, and a negative value renders
     * as 00:00:00.
     */
    private  long oldTime = 0;

    @Override
    public long getOldTime() {
        return oldTime;
    }

    @Override
    public void setOldTime(long oldTime) {
        this.oldTime = oldTime;
    }

    /**
     * Receives clicks and every rendered time. It may be null, and each call site checks for that.
     */
    private TitleClickListener titleClickListener;

    private Context context;

    public MeetingTitleBarController(Context context) {
        super(context);
        initView(context);
    }

    public MeetingTitleBarController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MeetingTitleBarController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Shared by all three constructors. The layout is inflated with this view as parent, so the
     * findViewById calls that follow resolve views inside the inflated toolbar.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.video_toolbar, this);
        clMeetingTitle = findViewById(R.id.meeting_title_cl);
        minimizeBtn = findViewById(R.id.iv);
        encryptedImage = findViewById(R.id.img_encryptedImage);
        ivMeetingInfo = findViewById(R.id.tv_meeting_info);
        tvMeetingName = findViewById(R.id.tv_meeting_name);
        tvMeetingCount = findViewById(R.id.tv_meeting_count);
        tvMeetingId = findViewById(R.id.tv_meeting_id);
        btnExit = findViewById(R.id.btn_exit);
        tvMeetingTimer = findViewById(R.id.tv_meeting_timer);
        minimizeBtn.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        findViewById(R.id.lin_titleInfo).setOnClickListener(this);
    }

    @Override
    public void inflaterRoot(ViewGroup viewGroup) {
        // Pins this bar full width to the parent's top. A parent that is neither a
        // ConstraintLayout nor a RelativeLayout does not get the bar added at all.
        if (viewGroup instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.startToStart = ConstraintSet.PARENT_ID;
            layoutParams.topToTop = ConstraintSet.PARENT_ID;
            viewGroup.addView(this, layoutParams);

        } else if (viewGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            viewGroup.addView(this, layoutParams);
        }
    }

    @Override
    public void hideMinBtn() {
        minimizeBtn.setVisibility(View.GONE);
    }

    @Override
    public void showMinBtn() {
        minimizeBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEnabledMinBtn(boolean enable) {
        minimizeBtn.setEnabled(enable);
    }

    @Override
    public void setTitleVisibility(int visibility) {
        clMeetingTitle.setVisibility(visibility);
    }
    @Override
    public void setTitleInfoVisibility(int visibility) {
        // Hides or shows the minimize button and the title info block together, whereas
        // setTitleVisibility acts on the whole title container.
        minimizeBtn.setVisibility(visibility);
        findViewById(R.id.lin_titleInfo).setVisibility(visibility);
    }

    @Override
    public int getTitleVisibility() {
        return clMeetingTitle.getVisibility();
    }

    @Override
    public void setExitText(String text) {
        this.btnExit.setText(text);
    }

    @Override
    public void theme(int theme) {

    }

    @Override
    public void displayMeetingName(String name) {
        this.tvMeetingName.setText(name);

    }

    @Override
    public String getMeetingName() {
        // Falls back to an empty string if the view reference is null.
        if (this.tvMeetingName == null) {
            return "";
        }
        return this.tvMeetingName.getText().toString();
    }

    @Override
    public void displayMeetingCount(String count) {
        // An empty count leaves the previous text in place, and count must not be null since
        // isEmpty is called on it; for example "5" shows "(5)".
        if (!count.isEmpty()) {
            this.tvMeetingCount.setText("(" + count + ")");
        }
    }

    @Override
    public void displayMeetingId(String meetingId) {
        this.tvMeetingId.setText(meetingId);
    }

    @Override
    public String getMeetingId() {
        if (this.tvMeetingId == null) {
            return "";
        }
        return this.tvMeetingId.getText().toString();
    }

    /**
     * Renders oldTime once without starting the interval, using the same branches as each tick in
     * startTimer.
     */
    @Override
    public void updateTime() {
        if (oldTime < 0) {
            setTimer("00:00:00");
            if (null != titleClickListener) {
                titleClickListener.timerCall(0, 0, 0);
            }
            return;
        }
        int minute = (int) (oldTime / 60);
        int second = 0;
        // Under an hour the hour part is fixed at zero; for example oldTime 125 gives minute 2 and
        // second 5.
        if (minute < 60) {
            second = (int) (oldTime % 60);
            setTimer("00:" + InvitedPointCallActivity.unitFormat(minute) + ":" + InvitedPointCallActivity.unitFormat(second));
            if (null != titleClickListener) {
                titleClickListener.timerCall(0, minute, second);
            }

        } else {
            int hour = minute / 60;
            // At 100 hours or more the display stays at 99:59:59 and the method returns before
            // minutes and seconds are cached.
            if (hour > 99) {
                setTimer("99:59:59");
                if (null != titleClickListener) {
                    titleClickListener.timerCall(99, 59, 59);
                }
                return;
            }
            minute = minute % 60;
            // Seconds are what remains after whole hours and minutes. For example, oldTime 3725
            // gives minute 62, then hour 1 and minute 2, and second 3725 - 3600 - 120 = 5.
            second = (int) (oldTime - hour * 3600 - minute * 60);
            setTimer(InvitedPointCallActivity.unitFormat(hour) + ":" + InvitedPointCallActivity.unitFormat(minute) + ":" + InvitedPointCallActivity.unitFormat(second));
            if (null != titleClickListener) {
                titleClickListener.timerCall(hour, minute, second);
            }
            hours = InvitedPointCallActivity.unitFormat(hour);
        }
        minutes = InvitedPointCallActivity.unitFormat(minute);
        seconds = InvitedPointCallActivity.unitFormat(second);
    }

    @Override
    public void startTimer() {
        // This guard keeps a second call from stacking another interval. After onDestroy the field
        // stays set, so calling this again does not restart the timer.
        if (subscribe == null) {
            // The interval is subscribed on the io scheduler and observed on the main thread, so
            // the view and listener updates in the lambda run on the UI thread.
            subscribe = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                // The interval emits 0 first with no delay, so the first tick shows oldTime
                // itself, then oldTime + 1, and so on, once per second.
                Long cutTime = aLong + oldTime;
                if (cutTime < 0) {
                    setTimer("00:00:00");
                    if (null != titleClickListener) {
                        titleClickListener.timerCall(0, 0, 0);
                    }
                    return;
                }
                int minute = (int) (cutTime / 60);
                int second = 0;
                if (minute < 60) {
                    second = (int) (cutTime % 60);
                    setTimer("00:" + InvitedPointCallActivity.unitFormat(minute) + ":" + InvitedPointCallActivity.unitFormat(second));
                    if (null != titleClickListener) {
                        titleClickListener.timerCall(0, minute, second);
                    }
                } else {
                    int hour = minute / 60;
                    // Same cap as in updateTime: from 100 hours on, only the capped value is shown
                    // and reported.
                    if (hour > 99) {
                        setTimer("99:59:59");
                        if (null != titleClickListener) {
                            titleClickListener.timerCall(99, 59, 59);
                        }
                        return;
                    }
                    minute = minute % 60;
                    second = (int) (cutTime - hour * 3600 - minute * 60);
                    setTimer(InvitedPointCallActivity.unitFormat(hour) + ":" + InvitedPointCallActivity.unitFormat(minute) + ":" + InvitedPointCallActivity.unitFormat(second));
                    if (null != titleClickListener) {
                        titleClickListener.timerCall(hour, minute, second);
                    }
                    hours = InvitedPointCallActivity.unitFormat(hour);
                }
                minutes = InvitedPointCallActivity.unitFormat(minute);
                seconds = InvitedPointCallActivity.unitFormat(second);
            });
        }
    }

    @Override
    public void hideEncryptedImage() {
        if (encryptedImage != null) {
            encryptedImage.setVisibility(GONE);
        }
    }

    /**
     * Only sets the text. Both timer paths call it before notifying the listener.
     */
    @Override
    public void setTimer(String timer) {
        tvMeetingTimer.setText(timer);
    }

    @Override
    public String getHours() {
        return hours;
    }

    @Override
    public String getMinutes() {
        return this.minutes;
    }

    @Override
    public String getSeconds() {
        return this.seconds;
    }

    @Override
    public void onDestroy() {
        // Disposing stops further ticks, which would otherwise keep writing to the views and
        // calling the listener.
        if (subscribe != null) {
            if (!subscribe.isDisposed()) {
                subscribe.dispose();
            }
        }
    }

    @Override
    public void updateNetworkQuality(int netLevel, boolean Isdefault) {
        // Logs both the stored level and the incoming one before an icon is chosen.
        LogUtil.logTagged("update Network Quality title",
                "current NetLevel: " + currentNetLevel + " net Level: " + netLevel);
        // With Isdefault the icon is always set, and each change goes through Platform.runUi.
        // Levels 4 to 5 map to excellent, 2 to 3 to good and 1 to medium. Any other level,
        // including 0, negatives and values above 5, falls back to excellent.
        if (Isdefault) {
            if (netLevel > 3 && netLevel <= 5) {
                Platform.runUi(() -> ivMeetingInfo.setImageResource(R.mipmap.network_signal_quality_excellent));
            } else if (netLevel <= 3 && netLevel > 1) {
                Platform.runUi(() -> ivMeetingInfo.setImageResource(R.mipmap.network_signal_quality_good));
            } else if (netLevel <= 1 && netLevel > 0) {
                Platform.runUi(() -> ivMeetingInfo.setImageResource(R.mipmap.network_signal_quality_medium));
            } else {
                Platform.runUi(() -> ivMeetingInfo.setImageResource(R.mipmap.network_signal_quality_excellent));
            }
        } else {
            // Without Isdefault, the same mapping runs only when netLevel differs from the static
            // currentNetLevel, which starts at 5. For example, a level 5 report is skipped while
            // currentNetLevel is 5.
            if (currentNetLevel != netLevel) {
                if (netLevel > 3 && netLevel <= 5) {
                    Platform.runUi(() -> ivMeetingInfo.setImageResource(R.mipmap.network_signal_quality_excellent));
                } else if (netLevel <= 3 && netLevel > 1) {
                    Platform.runUi(() -> ivMeetingInfo.setImageResource(R.mipmap.network_signal_quality_good));
                } else if (netLevel <= 1 && netLevel > 0) {
                    Platform.runUi(() -> ivMeetingInfo.setImageResource(R.mipmap.network_signal_quality_medium));
                } else {
                    Platform.runUi(() -> ivMeetingInfo.setImageResource(R.mipmap.network_signal_quality_excellent));
                }
            }
        }
    }

    @Override
    public void setTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the listener, and nothing happens when no listener is set.
        switch (v.getId()) {
            case R.id.iv:
                if (null != titleClickListener) {
                    titleClickListener.minimizeClick();
                }
                break;
            case R.id.btn_exit:
                if (null != titleClickListener) {
                    titleClickListener.exit();
                }
                break;
            case R.id.lin_titleInfo:
                if (null != titleClickListener) {
                    titleClickListener.titleInfoClick();
                }
            default:
                break;
        }
    }
}
