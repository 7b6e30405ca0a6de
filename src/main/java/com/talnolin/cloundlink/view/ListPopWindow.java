/*
 * Builds a popup menu of full-width rows, one per label in the given list, each 48 dp tall with a
 * bottom divider line. Labels and listeners are paired by position: tapping a row dismisses the
 * popup and then calls the listener with the same index as that row's label. Row text colour
 * depends on the meeting's chairman state. The raise-hand row is bright only when a chairman
 * exists, the apply-for-chairman row is bright only when none exists, and every other row is
 * always bright.
 */
package com.talnolin.cloundlink.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.utils.ScreenUtil;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ListPopWindow extends BasePopupWindow {
    public ListPopWindow(Context context, List<String> mDatas, View.OnClickListener... mListeners) {
        super(context);
        // The content view has to be set first, because the lookup of the pop container on the
        // next line searches it.
        setContentView(onCreateContentView());
        LinearLayout mPop = findViewById(R.id.pop);
        for (int i = 0; i < mDatas.size(); i++) {
            final SuperTextView textView = new SuperTextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dp2ps(context, 48));
            textView.setLayoutParams(params);
            textView.setCenterString(mDatas.get(i));
            setTextColor(context, textView, mDatas.get(i));
            textView.setBottomDividerLineColor(context.getResources().getColor(R.color.video_line));
            // 2: 底部分割线
            textView.setDividerLineType(2);
            // The loop counter is copied into a local the lambda can capture, so each row keeps
            // its own index.
            int index = i;
            textView.setOnClickListener((View v) -> {
                dismiss();
                // The popup closes before the caller's handler runs; for example, the row for
                // label 2 calls mListeners[2], so there must be at least as many listeners as
                // labels.
                mListeners[index].onClick(v);
            });
            mPop.addView(textView);
        }
    }

    /**
     * 修改字体颜色,根据主持人是否存在
     */
    private void setTextColor(Context context, SuperTextView textView, String data) {
        // Labels are compared against localized resource strings, so a row is recognised only when
        // its text matches the string for the app's current language exactly.
        if (data.equals(context.getString(R.string.cloudLink_meeting_raiseHand))) {
            if (MeetingController.getInstance().isHasChairman()){
                textView.setCenterTextColor(context.getResources().getColor(R.color.textWhiteColor));
            }else {
                textView.setCenterTextColor(context.getResources().getColor(R.color.video_line));
            }
        }else if(data.equals(context.getString(R.string.cloudLink_meeting_applicationChairman))){
            if (!MeetingController.getInstance().isHasChairman()){
                textView.setCenterTextColor(context.getResources().getColor(R.color.textWhiteColor));
            }else {
                textView.setCenterTextColor(context.getResources().getColor(R.color.video_line));
            }
        }else {
            textView.setCenterTextColor(context.getResources().getColor(R.color.textWhiteColor));
        }
    }

    /**
     * The inflated list_popwindow layout must contain the LinearLayout with id pop that the
     * constructor fills with rows.
     */
    public View onCreateContentView() {
        return createPopupById(R.layout.list_popwindow);
    }
}
