/*
 * Renders dollar prices into TextViews in two ways: as a struck-through original price, or as a
 * spannable whose leading dollar sign has its own size and whose digits use an asset font at a dp
 * size, optionally with the part from the decimal point on at a third size. Amounts arrive either
 * as strings or as long cent values, which are converted with two decimals. The singleton holds
 * the one Typeface that every span reuses, and its holder loads that font on the first getInstance
 * call, so ContextHelper must already hold an application context. Text that is not a price falls
 * back to plain 14dp text, and empty input clears the view.
 */
package com.priberix.framework.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.priberix.framework.ContextHelper;
import com.priberix.framework.utils.font.MeTypefaceSpan;

import java.util.Locale;

public class PriceUtil {


    /**
     * Loaded once in the constructor and handed to every MeTypefaceSpan built here, so all
     * formatting calls share one Typeface.
     */
    private Typeface priceFont;


    private PriceUtil() {

        // Reading the asset needs the application context from ContextHelper, so the singleton
        // must not be touched before that helper is set up.
        priceFont = Typeface.createFromAsset(ContextHelper.getInstance().getApplicationContext().getAssets(), "fonts/Avenir-Black.ttf");
    }

    /**
     * Holder idiom: the JVM initializes this class, and so loads the font, on the first
     * getInstance call, and class-init locking makes that happen once.
     */
    private static class PriceUtilHolder {
        private static PriceUtil instance = new PriceUtil();
    }


    public static PriceUtil getInstance() {
        return PriceUtilHolder.instance;
    }


    public Typeface getPriceFont() {
        return priceFont;
    }

    /**
     * 格式化显示原价
     */
    public static void formatOriginalPrice(TextView textView, String originalPrice) {
        // Empty input clears the view rather than leaving stale text in it.
        if (!StringUtil.isEmpty(originalPrice)) {
            // Example: "19.99" becomes "$19.99"; the value is not checked to be numeric here.
            String price = String.format("$%1$s", originalPrice);
            textView.setText(price);
            Paint paint = textView.getPaint();
            paint.setAntiAlias(true);
            // The existing paint flags are kept, so strike-through is added alongside the
            // anti-alias flag set on the line above.
            paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            textView.setText("");
        }
    }

    /**
     * @param textView    textView
     * @param price
     * @param firstTextDP 第一个字符大小
     * @param textDP      字体大小
     */
    public static void formatPrice(TextView textView, String price, int firstTextDP, int textDP) {
        if (!StringUtil.isEmpty(price)) {
            // A string that already carries the sign is styled as is, so for "$5" index 0 is the
            // sign that gets firstTextDP.
            if (price.startsWith("$")) {
                commonFormat(textView, price, firstTextDP, textDP);
            } else if (StringUtil.isNumeric(price)) {
                price = String.format("$%1$s", price);
                commonFormat(textView, price, firstTextDP, textDP);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setText(price);
            }
        } else {
            textView.setText("");
        }
    }


    /**
     * Sets the view's base size to textDP, then splits the string with two spans: index 0 at
     * firstTextDP through AbsoluteSizeSpan with the dip flag set, and index 1 to the end in the
     * price font at textDP. For "$12.50" with 10 and 18, "$" is 10dp and "12.50" is 18dp.
     */
    private static void commonFormat(TextView textView, String price, int firstTextDP, int textDP) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textDP);
        SpannableString spannableString = new SpannableString(price);
        AbsoluteSizeSpan firstTextDPSpan = new AbsoluteSizeSpan(firstTextDP, true);
        spannableString.setSpan(firstTextDPSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        MeTypefaceSpan meTypefaceSpan = new MeTypefaceSpan(PriceUtil.getInstance().getPriceFont(),textDP);
        spannableString.setSpan(meTypefaceSpan, 1, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }


    /**
     * @param textView    textView
     * @param price
     * @param firstTextDP 第一个字符大小
     * @param textDP      字体大小
     */
    public static void formatPrice(TextView textView, String price, int firstTextDP, int textDP, int dotTextDP) {
        // Unlike the four-argument form, this has no branch for a leading dollar sign: it styles a
        // value only when StringUtil.isNumeric accepts it.
        if (!StringUtil.isEmpty(price)) {
            if (StringUtil.isNumeric(price)) {
                price = String.format("$%1$s", price);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textDP);
                SpannableString spannableString = new SpannableString(price);
                AbsoluteSizeSpan firstTextDPSpan = new AbsoluteSizeSpan(firstTextDP, true);
                spannableString.setSpan(firstTextDPSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // 没有小数点时整段使用 textDP
                int dotIndex = price.indexOf(".");
                // Example: "$12.50" has its dot at index 3, so "12" gets textDP and ".50" gets
                // dotTextDP; for "$12" dotIndex becomes 3, the length, and the dot span covers
                // nothing.
                if (dotIndex < 0) {
                    dotIndex = price.length();
                }

                MeTypefaceSpan meTypefaceSpan = new MeTypefaceSpan(PriceUtil.getInstance().getPriceFont(), textDP);
                spannableString.setSpan(meTypefaceSpan, 1, dotIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // The span starts at the dot, so the point itself takes dotTextDP along with the
                // decimals.
                MeTypefaceSpan dotTmeTypefaceSpan = new MeTypefaceSpan(PriceUtil.getInstance().getPriceFont(), dotTextDP);
                spannableString.setSpan(dotTmeTypefaceSpan, dotIndex, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setText(price);
            }
        } else {
            textView.setText("");
        }
    }


    /**
     * price is in cents: 1250 becomes "$12.50", with a dot separator whatever the locale.
     */
    public static void formatPrice(TextView textView, long price, int firstTextDP, int textDP, int dotTextDP) {
        // Example: 1250 gives 12.5, which formats as "$12.50"; -5 gives "$-0.05", because the
        // minus sign comes after the dollar sign.
        String priceStr = String.format(Locale.US, "$%.2f", price / 100d);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textDP);
        if (priceStr.contains(".")) {
            SpannableString spannableString = new SpannableString(priceStr);
            AbsoluteSizeSpan firstTextDPSpan = new AbsoluteSizeSpan(firstTextDP, true);
            spannableString.setSpan(firstTextDPSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            MeTypefaceSpan meTypefaceSpan = new MeTypefaceSpan(PriceUtil.getInstance().getPriceFont(), textDP);
            // indexOf finds the first dot, so for "$12.50" the spans are "$" at firstTextDP, "12"
            // at textDP and ".50" at dotTextDP.
            spannableString.setSpan(meTypefaceSpan, 1, priceStr.indexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            MeTypefaceSpan dotTmeTypefaceSpan = new MeTypefaceSpan(PriceUtil.getInstance().getPriceFont(), dotTextDP);
            spannableString.setSpan(dotTmeTypefaceSpan, priceStr.indexOf("."), priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setText(priceStr);
        }
    }

    /**
     * Cents to dollars with two decimals and a dot separator, e.g. 5 becomes "$0.05".
     */
    public static String formatPrice(long price) {
        return String.format(Locale.US, "$%.2f", price / 100d);
    }

    /**
     * 分转元，非正数返回 0
     */
    public static double long2Double(long price) {

        // Example: 250 gives 2.5, while 0 and -100 both give 0.
        return price > 0 ? price * 1.0d / 100 : 0;
    }
}
