/*
 * Click listener that forwards a click to singleClick only if at least delay milliseconds have
 * passed since the previous click.
 */
package com.talnolin.cloundlink.listener;

import android.view.View;

/**
 * <p>描述：自定义防HUI重复点击监听</p>
 */
public abstract class OnClickEvent implements View.OnClickListener {


    /**
     * 两次点击按钮之间的点击间隔不能少于delay毫秒
     */
    private  long delay;
    public OnClickEvent(long delay) {
        this.delay = delay;
    }


    /**
     * Static, so every instance shares one timestamp, whatever delay each one was built with.
     */
    private static  long lastTime;

    @Override
    public void onClick(View v) {
        if (onMoreClick(v)) return;
        singleClick(v);
    }

    private  boolean onMoreClick(View v) {
        //两次点击按钮之间的点击间隔不能少于delay毫秒
        boolean flag = (System.currentTimeMillis() - lastTime) < delay;
        // The time is updated even for a rejected click. With a delay of 500, clicks at 0, 400 and
        // 800 ms fire only at 0.
        lastTime = System.currentTimeMillis();
        return flag;
    }

    public abstract void singleClick(View v);


}
