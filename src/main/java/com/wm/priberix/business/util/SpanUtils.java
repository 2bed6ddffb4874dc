/*
 * Builds SpannableStrings, mostly for text laid out as a description, then an amount, then a unit,
 * with a TextAppearance style from the styles array on each part. styles[0] covers the description
 * and the amount's fractional part, styles[1] the integer part of the amount, and styles[2] the
 * unit. The array must hold at least three entries when a unit is given. The other methods lay one
 * color, optionally with underline or strikethrough, over the whole text and return null for empty
 * text.
 */
package com.wm.priberix.business.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;

import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;

public class SpanUtils {
    public static SpannableString createColoredSpan(String text, String upperLimit, String unit, Context context,int  color) {
        // Uses fixed styles, then lays one ForegroundColorSpan over the full text. Here color is a
        // color value, not a resource id as in createColorSpan. Returns null when all three parts
        // are empty, because createMultiStyleSpan then returns null.
        SpannableString spannableString= SpanUtils.createMultiStyleSpan(text, upperLimit, unit, context, R.style.default_15sp_text_color, R.style.default_24sp_text_bold_color, R.style.default_17sp_text_color);

        int end = 0;
        if (!TextUtils.isEmpty(spannableString)) {
            end = spannableString.length();
        }
        if (end > 0) {
            spannableString.setSpan(new ForegroundColorSpan(color), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString createMultiStyleSpan(String desc, String money, String unit, Context context, int... styles) {
        // Null or empty parts become "", so the method returns null only when all three parts are
        // empty.
        desc = StringUtil.isEmpty(desc) ? "" : desc;
        money = StringUtil.isEmpty(money) ? "" : money;
        unit = StringUtil.isEmpty(unit) ? "" : unit;

        String content = desc + money + unit;

        if (StringUtil.isEmpty(content)) {
            return null;
        }

        // For desc "Price ", money "12.50" and unit "kg", content is "Price 12.50kg", start is 6,
        // pointStart 8 and end 11. So styles[0] covers "Price ", styles[1] "12", styles[0] ".50"
        // and styles[2] "kg". Without a dot, pointStart is the end of the amount, so the whole
        // amount takes styles[1].
        int start = 0;
        int pointStart = 0;
        int end = content.length();


        if (!StringUtil.isEmpty(desc)) {
            start = desc.length();
        }

        if (!StringUtil.isEmpty(money)) {
            if (money.contains(".")) {
                int pointIndex = money.indexOf(".");
                pointStart = start + pointIndex;
            } else {
                pointStart = start + money.length();
            }
        } else {
            pointStart = start;
        }

        if (StringUtil.isEmpty(unit)) {
            end = content.length();
        } else {
            end = content.length() - unit.length();
        }

        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new TextAppearanceSpan(context, styles[0]), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, styles[1]), start, pointStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, styles[0]), pointStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!StringUtil.isEmpty(unit)) {
            spannableString.setSpan(new TextAppearanceSpan(context, styles[2]), end, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public static SpannableString createUnderlineColorSpan(Context context, String text, int color) {
        // Here, and in createColorSpan and createStrikeColorSpan, color is a resource id resolved
        // through getResources().getColor.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static SpannableString createColorSpan(Context context, String text, int color) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString createCustomStyleSpan(String desc, String money, String unit, Context context, int... styles) {
        desc = StringUtil.isEmpty(desc) ? "" : desc;
        money = StringUtil.isEmpty(money) ? "" : money;
        unit = StringUtil.isEmpty(unit) ? "" : unit;

        String content = desc + money + unit;

        if (StringUtil.isEmpty(content)) {
            return null;
        }

        // Gives the same layout as createMultiStyleSpan by a different route: the fractional span
        // runs from the dot to the end of the amount (p), and no amount span is set when money is
        // empty. For "Price " + "12.50" + "kg", pointIndex is 8 and p is 8 + 3 = 11.
        int start = desc.length();

        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new TextAppearanceSpan(context, styles[0]), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!StringUtil.isEmpty(money)) {
            // 小数点
            if (money.contains(".")) {
                int pointIndex = money.indexOf(".");
                pointIndex = start + pointIndex;
                int p = pointIndex + (money.length() - money.indexOf("."));
                spannableString.setSpan(new TextAppearanceSpan(context, styles[1]), start, pointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, styles[0]), pointIndex, p, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new TextAppearanceSpan(context, styles[1]), start, start + money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (!StringUtil.isEmpty(unit)) {
            start = content.length() - unit.length();
            spannableString.setSpan(new TextAppearanceSpan(context, styles[2]), start, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        return spannableString;
    }

    public static SpannableString createStrikeColorSpan(Context context, String text, int color) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        // Underline and strikethrough both cover the full text, together with the resource color.
        spannableString.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StrikethroughSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
