/*
 * Stand-in for RegexEditText (com.hjq.widget), written from this project's callers: an EditText
 * that refuses any edit whose resulting text does not match its input rule, taken from the XML
 * attribute app:regexType (mobile, count) or app:inputRegex.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;
import java.util.regex.Pattern;

public class RegexEditText extends AppCompatEditText {

    /** 手机号：1 开头，最多 11 位 */
    private static final String REGEX_MOBILE = "1\\d{0,10}";
    /** 数量：0，或不以 0 开头的整数 */
    private static final String REGEX_COUNT = "0|[1-9]\\d*";

    private Pattern mPattern;

    public RegexEditText(Context context) {
        this(context, null);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RegexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            return;
        }
        // 不依赖 App 的 R 类：按名字取属性 id（obtainStyledAttributes 要求 id 升序）
        String pkg = context.getPackageName();
        int regexId = getResources().getIdentifier("inputRegex", "attr", pkg);
        int typeId = getResources().getIdentifier("regexType", "attr", pkg);
        int[] sorted = {regexId, typeId};
        Arrays.sort(sorted);
        TypedArray array = context.obtainStyledAttributes(attrs, sorted);
        int regexIndex = Arrays.binarySearch(sorted, regexId);
        int typeIndex = Arrays.binarySearch(sorted, typeId);
        String regex = null;
        if (regexId != 0 && array.hasValue(regexIndex)) {
            regex = array.getString(regexIndex);
        } else if (typeId != 0 && array.hasValue(typeIndex)) {
            switch (array.getInt(typeIndex, 0)) {
                case 1:
                    regex = REGEX_MOBILE;
                    break;
                case 2:
                    regex = REGEX_COUNT;
                    break;
                default:
                    break;
            }
        }
        array.recycle();
        if (regex != null && !regex.isEmpty()) {
            mPattern = Pattern.compile(regex);
            InputFilter[] filters = getFilters();
            InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
            all[filters.length] = this::filter;
            setFilters(all);
        }
    }

    /** 拼出修改后的文本，不符合规则就保持原样 */
    private CharSequence filter(CharSequence source, int start, int end,
                                android.text.Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || mPattern.matcher(result).matches()) {
            return null;
        }
        return dest.subSequence(dstart, dend);
    }
}
