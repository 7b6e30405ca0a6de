package com.huawei.ecterminalsdk.base;

import java.util.List;
import java.util.function.Supplier;

/**
 * Log helpers for the SDK beans.
 */
public class TsdkLogHelper {
    /**
     * Masks personal data for logs: only the first and last two characters of the text form stay,
     * values of up to four characters become "****". For example "13800001234" gives "13****34".
     */
    public static Supplier<String> sensitiveInfoFilter(Object info) {
        String text = String.valueOf(info);
        String masked = text.length() <= 4 ? "****"
                : text.substring(0, 2) + "****" + text.substring(text.length() - 2);
        return () -> masked;
    }

    /**
     * Prints a list through its elements' toString; null gives "null".
     */
    public static String listMakeUp(List<?> list) {
        return String.valueOf(list);
    }
}
