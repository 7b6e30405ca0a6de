/*
 * Detects the device maker from Build.MANUFACTURER, ignoring case, and asks that maker's system
 * whether this app may start activities from the background. Each check returns false on any error
 * or missing data, so false means "not allowed or not known".
 */
package com.talnolin.cloundlink.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import java.lang.reflect.Method;

/**
 * Vendor ROM checks for the "start activities from the background" permission.
 */
public class RomUtil {
    /** App-op of that permission on MIUI. */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean canBackStartForXiaoMi(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow with an int op code is not public API, so it is looked up by
            // reflection. A missing method, a null service or any invocation error lands in the
            // catch and gives false. Only a result equal to MODE_ALLOWED gives true.
            Method check = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Object mode = check.invoke(ops, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
        } catch (Exception e) {
            return false;
        }
    }

    /** Reads the vivo permission provider; state 0 means allowed. */
    public static boolean canBackStartForVivo(Context context) {
        // Queries the maker's permission content provider for this package's row. If the provider
        // is absent, returns no row, or lacks the "currentstate" column, the method logs the
        // problem or falls through, and returns false.
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
        try (Cursor cursor = context.getContentResolver().query(uri, null, "pkgname = ?",
                new String[]{context.getPackageName()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow("currentstate")) == 0;
            }
        } catch (Exception e) {
            LogUtil.e("RomUtil", "canBackStartForVivo " + e.getMessage());
        }
        return false;
    }
}
