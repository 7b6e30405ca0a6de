package com.ixtanex.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.ixtanex.common.CommonApp;

/**
 * Short toasts on the application context; safe to call from any thread.
 */
public class ToastUtil {
    public static void toast(String message) {
        show(message, false);
    }

    /** The same toast placed in the middle of the screen. */
    public static void toastCentre(String message) {
        show(message, true);
    }

    private static void show(String message, boolean centre) {
        Runnable run = () -> {
            Toast toast = Toast.makeText(CommonApp.instance, message, Toast.LENGTH_SHORT);
            if (centre) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }
}
