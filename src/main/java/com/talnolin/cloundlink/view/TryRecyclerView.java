/*
 * A RecyclerView whose layout pass catches any exception and prints it rather than letting it
 * propagate to the view hierarchy.
 */
package com.talnolin.cloundlink.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class TryRecyclerView extends RecyclerView {


    public TryRecyclerView(Context context) {
        super(context);
    }

    public TryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TryRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // When this throws, children keep whatever positions the failed pass left them in.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
