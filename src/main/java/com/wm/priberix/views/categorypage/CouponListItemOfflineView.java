/*
 * Renders one offline coupon card and lets the user expand its rule text. Both constructors
 * inflate the layout into this frame and bind the child views. setMineData first calls
 * bindCouponInfo for the amount, status icon and rules, then fills name, quota remark, date range,
 * logo and days-left text, and picks normal or greyed colours from canUse. The rules arrow gets a
 * RulesClickListener that toggles couponInfo.isRulesExpand and may fetch the use rule through
 * requestCouponDesc. The expanded state lives on the coupon object, so rebinding the same coupon
 * restores it.
 */
package com.wm.priberix.views.categorypage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.my.CouponInfoBean1;
import com.wm.priberix.business.dto.my.CouponOfflineDescBean;
import com.wm.priberix.business.http.param.CouponOfflineDescParams;
import com.wm.priberix.views.common.CustomTextView;

public class CouponListItemOfflineView extends FrameLayout{
    @BindView(R.id.root)
    View root;
    @BindView(R.id.tv_quota_remark)
    TextView tvQuotaRemark;
    @BindView(R.id.coupon_money)
    TextView mCouponMoney;
    @BindView(R.id.tv_display_name)
    TextView tvDisplayName;
    @BindView(R.id.coupon_rules)
    CustomTextView mCouponRules;
    @BindView(R.id.coupon_rules_more)
    ImageView mCouponRulesMore;
    @BindView(R.id.coupon_effective_date)
    TextView mEffectiveDate;
    @BindView(R.id.coupon_status_code)
    ImageView mStatusCode;
    @BindView(R.id.ruleLayout)
    ViewGroup ruleLayout;
    @BindView(R.id.niv_logo)
    NetImageView nivLogo;
    @BindView(R.id.tv_dayLeft)
    TextView tvDayLeft;
    private LayoutInflater inflater;

    /**
     * When the coupon is usable, primaryTextColor and secondaryTextColor colour the text and
     * accentColor colours the amount; otherwise disabledTextColor replaces all of them.
     */
    int primaryTextColor = Color.parseColor("#222222");
    int secondaryTextColor = Color.parseColor("#666666");
    int accentColor = Color.parseColor("#005b48");
    int disabledTextColor = Color.parseColor("#CCCCCC");
    /**
     * Border width of the circular logo, 1dp in pixels; field initialisers run after
     * super(context), so getContext() is already available here.
     */
    int borderWidth= AndroidUtil.dp2px(getContext(),1);

    public CouponListItemOfflineView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Each text field is set, cleared or hidden on every call, so a reused card does not show the
     * previous coupon's values.
     */
    public void setMineData(BasePage basePage, @NonNull CouponInfoBean1 couponInfo, final boolean canUse) {
        bindCouponInfo(couponInfo, canUse);
        if (!StringUtil.isEmpty(couponInfo.frontDisplayName)){
            tvDisplayName.setText(couponInfo.frontDisplayName);
        }else {
            tvDisplayName.setText("");
        }
        if (!StringUtil.isEmpty(couponInfo.quotaRemark)) {
            tvQuotaRemark.setVisibility(VISIBLE);
            tvQuotaRemark.setText(couponInfo.quotaRemark);
        } else {
            tvQuotaRemark.setVisibility(GONE);
            tvQuotaRemark.setText("");
        }
        if (!StringUtil.isEmpty(couponInfo.endDate)){
            // The date range is shown only when endDate is present; startDate and endDate are
            // joined with a hyphen.
            String str = couponInfo.startDate +"-"+couponInfo.endDate;
            mEffectiveDate.setText(str);
        }else {
            mEffectiveDate.setText("");
        }
        if (!StringUtil.isEmpty(couponInfo.logoLink)){
            nivLogo.setVisibility(VISIBLE);
            // The logo is requested at 30dp square and drawn as a bordered circle. Unusable
            // coupons draw it at alpha 128 of 255, about half opacity.
            int size = AndroidUtil.dp2px(getContext(),30);
            nivLogo.setImageUrl(couponInfo.logoLink,size,size);
            nivLogo.setCircle("#FFEEEEEE",borderWidth,"#FFFFFF");
            if (canUse) {
                nivLogo.setImageAlpha(255);
            } else {
                nivLogo.setImageAlpha(128);
            }
        }else {
            nivLogo.setVisibility(GONE);
        }
        // “可使用”的券且 isWilloverdue = 1 时，才显示“××天后过期”；
        if (canUse&&couponInfo.isWilloverdue==1) {
            tvDayLeft.setVisibility(VISIBLE);
            // leftDay is formatted into the string resource's placeholder.
            tvDayLeft.setText(String.format(getContext().getString(R.string.text_day_about_to_expire),couponInfo.leftDay));
        }else {
            tvDayLeft.setVisibility(GONE);
        }

        // These colours track canUse, so a reused card switches correctly between the usable and
        // unusable look.
        if (canUse){
            tvQuotaRemark.setTextColor(secondaryTextColor);
            tvDisplayName.setTextColor(primaryTextColor);
            mEffectiveDate.setTextColor(primaryTextColor);
            mCouponRules.setTextColor(secondaryTextColor);
        }else {
            tvQuotaRemark.setTextColor(disabledTextColor);
            tvDisplayName.setTextColor(disabledTextColor);
            mEffectiveDate.setTextColor(disabledTextColor);
            mCouponRules.setTextColor(disabledTextColor);
        }
    }
    private void initView(Context context){
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.coupon_home_page_item_offline_layout,this);
        ButterKnife.bind(this,this);
    }

    public CouponListItemOfflineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void bindCouponInfo(final CouponInfoBean1 couponInfo, boolean canUse) {
        // The amount joins prefix, value and suffix, with empty or null parts skipped; for example
        // "¥", "50" and an empty suffix give "¥50".
        String preValue = couponInfo.preValue;
        String displayValue = couponInfo.displayValue;
        String sufValue = couponInfo.sufValue;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringUtil.isEmpty(preValue) ? "" : preValue);
        stringBuilder.append(StringUtil.isEmpty(displayValue) ? "" : displayValue);
        stringBuilder.append(StringUtil.isEmpty(sufValue) ? "" : sufValue);
        String couponMoney = stringBuilder.toString();
        // The status icon appears only when couponType is 1 and statusCode is 4 or 8, each with
        // its own drawable; every other case hides it.
        if (couponInfo.couponType == 1) {
            mStatusCode.setVisibility(View.VISIBLE);
            if (couponInfo.statusCode == 4) {
                mStatusCode.setImageResource(R.drawable.coupon_item_pre_icon);
            } else if (couponInfo.statusCode == 8) {
                mStatusCode.setImageResource(R.drawable.coupon_item_exhau_icon);
            } else {
                mStatusCode.setVisibility(View.GONE);
            }
        } else {
            mStatusCode.setVisibility(View.GONE);
        }
        mCouponMoney.setTextColor(canUse?accentColor:disabledTextColor);
        mCouponMoney.setText(couponMoney);
        String couponRules = couponInfo.limitRemark;

        // The rules section appears only when limitRemark is non-empty. If cpnUseRule is already
        // known, it goes on a second line.
        if (!StringUtil.isEmpty(couponRules)) {
            ruleLayout.setVisibility(VISIBLE);
            if (!StringUtil.isEmpty(couponInfo.cpnUseRule)) {
                mCouponRules.setText(couponInfo.limitRemark + "\n" + couponInfo.cpnUseRule);
            } else {
                mCouponRules.setText(couponRules);
            }
            // CustomTextView reports through onPush whether the text overflows; the flag is stored
            // on the coupon and the expand arrow is shown.
            mCouponRules.setOnPushListener(new CustomTextView.OnPushListener() {
                @Override
                public void onPush(boolean isOverLine) {
                    couponInfo.isOverLine = isOverLine;
                    mCouponRulesMore.setVisibility(VISIBLE);
                }
            });
        } else {
            ruleLayout.setVisibility(GONE);
        }
        // Line limit and arrow icon come from couponInfo.isRulesExpand: one line when collapsed,
        // up to ten when expanded.
        if (!couponInfo.isRulesExpand) {
            mCouponRules.setMaxLines(1);
            mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.coupon_unfold_icon));
        } else {
            mCouponRules.setMaxLines(10);
            mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.coupon_fold_icon));
        }
        // A new listener is attached on every bind, holding this card and the coupon now shown, so
        // clicks act on the current coupon.
        OnClickListener onMoreClick = new RulesClickListener(this, couponInfo);
        mCouponRulesMore.setOnClickListener(onMoreClick);
    }

    // 请求线下券的使用规则
    final void requestCouponDesc(String activityNo, String cardNo, String couponCode, RequestListener<CouponOfflineDescBean> callback) {
        // The three identifiers are posted as JSON to offlineCouponDescUrl, and the reply is
        // parsed as CouponOfflineDescBean and passed to callback. The method is package-visible so
        // RulesClickListener can call it.
        ApiParam params = new CouponOfflineDescParams(activityNo, cardNo, couponCode);
        RequestManager.getInstance().post(BusinessApi.UserCoupon.offlineCouponDescUrl, params.toJsonString(), CouponOfflineDescBean.class, callback);
    }
}
