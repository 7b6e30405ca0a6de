package com.ixtanex.common;

import android.app.Application;

/**
 * The Application of the shared modules (share, toast), set once by the app at start.
 */
public class CommonApp {
    public static Application instance;

    public static void init(Application application) {
        instance = application;
    }
}
