package com.talnolin.cloundlink.utils;

import java.security.SecureRandom;
import java.util.Locale;

public class MathUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Six random digits, e.g. for a meeting password. */
    public static String getRandom6Int() {
        return String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
    }

    /** The value in hex for logs, e.g. 50331749 gives "0x3000065". */
    public static String TenToHex(int value) {
        return "0x" + Integer.toHexString(value);
    }
}
