/*
 * Touch listener that drags a view with the finger and keeps it inside the bounds that UIUtil
 * reports.
 */
package com.talnolin.cloundlink.listener;

import android.view.MotionEvent;
import android.view.View;

import com.talnolin.cloundlink.utils.UIUtil;

public class OnDragTouchListener implements View.OnTouchListener {

    float mLocalX;
    float mLocalY;
    private float maxWidth;
    private float maxHeight;
    private float viewWidth;
    private float viewHeight;

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Stores the offset between the view's corner and the finger, so the view keeps
                // its grip point instead of jumping to put its corner under the finger.
                mLocalX = view.getX() - event.getRawX();
                mLocalY = view.getY() - event.getRawY();

                maxWidth = UIUtil.getMaxWidth(view.getContext());
                maxHeight = UIUtil.getMaxHeight(view.getContext());

                viewWidth = view.getWidth();
                viewHeight = view.getHeight();

                break;

            case MotionEvent.ACTION_UP:
                break;

            case MotionEvent.ACTION_MOVE:

                float newX = mLocalX + event.getRawX();
                float newY = mLocalY + event.getRawY();

                // Clamps the position to the range 0 to max minus view size. With maxWidth 1080
                // and viewWidth 200, newX 950 becomes 880.
                if (newX < 0) {
                    newX = 0;
                } else if (newX + viewWidth > maxWidth) {
                    newX = maxWidth - viewWidth;
                }

                if (newY < 0) {
                    newY = 0;
                } else if (newY + viewHeight > maxHeight) {
                    newY = maxHeight - viewHeight;
                }
                // A zero-duration animation moves the view at once to the clamped position.
                view.animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start();
                break;
            default:
                // Returning false for other actions leaves them to other handlers; DOWN, UP and
                // MOVE are consumed.
                return false;
        }

        return true;

    }
}
