package com.wm.priberix.views.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Styles of the order list and detail: which trade type is shown as a scan-and-go order with its
 * highlighted code, and the colours of buttons by btnColorType (0 plain, 1 evaluation, 2 naming
 * a pickup person).
 */
public class OrderStyleUtil {

    /** Trade type of scan-and-go orders (0 is a normal order, 1 a package order). */
    private static final int TRADE_TYPE_SCAN_AND_GO = 2;

    public static boolean isHighlightCode(int tradeType) {
        return tradeType == TRADE_TYPE_SCAN_AND_GO;
    }

    public static int getTitleColor(Context context, int btnColorType) {
        switch (btnColorType) {
            case 1:
                return 0xFFFF680A;
            case 2:
                return 0xFF005B48;
            default:
                return 0xFF333333;
        }
    }

    /** A rounded outline in the button's title colour (grey for plain buttons). */
    public static Drawable getBorderDrawable(Context context, int btnColorType) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(4 * density);
        drawable.setStroke(Math.max(1, (int) (0.5f * density)), btnColorType == 0 ? 0xFFCCCCCC : getTitleColor(context, btnColorType));
        return drawable;
    }
}
