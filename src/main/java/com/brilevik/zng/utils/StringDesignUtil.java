/*
 * Colours the first occurrence of a keyword inside a text, for display in a TextView.
 */
package com.brilevik.zng.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 文本中关键字变色
 */
public class StringDesignUtil {

    /**
     * 把 text 中第一次出现的 keyword 设为 color（如 "#185af0"）；找不到时原样返回
     */
    public static Spanned getSpanned(String text, String keyword, String color) {
        SpannableString spannable = new SpannableString(text);
        // A null or empty keyword gives -1, so no span is set. indexOf finds only the first match:
        // text "abcab" with keyword "ab" colours indices 0 to 2, exclusive of 2.
        int start = keyword == null || keyword.isEmpty() ? -1 : text.indexOf(keyword);
        if (start >= 0) {
            // parseColor throws IllegalArgumentException for an unparsable colour, but it runs
            // only when a match exists.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                    start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
