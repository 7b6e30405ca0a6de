/*
 * Click listener that drops any click arriving within one second of the last accepted click.
 */
package com.talnolin.cloundlink.listener;

import android.view.View;

import java.util.Calendar;

/**
 * <p>描述：自定义防重复点击监听 </p>
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the one-second window is shared by every instance; a click on one button also
     * blocks clicks on other buttons using this class.
     */
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The time is updated only when a click is accepted. For example, clicks at 0, 600 and
        // 1100 ms fire at 0 and 1100.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);

}
