/*
 * A ViewPager that screens touch events before normal dispatch. ACTION_DOWN is refused while
 * MeetingController's isCanScroll is false and otherwise records the start X. ACTION_MOVE lets an
 * optional CanRightScrollListener veto moves to the left and blocks left swipes on the last page.
 * Returning false drops the event instead of passing it to ViewPager.
 */
package com.talnolin.cloundlink.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;

/**
 * 可限制滑动的ViewPager：会议不允许滑动时不响应，最后一页不能继续左滑
 */
public class CustomViewPager extends ViewPager {

    private float startX;
    private float beforeX;
    private CanRightScrollListener canRightScrollListener;

    public void setCanRightScrollListener(CanRightScrollListener canRightScrollListener) {
        this.canRightScrollListener = canRightScrollListener;
    }

    public CustomViewPager(Context context) {
        super(context);
    }
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 处理touchevent事件，返回false时不再处理该事件
     * @param event 触摸事件
     * @return 是否处理该事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(!MeetingController.getInstance().isCanScroll){
                    return false;
                }
                // The cast drops the fraction, so a touch at 120.7 starts at 120 while beforeX
                // keeps 120.7.
                startX = (int) event.getX();
                beforeX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from beforeX. For example, beforeX 200 and X 180 give -20;
                // if the listener returns true, that move is dropped. beforeX moves forward only
                // when the listener returns true and the delta is zero or positive.
                if(canRightScrollListener != null && canRightScrollListener.noRightScroll(event.getX() - beforeX)){
                    if(event.getX() - beforeX < 0){
                        return false;
                    }else{
                        beforeX = event.getX();
                    }
                }
                // A positive value means the finger is left of where it went down. When the
                // current item is the adapter's last index (count - 1), that move is dropped.
                if (startX - event.getX() > 0){
                    //左滑
                    if(getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1){
                        return false;
                    }
                }
                break;
            default:break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * Receives the horizontal change since beforeX and returns true to restrict the move.
     */
    public interface CanRightScrollListener{
        boolean noRightScroll(float x);
    }
}
