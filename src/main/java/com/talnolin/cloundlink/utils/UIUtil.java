/*
 * Gathers stateless helpers used across the screens: running work on the main thread, reading and
 * measuring text, reading login settings, version comparison, and display formatting of numbers
 * and search hits. The only shared state is lastClickTime, which isFastClick reads and updates
 * under the class lock. The text-length helpers count UTF-8 bytes, not characters, so the length
 * check and the truncation agree with each other.
 */
package com.talnolin.cloundlink.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.bean.meeting.Member;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Small UI and text helpers shared by the screens.
 */
public class UIUtil {
    /** loginServerType that LoginManger stores under Constant.SERVICE_TYPE for a 3.0 server. */
    private static final int SERVICE_TYPE_3 = 4;
    /** Constant.AUTH_TYPE value of a domain (AD) account; 1 is the local-password account. */
    private static final int AUTH_TYPE_AD = 2;
    /**
     * Minimum gap between two accepted clicks, measured on the time since boot.
     */
    private static final int FAST_CLICK_MS = 1000;
    private static long lastClickTime;

    /**
     * On the main thread the runnable runs at once, before this method returns. From any other
     * thread it is posted and runs later, so the caller must not rely on it having finished.
     */
    public static void runUI(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(getText(editText));
    }

    /**
     * A null field or null text gives "". Surrounding spaces are trimmed, so a field containing
     * only spaces counts as empty in isEmpty.
     */
    public static String getText(EditText editText) {
        return editText == null || editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /**
     * When no server type has been stored yet, the default 0 makes this false.
     */
    public static boolean isService3() {
        return EncryptedSPTool.getInt(Constant.SERVICE_TYPE, 0) == SERVICE_TYPE_3;
    }

    /**
     * When no auth type has been stored yet, the default 0 makes this false.
     */
    public static boolean isAuthTypeAD() {
        return EncryptedSPTool.getInt(Constant.AUTH_TYPE, 0) == AUTH_TYPE_AD;
    }

    /** True when the click may go on: at least FAST_CLICK_MS (time since boot) since the last accepted click. */
    public static synchronized boolean isFastClick() {
        // Example: a click at 5000 ms is accepted. One at 5600 ms is refused, because 600 < 1000,
        // and lastClickTime stays at 5000. A click at 6000 ms is accepted again. elapsedRealtime
        // is used so changes to the wall clock cannot affect the check.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * STARTED or RESUMED means at least one activity of the process is started. While the app is
     * in the background, the state is CREATED, which gives false.
     */
    public static boolean isForeground() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    public static boolean isScreenOff() {
        // Before App has an instance, this reports the screen as on.
        return App.getInstance() != null && !App.getInstance().isScreenOn;
    }

    public static boolean isIPv6(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        String host = address.replace("[", "").replace("]", "");
        return host.indexOf(':') != host.lastIndexOf(':') && host.matches("[0-9a-fA-F:.%]+");
    }

    public static Context getContext() {
        return App.getContext();
    }

    /**
     * Returns "" when the package info cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /** 1 if v1 is newer than v2, -1 if older, 0 if equal; dotted parts compare as numbers. */
    public static int compareVersion(String v1, String v2) {
        // A null or blank version becomes [""], which counts as 0. Example: "1.10" against "1.9"
        // compares 10 with 9 and gives 1. "1.2" against "1.2.0" pads the missing part with 0 and
        // gives 0.
        String[] a = (v1 == null ? "" : v1.trim()).split("\\.");
        String[] b = (v2 == null ? "" : v2.trim()).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? leadingNumber(a[i]) : 0;
            long y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String part) {
        // Keeps only the leading digits: "3-beta" gives 3, and "rc1" gives 0. At most 18 digits
        // are parsed, so parseLong cannot overflow a long.
        String digits = part.replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
    }

    /** Groups a number in threes for display: "123456789" gives "123 456 789". */
    public static String splitString(String number) {
        // Groups are counted from the left, so a length that is not a multiple of three leaves a
        // short last group: "12345" gives "123 45".
        if (number == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            if (i > 0 && i % 3 == 0) {
                sb.append(' ');
            }
            sb.append(number.charAt(i));
        }
        return sb.toString();
    }

    /** A name or number for display: null gives "", and a SIP domain part after '@' is dropped. */
    public static String formName(String name) {
        return getFormatNumber(name);
    }

    /** The number without its "@domain" part, e.g. "1001@example.org" gives "1001". */
    public static String getFormatNumber(String number) {
        if (number == null) {
            return "";
        }
        // Everything from the first '@' onward is removed. A string starting with '@' therefore
        // becomes "".
        int at = number.indexOf('@');
        return at >= 0 ? number.substring(0, at) : number;
    }

    /** The account made safe for a file name: characters other than letters, digits, '.', '-' and '_' become '_'. */
    public static String getFeedbackAccount(String account) {
        // Example: "a b/c@d" gives "a_b_c_d". Null gives "".
        return account == null ? "" : account.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** Length in UTF-8 bytes, the unit of the server's name and subject limits. */
    public static int getStringCharCount(String text) {
        return text == null ? 0 : text.getBytes(StandardCharsets.UTF_8).length;
    }

    /** The longest prefix of text whose UTF-8 length stays within maxCount. */
    public static String subStringForCharCount(int maxCount, String text) {
        // The loop works by code point, so a surrogate pair, such as an emoji, is never cut in
        // half. Example with maxCount 5: "ab中文" counts a=1, b=1 and 中=3 for a total of 5, then 文
        // would reach 8, so the result is "ab中". A maxCount of 0 or less gives "".
        if (text == null) {
            return "";
        }
        int count = 0;
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            count += new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8).length;
            if (count > maxCount) {
                break;
            }
            i += Character.charCount(cp);
        }
        return text.substring(0, i);
    }

    /**
     * The subject is measured in UTF-8 bytes, the same unit used by getStringCharCount and
     * subStringForCharCount.
     */
    public static int getSubjectLength(String subject) {
        return getStringCharCount(subject);
    }

    /** The text with each case-insensitive occurrence of keyword coloured. */
    public static CharSequence searchChangeColor(String keyword, String text) {
        // Null text gives "". An empty keyword returns the text with no colour.
        if (text == null) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return span;
        }
        String lower = text.toLowerCase();
        String key = keyword.toLowerCase();
        // The search resumes after the end of each match, so matches never overlap: keyword "aa"
        // in "aaaa" colours positions 0–2 and 2–4, two spans.
        for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
            span.setSpan(new ForegroundColorSpan(Color.rgb(0x1E, 0x6F, 0xD9)), i, i + key.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** True when both lists hold the same numbers in the same order. */
    public static boolean compareList(List<Member> a, List<Member> b) {
        // Two null lists are equal. A null list and a non-null list are not.
        if (a == null || b == null) {
            return a == b;
        }
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            // Only the numbers are compared, and TextUtils.equals treats two null numbers as
            // equal.
            if (!TextUtils.equals(a.get(i).getNumber(), b.get(i).getNumber())) {
                return false;
            }
        }
        return true;
    }

    public static void disableCopyAndPaste(EditText editText) {
        // Returning false from onCreateActionMode cancels the action mode, so no cut, copy or
        // paste menu appears. Together with disabling long click and selection, the field offers
        // no clipboard actions.
        ActionMode.Callback none = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(none);
        editText.setCustomInsertionActionModeCallback(none);
    }

    /**
     * Hidden views use GONE, so they give up their space. An id not found in the activity is
     * ignored.
     */
    public static void setVisibility(Activity activity, int viewId, boolean visible) {
        View view = activity.findViewById(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The size is in pixels of the current display metrics, which swap with the device's
     * orientation.
     */
    public static float getMaxWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getMaxHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
