// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
    }

    /** Indicator size in dp. */
    public ClassicsFooter setDrawableSize(float dp) {
        // The library's setDrawableSize also resizes the arrow image, but this stub has no arrow,
        // so only the spinner is resized.
        ViewGroup.LayoutParams lp = progress.getLayoutParams();
        lp.width = lp.height = (int) (dp * getResources().getDisplayMetrics().density);
        progress.setLayoutParams(lp);
        return this;
    }
}
