package com.talnolin.cloundlink.utils;

import android.content.Context;

/**
 * The application context for code that has none at hand.
 */
public class LocContext {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }
}
