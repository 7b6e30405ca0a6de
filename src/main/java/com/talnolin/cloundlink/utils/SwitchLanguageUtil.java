package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.talnolin.cloundlink.service.KillSelfService;

import java.util.Locale;

/**
 * Applies the language saved under MYSPUtils "language" and restarts the app after a change.
 */
public class SwitchLanguageUtil {
    private static final long RESTART_DELAY_MS = 1000;

    public static void changeToEnglish(Context context) {
        apply(context, Locale.ENGLISH);
    }

    public static void changeToChinese(Context context) {
        apply(context, Locale.SIMPLIFIED_CHINESE);
    }

    /** The default is set too, because BaseActivity.getResources resets the configuration to it. */
    private static void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static Locale getLocale(Configuration configuration) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? configuration.getLocales().get(0) : configuration.locale;
    }

    /** KillSelfService relaunches the app after the delay; this process then ends. */
    public static void restartApplication(Context context) {
        Intent intent = new Intent(context, KillSelfService.class);
        intent.putExtra("PackageName", context.getPackageName());
        intent.putExtra("Delayed", RESTART_DELAY_MS);
        context.startService(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
