/*
 * Renders the cashier header: a payment countdown line, the amount to pay, and, when a discount
 * applies, the struck-through original price plus an optional discount tip. The constructor
 * inflates the layout and ButterKnife binds its views, so every setter can be used right after
 * construction. setData forwards a list info object to setAmountInfo, reset returns to the empty
 * amount state, and hideHkTips hides one tips view.
 */
package com.wm.priberix.pages.pay.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.wm.priberix.business.dto.pay.CashierPayListInfo;

public class CashierPayHeaderView extends LinearLayout {

    @BindView(R.id.tv_pay_count_down)
    TextView mPayCountDown;
    @BindView(R.id.tv_total_price)
    TextView mTotalPrice;
    @BindView(R.id.tv_origin_price)
    TextView mOriginPrice;
    @BindView(R.id.tv_random_discount)
    TextView mRandomDiscount;
    @BindView(R.id.price_layout)
    View mPlaceView;
    @BindView(R.id.cashier_pay_hk_tips)
    View mPayHkTips;

    public CashierPayHeaderView(Context context) {
        this(context, null);
    }

    public CashierPayHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_cashier_pay_header, this);
        ButterKnife.bind(this, this);
    }

    public void setCountText(String minute, String second) {
        String format = getContext().getString(R.string.cashier_pay_count_down);
        // The resource format takes the minute and second strings in that order, so callers pass
        // already padded values such as "05" and "09".
        mPayCountDown.setText(String.format(format, minute, second));
    }

    public void setData(CashierPayListInfo data) {
        // data is read without a null check, so a null argument throws here.
        setAmountInfo(data.payFee, data.totalFee, data.discountFlag, data.discountTips);
    }

    public void setAmountInfo(String payFee, String totalFee, boolean hasDiscount, String discountTips) {
        // The dollar sign is prepended and then resized on its own: the span covers index 0 to 1
        // at 18dp. For payFee "12.50" only "$" gets that size, and the digits keep the view's text
        // size.
        SpannableString spannableString = new SpannableString("$" + payFee);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(18, true);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTotalPrice.setText(spannableString);
        if (hasDiscount) {
            mOriginPrice.setVisibility(VISIBLE);
            mOriginPrice.setText(String.format("$%1$s", totalFee));
            // setFlags replaces all paint flags, so anti-aliasing is passed again together with
            // the strike-through.
            mOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The discount tip shows only when a discount applies and the tip text is non-empty.
            // Without a discount, both the original price and the tip are hidden.
            if (TextUtils.isEmpty(discountTips)) {
                mRandomDiscount.setVisibility(GONE);
            } else {
                mRandomDiscount.setVisibility(VISIBLE);
                mRandomDiscount.setText(discountTips);
            }
        } else {
            mOriginPrice.setVisibility(GONE);
            mRandomDiscount.setVisibility(GONE);
        }
    }

    /**
     * Back to no amount: the price is cleared and the discount views are hidden.
     */
    public void reset() {
        mTotalPrice.setText("");
        mOriginPrice.setVisibility(GONE);
        mRandomDiscount.setVisibility(GONE);
    }

    public void hideHkTips() {
        mPayHkTips.setVisibility(GONE);
    }
}
