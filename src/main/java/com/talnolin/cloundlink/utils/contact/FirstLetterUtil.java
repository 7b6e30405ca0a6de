package com.talnolin.cloundlink.utils.contact;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.Locale;

/**
 * Pinyin of names for grouping and sorting contacts.
 */
public class FirstLetterUtil {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** Upper-case initial of the first character ("张三" gives "Z", "bob" gives "B"); "#" when it is no letter. */
    public static String getFirstLetter(String name) {
        String trimmed = name == null ? "" : name.trim();
        if (trimmed.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(pinyin(trimmed.charAt(0)).charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** The pinyin of every Chinese character, other characters as they are ("张三a" gives "zhangsana"). */
    public static String getAllPinYin(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            sb.append(pinyin(name.charAt(i)));
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    private static String pinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (Exception e) {
            // not a Hanzi reading pinyin4j knows: keep the character
        }
        return String.valueOf(c);
    }
}
