/*
 * Calls onDoubleClick when two clicks come less than 1000 ms apart.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_TIME = 1000;
    /**
     * This is static, so all instances share it, and clicks on different views can pair up.
     */
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < DOUBLE_TIME) {
            onDoubleClick(v);
        }
        // The time is stored on every click, so three quick clicks trigger onDoubleClick twice.
        lastClickTime = currentTimeMillis;
    }

    public abstract void onDoubleClick(View v);
}
