package com.talnolin.cloundlink.utils;

import android.text.TextUtils;

public class MemberUtil {
    /** True when both are the same number once any "@domain" part is dropped. */
    public static boolean numberEquals(String a, String b) {
        return !TextUtils.isEmpty(a) && UIUtil.getFormatNumber(a).equals(UIUtil.getFormatNumber(b));
    }
}
