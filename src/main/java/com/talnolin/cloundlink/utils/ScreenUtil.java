/*
 * Converts dp and sp sizes to whole pixels.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class ScreenUtil {
    /** dp to pixels. */
    public static int dp2ps(Context context, int dp) {
        // The result is rounded to the nearest pixel. For example, 16 dp at density 2.0 gives 32
        // px, and 15 dp at density 1.5 gives 22.5, which rounds to 23.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** sp to pixels with the system metrics. */
    public static int sp2px(int sp) {
        // Uses the system's display metrics, so it needs no context. It follows the system font
        // scale, not any per-app configuration.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
    }
}
