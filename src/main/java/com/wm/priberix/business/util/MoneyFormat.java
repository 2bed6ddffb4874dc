/*
 * Formats amounts for display and converts between yuan strings and whole cents.
 */
package com.wm.priberix.business.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MoneyFormat {

    /**
     * "0.00" always shows two decimals (3 becomes "3.00"); "#.##" drops trailing zeros (3.50
     * becomes "3.5", 3 becomes "3").
     */
    private static DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    private static DecimalFormat shortDecimalFormat = new DecimalFormat("#.##");

    public static String formatTwoDecimals(double num) {
        return twoDecimalFormat.format(num);
    }

    public static String format(double num) {
        return formatTwoDecimals(num);
    }

    public static String formatShort(double num) {
        return shortDecimalFormat.format(num);
    }

    /**
     * 解析出分
     */
    public static long parseCents(String yuan) {
        // Example: "12.345" rounds half-up to 12.35, and times 100 gives 1235 cents. A non-numeric
        // string makes the BigDecimal constructor throw NumberFormatException.
        return new BigDecimal(yuan).setScale(2, BigDecimal.ROUND_HALF_UP)
                .multiply(new BigDecimal("100"))
                .longValue();
    }

    /**
     * 格式化分为元
     */
    public static String formatCents(long cents) {
        if (cents == 0) {
            return "0.00";
        }
        // Dividing by 100 always terminates, so divide cannot throw. Example: 1234 gives "12.34";
        // 500 gives 5, rescaled to "5.00".
        return BigDecimal.valueOf(cents).divide(BigDecimal.valueOf(100)).setScale(2).toString();
    }
}
