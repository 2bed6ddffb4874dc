/*
 * Renders one coupon card with an optional use button. setData stores the click listener, builds
 * the styled amount and the button in bindActivity, then fills name, quota remark, date range and
 * logo. The button is shown only when the coupon has an outActivityLink. Its click passes the
 * view, list position and coupon to the listener field, which every setData call replaces.
 */
package com.wm.priberix.views.categorypage;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.my.CouponInfoBean1;
import com.wm.priberix.business.util.SpanUtils;

/**
 * Description : 优惠券列表Item
 */
public class CouponListItemViewStartup extends FrameLayout {
    @BindView(R.id.root)
    View root;
    @BindView(R.id.coupon_money)
    TextView mCouponMoney;
    @BindView(R.id.tv_quota_remark)
    TextView tvQuotaRemark;
    @BindView(R.id.tv_display_name)
    TextView tvDisplayName;
    @BindView(R.id.coupon_effective_date)
    TextView mEffectiveDate;
    @BindView(R.id.niv_logo)
    NetImageView nivLogo;
    @BindView(R.id.coupon_activity)
    TextView mCouponActivity;
    private LayoutInflater inflater;
    /**
     * accentColor tints the whole amount; primaryTextColor is used for the name and dates.
     */
    int accentColor = Color.parseColor("#005b48");
    int borderWidth = AndroidUtil.dp2px(getContext(), 1);
    int primaryTextColor = Color.parseColor("#222222");
    /**
     * Stored by initView for the resource and style lookups in bindActivity.
     */
    Context context;

    public CouponListItemViewStartup(Context context) {
        super(context);
        initView(context);
    }

    public void setData(@NonNull CouponInfoBean1 couponInfo, ActivityClickListener activityClickListener, int position) {
        // The listener is assigned before bindActivity. The click handler reads the field when
        // clicked, so it uses whichever listener the latest setData call stored.
        listener = activityClickListener;
        bindActivity(couponInfo, position);

        if (!StringUtil.isEmpty(couponInfo.frontDisplayName)) {
            tvDisplayName.setText(couponInfo.frontDisplayName);
        } else {
            tvDisplayName.setText("");
        }
        if (!StringUtil.isEmpty(couponInfo.quotaRemark)) {
            tvQuotaRemark.setVisibility(View.VISIBLE);
            tvQuotaRemark.setText(couponInfo.quotaRemark);
        } else {
            tvQuotaRemark.setVisibility(View.GONE);
            tvQuotaRemark.setText("");
        }
        if (!StringUtil.isEmpty(couponInfo.endDate)) {
            // Shown only when endDate is present, as start and end joined by a hyphen.
            mEffectiveDate.setText(String.format("%1$s-%2$s", couponInfo.startDate, couponInfo.endDate));
        } else {
            mEffectiveDate.setText("");
        }
        if (!StringUtil.isEmpty(couponInfo.logoLink)) {
            nivLogo.setVisibility(View.VISIBLE);
            int size = AndroidUtil.dp2px(getContext(), 30);
            nivLogo.setImageUrl(couponInfo.logoLink, size, size);
            nivLogo.setCircle("#FFEEEEEE", borderWidth, "#FFFFFF");
            // Full opacity on every bind; unlike the offline card, this view has no usable or
            // unusable state.
            nivLogo.setImageAlpha(255);
        } else {
            nivLogo.setVisibility(View.GONE);
        }
        tvDisplayName.setTextColor(primaryTextColor);
        mEffectiveDate.setTextColor(primaryTextColor);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.coupon_home_page_item_startup_layout, this);
        this.context = context;
        Color.parseColor("#666666");
        ButterKnife.bind(this, this);
    }

    public CouponListItemViewStartup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void bindActivity(final CouponInfoBean1 couponInfo, final int position) {
        // SpanUtils combines prefix, value and suffix, each with its own text style.
        SpannableString value = SpanUtils.createMultiStyleSpan(couponInfo.preValue, couponInfo.displayValue, couponInfo.sufValue
                , context, R.style.CouponPrefixText, R.style.CouponDisplayText, R.style.CouponSuffixText);
        // Text colour, background and click handler are reset before the link check, so a reused
        // card never keeps the previous coupon's handler.
        mCouponActivity.setTextColor(context.getResources().getColor(com.priberix.framework.R.color.white));
        mCouponActivity.setBackgroundResource(com.priberix.framework.R.drawable.gradient_ff680a_ff8a00_angle_45_11);
        mCouponActivity.setOnClickListener(null);

        if (!TextUtils.isEmpty(couponInfo.outActivityLink)) {
            mCouponActivity.setVisibility(VISIBLE);
            mCouponActivity.setText("去使用");
            mCouponActivity.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onActivityClick(v, position, couponInfo);
                    }
                }
            });
        } else {
            mCouponActivity.setVisibility(GONE);
        }

        // A null or empty amount is left unstyled. Otherwise accent colour and a 0.8 relative size
        // cover the whole text; a three-character amount gets both spans over 0 to 3.
        int length = TextUtils.isEmpty(value) ? 0 : value.length();
        if (length > 0) {
            value.setSpan(new ForegroundColorSpan(accentColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            value.setSpan(new RelativeSizeSpan(0.8f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mCouponMoney.setText(value);
    }

    /**
     * Can be null; the click handler checks for this before calling it.
     */
    private ActivityClickListener listener;

    /**
     * Receives use-button clicks with the clicked view, the position passed to setData and the
     * coupon.
     */
    public interface ActivityClickListener {
        void onActivityClick(View view, int position, CouponInfoBean1 couponInfo);
    }
}
