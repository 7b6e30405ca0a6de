/*
 * A RelativeLayout that lets its child local_video be dragged around inside its bounds and tapped
 * as a button. ViewDragHelper decides from touch events whether to intercept, clamps every move to
 * the parent's edges and records the last position. Each layout pass calls restorePosition, which
 * puts the child back at that recorded spot. On the first pass it uses a default spot at the right
 * edge, two thirds of the way down. Clicks on the child are forwarded to the listener given to
 * setOnClickListener.
 */
package com.talnolin.cloundlink.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;
import androidx.customview.widget.ViewDragHelper;

import com.talnolin.cloundlink.R;

/**
 * 用于拖拽移动小窗并响应点击的布局
 */
public class VDHRelativiLayout extends RelativeLayout {

    /**
     * -1 on both axes marks that no position has been set yet; restorePosition then picks the
     * default.
     */
    float mLastX = -1;
    float mLastY = -1;
    private FrameLayout local_video;
    private View.OnClickListener mOnClickListener;
    /**
     * Every child can be captured, and each one is cast to FrameLayout and stored as local_video.
     * Any draggable child must therefore be a FrameLayout, and the last one dragged is the one
     * restorePosition moves.
     */
    ViewDragHelper dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View view, int i) {
            local_video = (FrameLayout) view;
            return true;
        }


        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the child fully inside vertically. With a parent height of 1000 and a child
            // height of 200, a requested top of 900 becomes 800 and a top of -50 becomes 0.
            if (top > (getHeight() - child.getMeasuredHeight())) {
                top = getHeight() - child.getMeasuredHeight();
            } else if (top < 0) {
                top = 0;
            }
            return top;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (left > (getWidth() - child.getMeasuredWidth())) {
                left = getWidth() - child.getMeasuredWidth();
            } else if (left < 0) {
                left = 0;
            }
            return left;
        }

        // A range above zero tells ViewDragHelper that the child can move on this axis, which lets
        // it capture a drag that starts on a clickable child.
        @Override
        public int getViewHorizontalDragRange(View child) {
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        // Saves the position so that the next layout pass, which would otherwise reapply the
        // RelativeLayout rules, keeps the child where it was dropped.
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            mLastX = changedView.getX();
            mLastY = changedView.getY();
        }
    });


    public VDHRelativiLayout(Context context) {
        super(context);

    }

    public VDHRelativiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On up or cancel the drag is reset and the event is not intercepted, so a tap without
        // movement still reaches the child's click listener.
        int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps move events arriving for this gesture so the drag helper can follow
        // it.
        dragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * super.onLayout places the child by its layout rules, and restorePosition then overrides that
     * with the saved or default position.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        restorePosition();
    }

    /**
     * The layout must contain a FrameLayout with id local_video. Its clicks call mOnClickListener
     * with no null check, so the listener has to be set before the first tap.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        local_video = findViewById(R.id.local_video);
        local_video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onClick(v);
            }
        });

    }

    /**
     * Default example: in a 1080 by 1920 parent with a 300-wide child, x becomes 780 and y becomes
     * 1280. Later calls reuse the coordinates saved while dragging.
     */
    public void restorePosition() {
        if (local_video != null) {
            //在第一次且使用默认位置时需要初始化位置
            if (mLastX == -1 && mLastY == -1) {
                mLastX = getMeasuredWidth() - local_video.getMeasuredWidth();
                mLastY = getMeasuredHeight() * 2 / 3;
            }
            local_video.layout((int) mLastX, (int) mLastY, (int) mLastX + local_video.getMeasuredWidth(), (int) mLastY + local_video.getMeasuredHeight());
        }
    }


    /**
     * The listener is only stored and then called for clicks on local_video; it is never
     * registered on this layout, so taps on the layout background do not trigger it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mOnClickListener = l;
    }
}
