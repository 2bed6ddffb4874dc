/*
 * Builds styled SpannableString text for Android text views from plain strings and colour
 * resources.
 */
package com.df.module.freego.span;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

/**
 * 生成各式各样 特定格式的富文本
 */
public class SpanFactory {

    /**
     * 生成指定颜色 带下划线的文本
     */
    public static SpannableString createUnderlinedColorText(Context context, String content, int colorResID) {

        // Null or empty content gives null instead of an empty span, so callers must check the
        // result before setting it on a view.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        SpannableString sContent = new SpannableString(content);
        // 下划线
        UnderlineSpan today_underline = new UnderlineSpan();
        // The underline and the colour span both cover the whole text, from 0 to length.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters later inserted at either edge unstyled; for
        // "abc" both spans cover indices 0 to 3.
        sContent.setSpan(today_underline, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置颜色
        sContent.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorResID)), 0, content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sContent;
    }


}
