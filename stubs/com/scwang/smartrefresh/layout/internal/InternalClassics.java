// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

/** Header/footer body: a spinning indicator centred in a strip. */
public abstract class InternalClassics extends FrameLayout implements RefreshInternal {
    protected final ProgressBar progress;

    protected InternalClassics(Context context) {
        super(context);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        // The library's classic header and footer also show a title text and an arrow beside the
        // spinner. This stub has only the spinner, which turns without stopping.
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(colors[1]));
        }
    }
}
