package com.wm.priberix.business.util;

import android.content.Context;
import android.text.SpannableString;

/**
 * The coupon value text, e.g. "$" "3.00" "off": the prefix and the decimals in preStyle, the
 * whole units in valueStyle, the suffix in sufStyle, as SpanUtils.createCustomStyleSpan builds it.
 */
public class CouponValueUtil {

    public static SpannableString formatValue(String preValue, String displayValue, String sufValue, Context context,
                                              int preStyle, int valueStyle, int sufStyle) {
        return SpanUtils.createCustomStyleSpan(preValue, displayValue, sufValue, context, preStyle, valueStyle, sufStyle);
    }
}
