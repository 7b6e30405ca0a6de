/*
 * A vertical or horizontal list layout manager that survives failures from the base class instead
 * of crashing the app. Errors during child layout are logged and dropped, and an out-of-range
 * index during vertical scrolling yields no scroll. Predictive item animations are turned off.
 */
package com.talnolin.cloundlink.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性布局管理器
 */

public class TryLinearLayoutManager extends LinearLayoutManager {

    public TryLinearLayoutManager(Context context) {
        super(context);
    }

    public TryLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public TryLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any exception from the base layout pass is caught and logged, so that pass ends with
        // whatever children were already placed.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Log.d("HWCloudLink", "onLayoutChildren: ");
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returned unchanged when scrolling throws, meaning zero pixels consumed, so the list
        // simply does not move.
        int height = 0;
        try {
            height = super.scrollVerticallyBy(dy, recycler, state);
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        return height;

    }

    /**
     * Returning false keeps the RecyclerView from running the extra pre-layout pass used for
     * predictive animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

}
