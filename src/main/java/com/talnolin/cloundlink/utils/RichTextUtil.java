/*
 * Appends " New" to the given text and applies a RadiusBackgroundSpan, built from red, white, 25
 * and 16sp in pixels, to the appended word only.
 */
package com.talnolin.cloundlink.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;

import com.talnolin.cloundlink.view.RadiusBackgroundSpan;

public class RichTextUtil {
    public static SpannableString getNewText(String content){
        SpannableString spanStr = new SpannableString(content+" "+"New");

        // The span starts after content plus the space, so for "Inbox" it covers indexes 6 to 9,
        // the word "New".
        spanStr.setSpan(new RadiusBackgroundSpan(Color.RED,Color.WHITE,25, ScreenUtil.sp2px(16)),
                (content+" ").length(), spanStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return spanStr;
    }
}
