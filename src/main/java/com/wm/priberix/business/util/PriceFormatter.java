/*
 * Renders prices into TextViews and spannable strings. A lazily created singleton holds one
 * typeface loaded from a bundled font asset, and FontSpan applies it at a dp size across the whole
 * price text. The setPrice variants prefix numeric text with a dollar sign, show other text
 * plainly at 14dp, and clear the view on null or empty input. The span builders prepend "$ " and
 * style the sign and the amount with styles[1], but only when at least two styles are passed.
 * formatCents and setPriceCents render cent amounts as dollars.
 */
package com.wm.priberix.business.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.R;
import com.wm.priberix.business.util.typeface.FontSpan;

import java.util.Locale;

public class PriceFormatter {
    private Typeface typeface;

    private PriceFormatter() {
        typeface = Typeface.createFromAsset(PriberixApplication.getContext().getAssets(), "fonts/Avenir-Black.ttf");
    }

    /**
     * With the holder idiom, the font file is read only on the first getInstance call, and class
     * initialisation makes that creation happen once even across threads. The application context
     * must already be available at that point.
     */
    private static class InstanceHolder {
        private static PriceFormatter instance = new PriceFormatter();
    }

    public static PriceFormatter getInstance() {
        return InstanceHolder.instance;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Sets the view's size in dp and spans the whole text with the shared typeface at the same
     * value, which FontSpan then scales by screen density.
     */
    private static void setDollarText(TextView textView, String text, int style, int textSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new FontSpan(PriceFormatter.getInstance().getTypeface(), textSize), 0, text.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Text that already starts with $ is shown as is, and numeric text gets a $ prefix, so 12.5
     * becomes $12.5; both get the custom font at textSize dp. Any other text is shown plainly at a
     * fixed 14dp, and null or empty input clears the view.
     */
    public static void setPrice(TextView textView, String price, int style, int textSize) {
        if (!StringUtil.isEmpty(price)) {
            if (price.startsWith("$")) {
                setDollarText(textView, price, textSize, textSize);
            } else if (StringUtil.isNumeric(price)) {
                setDollarText(textView, String.format("$%1$s", price), textSize, textSize);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setText(price);
            }
        } else {
            textView.setText("");
        }
    }

    public static void setPriceText(TextView textView, String price, int style, int textSize, int cents) {
        setPrice(textView, price, style, textSize, cents);
    }

    /**
     * Unlike the four-argument form, text beginning with $ has no branch of its own; it goes
     * through StringUtil.isNumeric like any other input.
     */
    public static void setPrice(TextView textView, String price, int style, int textSize, int cents) {
        if (!StringUtil.isEmpty(price)) {
            if (StringUtil.isNumeric(price)) {
                String priceText = String.format("$%1$s", price);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

                SpannableString spannableString = new SpannableString(priceText);
                spannableString.setSpan(new FontSpan(PriceFormatter.getInstance().getTypeface(), textSize), 0,
                        priceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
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
     * Builds "$ "-prefixed text, dropping a .00 fraction first: 12.00 becomes "$ 12" and 12.50
     * becomes "$ 12.50". Empty input returns an empty span with no prefix.
     */
    public static SpannableString formatSpannablePrice(String priceText, Context activity, int... styles) {
        if (StringUtil.isEmpty(priceText)) {
            return new SpannableString("");
        }
        // The dot is swapped for an underscore because String.split takes a regex, where a bare
        // dot would match every character.
        String[] tempSplits = priceText.replace(".", "_").split("_");
        if (tempSplits != null && tempSplits.length == 2 && tempSplits[1].equals("00")) {
            priceText = tempSplits[0];
        }
        priceText = "$ " + priceText;
        SpannableString spannableString = new SpannableString(priceText);

        // The prefix takes indices 0 and 1, so any dot found lies past index 1. In "$ 12.50" the
        // dot is at 4, which gives spans [0,1) for $, [1,4) for " 12" and [4,7) for ".50", all
        // styled with styles[1].
        int point_index = priceText.indexOf(".");
        if (point_index > 0) {
            if (styles.length > 1) {
                spannableString.setSpan(new TextAppearanceSpan(activity, styles[1]), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(activity, styles[1]), 1, point_index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(activity, styles[1]), point_index, priceText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        } else {
            if (styles.length > 1) {
                spannableString.setSpan(new TextAppearanceSpan(activity, styles[1]), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(activity, styles[1]), 1, priceText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public static void setStrikethroughPrice(TextView textview, String price) {
        if (!StringUtil.isEmpty(price)) {
            textview.setText(String.format("$%1$s", price));
            // The strikethrough flag is added to the existing paint flags.
            textview.getPaint().setFlags(textview.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            textview.setText("");
        }
    }

    /**
     * 设置带货币符号的价格文字
     *
     * @param textView  文字控件
     * @param cents     以分为单位的价格
     * @param textSize  文字大小，以DP为单位
     */
    public static void setPriceCents(TextView textView, long cents, int style, int textSize, int rightGray) {

        // Formats cents as dollars with two decimals and a dot separator, e.g. 1999 gives
        // $19.99.
        String priceText = String.format(Locale.US, "$%.2f", cents / 100D);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        if (priceText.contains(".")) {
            // The whole string, including the sign and the decimals, is drawn in the shared
            // typeface at textSize dp.
            SpannableString spannableString = new SpannableString(priceText);

            //以Avenir字体显示数字
            spannableString.setSpan(new FontSpan(PriceFormatter.getInstance().getTypeface(), textSize), 0,
                    priceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setText(priceText);
        }
    }


    /**
     * Uses the same formatting as setPriceCents without needing a view: 5 gives $0.05 and -150
     * gives $-1.50.
     */
    public static String formatCents(long cents) {
        return String.format(Locale.US, "$%.2f", cents / 100D);
    }

    /**
     * Delegates to buildSpannablePrice, so no .00 fraction is stripped.
     */
    public static SpannableString buildPriceSpan(String priceText, Context activity, int... styles) {
        return buildSpannablePrice(priceText, activity, styles);
    }

    /**
     * The amount is in cents, as buildAmountSpan takes it.
     */
    public static SpannableString buildPriceSpan(Context activity, double amount, int... styles) {
        return buildAmountSpan(activity, amount, styles);
    }

    /**
     * Uses the same span layout as formatSpannablePrice but skips the .00 stripping and the empty
     * check: "" becomes "$ " and null becomes "$ null" through string concatenation.
     */
    public static SpannableString buildSpannablePrice(String priceText, Context activity, int... styles) {
        priceText = "$ " + priceText;
        SpannableString spannableString = new SpannableString(priceText);

        int point_index = priceText.indexOf(".");
        if (point_index > 0) {
            if (styles.length > 1) {
                spannableString.setSpan(new TextAppearanceSpan(activity, styles[1]), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(activity, styles[1]), 1, point_index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(activity, styles[1]), point_index, priceText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        } else {
            if (styles.length > 1) {
                spannableString.setSpan(new TextAppearanceSpan(activity, styles[1]), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(activity, styles[1]), 1, priceText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Divides the cent amount by 100 before MoneyFormat.formatTwoDecimals and inserts the result
     * into the cash_tip_text resource. With two or more styles, styles[1] covers the first
     * character and the rest in two separate spans.
     */
    public static SpannableString buildAmountSpan(Context activity, double amount, int... styles) {
        String amountText = String.format(activity.getString(R.string.cash_tip_text),
                MoneyFormat.formatTwoDecimals(amount / 100));
        SpannableString spannableString = new SpannableString(amountText);
        if (styles.length > 1) {
            spannableString.setSpan(new TextAppearanceSpan(activity, styles[1]), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(activity, styles[1]), 1, amountText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
