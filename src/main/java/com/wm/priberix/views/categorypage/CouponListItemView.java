/*
 * Renders one coupon card in four modes, one public bind method per data type: WareCouponListBean,
 * CouponInfoBean1, PayCouponDetail and Valid. Each bind fills the same inflated children: title,
 * quota remark, rule line, sales-type rows, validity date, type tag, logo, deadline text, action
 * button and status icon. It also picks a normal or disabled colour set for them. Private helpers
 * are shared across modes: setMoneyText styles the amount, setSalesTypes resizes the card for its
 * rows, and each mode wires the rule expand arrow. That arrow reads isOverLine and isRulesExpand
 * flags kept on the bean itself, so the view holds no per-item state of its own. The constructors
 * must run initView before any bind, because every bind touches the ButterKnife-bound fields.
 */
package com.wm.priberix.views.categorypage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.LanguageSelectUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.dto.WareCouponListBean;
import com.wm.priberix.business.dto.checkout.CouponInvalidReasonVO;
import com.wm.priberix.business.dto.checkout.Valid;
import com.wm.priberix.business.dto.my.CouponInfoBean1;
import com.wm.priberix.business.dto.pay.PayCouponDetail;
import com.wm.priberix.business.tracking.CouponTracker;
import com.wm.priberix.business.util.SpanUtils;
import com.wm.priberix.views.VerticalImageSpan;
import com.wm.priberix.views.common.CustomTextView;
import com.wm.priberix.views.common.dialog.CouponInvalidReasonDialog;

import java.util.List;

public class CouponListItemView extends FrameLayout {
    @BindView(R.id.container)
    View root;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.cl_logo)
    NetImageView nivLogo;
    @BindView(R.id.tv_title)
    TextView tvDisplayName;
    @BindView(R.id.tv_superimpose)
    TextView tvSuperimpose;
    @BindView(R.id.tv_quotaRemark)
    TextView tvQuotaRemark;
    @BindView(R.id.fl_rules)
    ViewGroup ruleLayout;
    @BindView(R.id.btn_coupon_active_time)
    TextView tvDayLeft;
    @BindView(R.id.tv_original)
    TextView mCouponActivity;
    @BindView(R.id.tv_coupon_rules)
    CustomTextView mCouponRules;
    @BindView(R.id.iv_coupon_rules_more)
    ImageView mCouponRulesMore;
    @BindView(R.id.tv_coupon_money)
    TextView mCouponMoney;
    @BindView(R.id.tv_coupon_effective_date)
    TextView mEffectiveDate;
    @BindView(R.id.tv_coupon_tag)
    TextView tvTypeLabel;
    @BindView(R.id.iv_status)
    ImageView mStatusCode;
    @BindView(R.id.sales_type_layout)
    LinearLayout salesTypeLayout;
    @BindView(R.id.ll_bottom_view)
    LinearLayout llBottomView;
    @BindView(R.id.rl_center_view)
    RelativeLayout rlCenterView;

    @BindView(R.id.line_list_item_coup_dash)
    View vDashLine;

    /**
     * Holds the result of the latest setMoneyText call. It is a field rather than a local, so it
     * is shared by every mode.
     */
    SpannableString moneySpan;

    /**
     * Parsed once in initView. Every bind switches text between the first three and disabledColor,
     * depending on its own enabled condition.
     */
    int titleColor, subTextColor, themeColor, disabledColor;

    @BindView(R.id.rl_invalid)
    RelativeLayout rlInvalid;
    @BindView(R.id.tv_invalid)
    TextView tvInvalid;

    private LayoutInflater inflater;
    Context context;
    /**
     * One dp converted to pixels. It is passed to every nivLogo.setCircle call.
     */
    int lineWidth;
    /**
     * Set only by setWareData. It is read only by the receive click built for localType 0, status
     * 1, and that click checks it for null.
     */
    OnCouponClickListener listener;
    /**
     * Handed to CouponTracker by the click handlers built in setViewByTypeAndStatus.
     * setPayCouponData never sets it.
     */
    BasePage page;

    public CouponListItemView(Context context) {
        super(context);
        initView(context);
    }

    public CouponListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's children directly to this FrameLayout.
        inflater.inflate(R.layout.view_coupon_list_item, this);
        this.context = context;
        titleColor = Color.parseColor("#222222");
        subTextColor = Color.parseColor("#666666");
        themeColor = Color.parseColor("#005b48");
        disabledColor = Color.parseColor("#CCCCCC");
        // Example: on a 3x density screen this gives 3 pixels.
        lineWidth = AndroidUtil.dp2px(context, 1);
        ButterKnife.bind(this, CouponListItemView.this);

    }

    /**
     * 绑定【获取优惠券】列表数据
     */
    public void setWareData(BasePage page, @NonNull final WareCouponListBean coup, OnCouponClickListener listener) {
        // Keep the listener before setViewByTypeAndStatus runs, because the receive click it
        // builds reads the field.
        this.page = page;
        this.listener = listener;

        ivCheck.setVisibility(View.GONE);

        // Must run first: it sets coup.isGrey, which the sales types, type tag and text colours
        // below all read. It also sets the money text, the action button and the rule arrow.
        setViewByTypeAndStatus(coup);

        // Clearing the text on empty input stops a previous coupon's name from staying on screen.
        if (!StringUtil.isEmpty(coup.frontDisplayName)) {
            tvDisplayName.setText(coup.frontDisplayName);
        } else {
            tvDisplayName.setText("");
        }

        // Hidden and cleared together, so the remark leaves no blank gap and no stale text.
        if (!StringUtil.isEmpty(coup.quotaRemark)) {
            tvQuotaRemark.setVisibility(View.VISIBLE);
            tvQuotaRemark.setText(coup.quotaRemark);
        } else {
            tvQuotaRemark.setVisibility(View.GONE);
            tvQuotaRemark.setText("");
        }


        String ruleString = coup.limitRemark;
        if (!StringUtil.isEmpty(ruleString)) {
            ruleLayout.setVisibility(View.VISIBLE);
            mCouponRules.setText(ruleString);
            // TextView最大显示一行
            mCouponRules.setOnPushListener(new CustomTextView.OnPushListener() {
                @Override
                public void onPush(boolean isOverLine) {
                    coup.isOverLine = isOverLine;
                    mCouponRulesMore.setVisibility(isOverLine ? View.VISIBLE : View.INVISIBLE);
                }
            });

        } else {
            ruleLayout.setVisibility(View.GONE);
        }

        // The dash line and sales-type block appear only for a non-empty list. Here the dash line
        // is always shown with them, unlike in updateSalesTypeVisibility.
        List<String> salesTypeList = coup.salesTypeDisplay;
        if (salesTypeList != null && salesTypeList.size() > 0) {
            vDashLine.setVisibility(View.VISIBLE);
            salesTypeLayout.setVisibility(View.VISIBLE);
            setSalesTypes(coup.salesTypeDisplay, coup.isGrey);
        } else {
            vDashLine.setVisibility(View.GONE);
            salesTypeLayout.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(coup.validDateDesc)) {
            mEffectiveDate.setText(coup.validDateDesc);
        } else {
            mEffectiveDate.setText("");
        }

        // The tag colours are set below whether or not the tag is visible.
        if (!TextUtils.isEmpty((coup.mainTypeLabel))) {
            tvTypeLabel.setVisibility(View.VISIBLE);
            tvTypeLabel.setText(coup.mainTypeLabel);
        } else {
            tvTypeLabel.setVisibility(View.GONE);
        }

        if (!coup.isGrey) {
            tvTypeLabel.setTextColor(themeColor);
            tvTypeLabel.setBackgroundResource(R.drawable.shape_coupon_tag);
        } else {
            tvTypeLabel.setTextColor(Color.WHITE);
            tvTypeLabel.setBackgroundResource(R.drawable.shape_coupon_tag_disabled);
        }

        // The logo is requested at 30dp square, for example 90 pixels at 3x density.
        if (!StringUtil.isEmpty(coup.logoLink)) {
            nivLogo.setVisibility(View.VISIBLE);
            int size = AndroidUtil.dp2px(getContext(), 30);
            nivLogo.setImageUrl(coup.logoLink, size, size);
            nivLogo.setCircle("#FFEEEEEE", lineWidth, "#FFFFFF");
        } else {
            nivLogo.setVisibility(View.GONE);
        }

        // The deadline appears only for localType 2 with isWilloverdue equal to 1. leftDay is
        // turned into a string before it is formatted into the resource text.
        if (coup.localType == 2) {
            if (coup.isWilloverdue == 1) {
                tvDayLeft.setVisibility(View.VISIBLE);
                tvDayLeft.setText(String.format(getContext().getString(R.string.activity_coupon_entity_list_deadline_tips), coup.leftDay + ""));
                tvDayLeft.setTextColor(themeColor);
            } else {
                tvDayLeft.setVisibility(View.GONE);
            }
        } else {
            tvDayLeft.setVisibility(View.GONE);
        }

        // Greyed coupons use disabledColor for all four texts. Otherwise titles and dates use
        // titleColor, and remarks and rules use subTextColor.
        if (!coup.isGrey) {
            tvQuotaRemark.setTextColor(subTextColor);
            tvDisplayName.setTextColor(titleColor);
            mEffectiveDate.setTextColor(titleColor);
            mCouponRules.setTextColor(subTextColor);
        } else {
            tvQuotaRemark.setTextColor(disabledColor);
            tvDisplayName.setTextColor(disabledColor);
            mEffectiveDate.setTextColor(disabledColor);
            mCouponRules.setTextColor(disabledColor);
        }
    }

    private void setSpannableStringDifStyle(WareCouponListBean coup) {

    }

    /**
     * 绑定【我的优惠券】列表数据
     */
    public void setMineData(BasePage page, @NonNull final CouponInfoBean1 coup, boolean isChecked) {
        // In this mode isChecked drives the normal or disabled look. The check icon itself is
        // always hidden here.
        this.page = page;
        ivCheck.setVisibility(View.GONE);

        // Sets the money colour, the action button, the status icon and the rule arrow for this
        // coupon, before the text fields are filled.
        bindMineCouponState(coup, isChecked);

        if (!StringUtil.isEmpty(coup.frontDisplayName)) {
            tvDisplayName.setText(coup.frontDisplayName);
        } else {
            tvDisplayName.setText("");
        }

        // The superimpose badge shows whenever the coupon allows it. Its colours depend on
        // isChecked further down.
        if (coup.canSuperimpose()) {
            tvSuperimpose.setVisibility(VISIBLE);
        } else {
            tvSuperimpose.setVisibility(GONE);
        }

        if (!StringUtil.isEmpty(coup.quotaRemark)) {
            tvQuotaRemark.setVisibility(View.VISIBLE);
            tvQuotaRemark.setText(coup.quotaRemark);
        } else {
            tvQuotaRemark.setVisibility(View.GONE);
            tvQuotaRemark.setText("");
        }

        String ruleString = coup.limitRemark;
        if (!StringUtil.isEmpty(ruleString)) {
            ruleLayout.setVisibility(View.VISIBLE);
            mCouponRules.setText(ruleString);
            // TextView最大显示一行
            mCouponRules.setOnPushListener(new CustomTextView.OnPushListener() {
                @Override
                public void onPush(boolean isOverLine) {
                    coup.isOverLine = isOverLine;
                    mCouponRulesMore.setVisibility(isOverLine ? View.VISIBLE : View.INVISIBLE);

                }
            });
        } else {
            ruleLayout.setVisibility(View.GONE);
        }

        // An unchecked coupon gets grey sales-type rows. The dash line is hidden when the
        // superimpose badge shows.
        updateSalesTypeVisibility(coup.canSuperimpose(), coup.salesTypeDisplay, !isChecked);

        // The date is built as startDate, a hyphen and endDate. Only endDate is checked for
        // emptiness.
        if (!StringUtil.isEmpty(coup.endDate)) {
            mEffectiveDate.setText(coup.startDate + "-" + coup.endDate);
        } else {
            mEffectiveDate.setText("");
        }

        if (!TextUtils.isEmpty((coup.mainTypeLabel))) {
            tvTypeLabel.setVisibility(View.VISIBLE);
            tvTypeLabel.setText(coup.mainTypeLabel);
        } else {
            tvTypeLabel.setVisibility(View.GONE);
        }

        // A checked coupon uses the theme-coloured tag and badge. An unchecked one uses white text
        // on the disabled tag and a disabled badge.
        if (isChecked) {
            tvTypeLabel.setTextColor(themeColor);
            tvTypeLabel.setBackgroundResource(R.drawable.shape_coupon_tag);

            tvSuperimpose.setTextColor(themeColor);
            tvSuperimpose.setBackgroundResource(R.drawable.shape_coupon_superimpose);

        } else {
            tvTypeLabel.setTextColor(Color.WHITE);
            tvTypeLabel.setBackgroundResource(R.drawable.shape_coupon_tag_disabled);

            tvSuperimpose.setTextColor(disabledColor);
            tvSuperimpose.setBackgroundResource(R.drawable.shape_coupon_superimpose_disabled);
        }

        if (!StringUtil.isEmpty(coup.logoLink)) {
            nivLogo.setVisibility(View.VISIBLE);
            int size = AndroidUtil.dp2px(getContext(), 30);
            nivLogo.setImageUrl(coup.logoLink, size, size);
            nivLogo.setCircle("#FFEEEEEE", lineWidth, "#FFFFFF");
            // An alpha of 255 draws the logo opaque; 128 draws it at about half opacity to match
            // the disabled look.
            if (isChecked) {
                nivLogo.setImageAlpha(255);
            } else {
                nivLogo.setImageAlpha(128);
            }
        } else {
            nivLogo.setVisibility(View.GONE);
        }

        // The deadline needs both isChecked and isWilloverdue equal to 1.
        if (isChecked && coup.isWilloverdue == 1) {
            tvDayLeft.setVisibility(View.VISIBLE);
            tvDayLeft.setText(String.format(getContext().getString(R.string.activity_coupon_entity_list_deadline_tips), coup.leftDay + ""));
            tvDayLeft.setTextColor(themeColor);
        } else {
            tvDayLeft.setVisibility(View.GONE);
        }

        if (isChecked) {
            tvQuotaRemark.setTextColor(subTextColor);
            tvDisplayName.setTextColor(titleColor);
            mEffectiveDate.setTextColor(titleColor);
            mCouponRules.setTextColor(subTextColor);
        } else {
            tvQuotaRemark.setTextColor(disabledColor);
            tvDisplayName.setTextColor(disabledColor);
            mEffectiveDate.setTextColor(disabledColor);
            mCouponRules.setTextColor(disabledColor);
        }
    }

    /**
     * 绑定【支付页券】列表数据
     */
    public void setPayCouponData(@NonNull final PayCouponDetail coup) {
        // The 10dp bottom margin is applied only when the root's params support margins.
        // requestLayout makes the new margin take effect.
        if (root.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            params.setMargins(0, 0, 0, AndroidUtil.dp2px(getContext(), 10));
            root.requestLayout();
        }
        root.setBackgroundResource(R.color.color_fafafa);

        // The check icon is always visible in payment mode. Its image follows coup.checked.
        ivCheck.setVisibility(View.VISIBLE);
        if (coup.checked) {
            ivCheck.setImageResource(R.drawable.ic_checked);
        } else {
            ivCheck.setImageResource(R.drawable.icon_product_normal);
        }

        // Sets the money in theme colour, shows the status icon for status codes 4 and 8, and
        // wires the rule arrow.
        setPayCouponView(coup);

        // In this mode text colours are set only in the non-empty branches, and never to
        // disabledColor.
        if (!StringUtil.isEmpty(coup.frontDisplayName)) {
            tvDisplayName.setText(coup.frontDisplayName);
            tvDisplayName.setTextColor(titleColor);
        } else {
            tvDisplayName.setText("");
        }

        if (coup.canSuperimpose()) {
            tvSuperimpose.setVisibility(VISIBLE);
            tvSuperimpose.setTextColor(themeColor);
            tvSuperimpose.setBackgroundResource(R.drawable.shape_coupon_superimpose);
        } else {
            tvSuperimpose.setVisibility(GONE);
        }

        if (!StringUtil.isEmpty(coup.quotaRemark)) {
            tvQuotaRemark.setVisibility(View.VISIBLE);
            tvQuotaRemark.setText(coup.quotaRemark);
            tvQuotaRemark.setTextColor(subTextColor);
        } else {
            tvQuotaRemark.setVisibility(View.GONE);
            tvQuotaRemark.setText("");
        }

        String ruleString = coup.limitRemark;
        if (!StringUtil.isEmpty(ruleString)) {
            ruleLayout.setVisibility(View.VISIBLE);
            mCouponRules.setText(ruleString);
            mCouponRules.setTextColor(subTextColor);
            // TextView最大显示一行
            mCouponRules.setOnPushListener(new CustomTextView.OnPushListener() {
                @Override
                public void onPush(boolean isOverLine) {
                    coup.isOverLine = isOverLine;
                    mCouponRulesMore.setVisibility(isOverLine ? View.VISIBLE : View.INVISIBLE);
                }
            });

        } else {
            ruleLayout.setVisibility(View.GONE);
        }

        // Payment rows are never grey. The dash line still hides when the coupon can be
        // superimposed.
        updateSalesTypeVisibility(coup.canSuperimpose(), coup.salesTypeDisplay, false);

        if (!StringUtil.isEmpty(coup.endDate)) {
            mEffectiveDate.setText(coup.startDate + "-" + coup.endDate);
            mEffectiveDate.setTextColor(titleColor);
        } else {
            mEffectiveDate.setText("");
        }

        if (!TextUtils.isEmpty((coup.mainTypeLabel))) {
            tvTypeLabel.setVisibility(View.VISIBLE);
            tvTypeLabel.setText(coup.mainTypeLabel);
            tvTypeLabel.setTextColor(themeColor);
            tvTypeLabel.setBackgroundResource(R.drawable.shape_coupon_tag);
        } else {
            tvTypeLabel.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(coup.logoLink)) {
            nivLogo.setVisibility(View.VISIBLE);
            int size = AndroidUtil.dp2px(getContext(), 30);
            nivLogo.setImageUrl(coup.logoLink, size, size);
            nivLogo.setCircle("#FFEEEEEE", lineWidth, "#FFFFFF");
            nivLogo.setImageAlpha(255);
        } else {
            nivLogo.setVisibility(View.GONE);
        }

        // Unlike the other modes, the deadline depends only on isWilloverdue.
        if (coup.isWilloverdue == 1) {
            tvDayLeft.setVisibility(View.VISIBLE);
            tvDayLeft.setText(String.format(getContext().getString(R.string.activity_coupon_entity_list_deadline_tips), coup.leftDay + ""));
            tvDayLeft.setTextColor(themeColor);
        } else {
            tvDayLeft.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定【选择优惠券】列表数据
     */
    public void setSelectCouponData(BasePage page, @NonNull final Valid coup, boolean isChecked) {
        this.page = page;
        // The action button is always hidden when a coupon is being selected.
        mCouponActivity.setVisibility(View.GONE);

        boolean isSuperimpose = coup.canSuperimpose();
        boolean isCouponAvail = coup.isCanChecked();

        // The third argument is true only for a checked coupon that can be checked. It decides the
        // money colour.
        bindSelectState(coup, isChecked, isChecked && isCouponAvail);

        if (isSuperimpose) {
            tvSuperimpose.setVisibility(VISIBLE);
        } else {
            tvSuperimpose.setVisibility(GONE);
        }

        if (!StringUtil.isEmpty(coup.frontDisplayName)) {
            tvDisplayName.setText(coup.frontDisplayName);
        } else {
            tvDisplayName.setText("");
        }

        if (!StringUtil.isEmpty(coup.quotaRemark)) {
            tvQuotaRemark.setVisibility(View.VISIBLE);
            tvQuotaRemark.setText(coup.quotaRemark);
        } else {
            tvQuotaRemark.setVisibility(View.GONE);
            tvQuotaRemark.setText("");
        }

        String ruleString = coup.limitRemark;
        // A checked coupon that cannot be checked shows superimposeRemark in the rule line instead
        // of limitRemark.
        if (isChecked && !isCouponAvail) {
            ruleString = coup.superimposeRemark;
        }
        if (!StringUtil.isEmpty(ruleString)) {
            ruleLayout.setVisibility(View.VISIBLE);
            // This background is set again on every bind. setInvalidLine may replace it when an
            // invalid line is shown.
            ruleLayout.setBackgroundResource(R.drawable.bg_coupon_r4_f7);
            mCouponRules.setText(ruleString);
            // TextView最大显示一行
            mCouponRules.setOnPushListener(new CustomTextView.OnPushListener() {
                @Override
                public void onPush(boolean isOverLine) {
                    coup.isOverLine = isOverLine;
                    mCouponRulesMore.setVisibility(isOverLine ? View.VISIBLE : View.INVISIBLE);
                }
            });

        } else {
            ruleLayout.setVisibility(View.GONE);
        }

        // The invalid-reason row appears only for unchecked coupons whose showInvalidLine returns
        // true.
        if (!isChecked && coup.showInvalidLine()) {
            rlInvalid.setVisibility(View.VISIBLE);
            setInvalidLine(coup);
        } else {
            rlInvalid.setVisibility(View.GONE);
        }

        // The rows turn grey when the coupon is unchecked or cannot be checked.
        updateSalesTypeVisibility(isSuperimpose, coup.salesTypeDisplay, !isChecked || !isCouponAvail);

        if (!StringUtil.isEmpty(coup.endDate)) {
            mEffectiveDate.setText(coup.startDate + "-" + coup.endDate);
        } else {
            mEffectiveDate.setText("");
        }

        if (!TextUtils.isEmpty((coup.mainTypeLabel))) {
            tvTypeLabel.setVisibility(View.VISIBLE);
            tvTypeLabel.setText(coup.mainTypeLabel);
        } else {
            tvTypeLabel.setVisibility(View.GONE);
        }

        // This uses the same disabled condition as the sales types. Only a checked, available
        // coupon gets theme colours.
        if (!isChecked || !isCouponAvail) {
            tvTypeLabel.setTextColor(Color.WHITE);
            tvTypeLabel.setBackgroundResource(R.drawable.shape_coupon_tag_disabled);

            tvSuperimpose.setTextColor(disabledColor);
            tvSuperimpose.setBackgroundResource(R.drawable.shape_coupon_superimpose_disabled);
        } else {
            tvTypeLabel.setTextColor(themeColor);
            tvTypeLabel.setBackgroundResource(R.drawable.shape_coupon_tag);

            tvSuperimpose.setTextColor(themeColor);
            tvSuperimpose.setBackgroundResource(R.drawable.shape_coupon_superimpose);

        }

        if (!StringUtil.isEmpty(coup.logoLink)) {
            nivLogo.setVisibility(View.VISIBLE);
            int size = AndroidUtil.dp2px(getContext(), 30);
            nivLogo.setImageUrl(coup.logoLink, size, size);
            nivLogo.setCircle("#FFEEEEEE", lineWidth, "#FFFFFF");
            if (isChecked && isCouponAvail) {
                nivLogo.setImageAlpha(255);
            } else {
                nivLogo.setImageAlpha(128);
            }
        } else {
            nivLogo.setVisibility(View.GONE);
        }

        // This mode reads the boolean willoverdue and passes leftDay straight to String.format. A
        // checked but unavailable coupon shows the deadline in disabledColor.
        if (isChecked && coup.willoverdue) {
            tvDayLeft.setVisibility(View.VISIBLE);
            tvDayLeft.setText(String.format(getContext().getString(R.string.activity_coupon_entity_list_deadline_tips), coup.leftDay));
            if (isCouponAvail) {
                tvDayLeft.setTextColor(themeColor);
            } else {
                tvDayLeft.setTextColor(disabledColor);
            }
        } else {
            tvDayLeft.setVisibility(View.GONE);
        }

        // When a coupon is checked but unavailable, the rule line is bold and in subTextColor, so
        // the superimposeRemark chosen above stands out while the rest is greyed.
        if (isChecked && isCouponAvail) {
            tvQuotaRemark.setTextColor(subTextColor);
            tvDisplayName.setTextColor(titleColor);
            mEffectiveDate.setTextColor(titleColor);
            mCouponRules.setTextColor(subTextColor);
            mCouponRules.setTypeface(null, Typeface.NORMAL);
        } else {
            tvQuotaRemark.setTextColor(disabledColor);
            tvDisplayName.setTextColor(disabledColor);
            mEffectiveDate.setTextColor(disabledColor);
            if (isChecked) {
                mCouponRules.setTypeface(null, Typeface.BOLD);
                mCouponRules.setTextColor(subTextColor);
            } else {
                mCouponRules.setTypeface(null, Typeface.NORMAL);
                mCouponRules.setTextColor(disabledColor);
            }
        }
    }

    /**
     * Builds the invalid-reason text: an icon, the tip in orange, the description, and an optional
     * clickable link that opens the per-ware reasons dialog.
     */
    private void setInvalidLine(Valid coup) {
        CouponInvalidReasonVO reason = coup.couponInvalidReasonVO;
        String tip = reason.invalidTip;
        String desc = reason.invalidDesc;

        SpannableStringBuilder span = new SpannableStringBuilder();
        // Two leading spaces. The first is covered by the image span at 0..1, and the second is
        // left as a gap before the tip.
        span.append("  ");
        span.append(tip);
        span.append(desc);

        Drawable drawable = context.getResources().getDrawable(R.drawable.but_coupon_round_forcus);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        span.setSpan(new VerticalImageSpan(drawable), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The colour covers only the tip. Example: a tip of 4 characters is coloured from index 2
        // to 6.
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff8400)), 2, 2 + tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The list is captured for the click handler and passed as it is to
        // CouponInvalidReasonDialog.
        final List wares = coup.couponInvalidReasonVO.couponInvalidReasonWareVOList;
        if (wares != null && wares.size() > 0) {
            String text = ", " + getContext().getString(R.string.activity_coupon_invalid_check);
            // Starts one character after the current end, so the comma of the appended text stays
            // outside the click span. Example: at length 10 the comma sits at 10 and the span
            // begins at 11.
            int position = span.length() + 1;
            span.append(text);

            span.setSpan(new UnderlineClickSpan(context, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    new CouponInvalidReasonDialog(context, wares).show();
                }
            }), position, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod lets the TextView pass taps on to click spans. It is set only
            // when a link is added.
            tvInvalid.setMovementMethod(LinkMovementMethod.getInstance());
        }

        tvInvalid.setText(span);

        // When a rule line is present, the rule box gets another background and the invalid row
        // loses its top padding. Otherwise the row gets 10dp of top padding.
        if (!StringUtil.isEmpty(coup.limitRemark)) {
            ruleLayout.setBackgroundResource(R.drawable.but_coupon_round_cor);
            rlInvalid.setPadding(rlInvalid.getPaddingLeft(), 0, rlInvalid.getPaddingRight(), rlInvalid.getPaddingBottom());
        } else {
            rlInvalid.setPadding(rlInvalid.getPaddingLeft(), AndroidUtil.dp2px(context, 10), rlInvalid.getPaddingRight(), rlInvalid.getPaddingBottom());
        }
    }

    /**
     * Chooses the action button, the status mark and coup.isGrey from localType and status, then
     * wires the rule arrow and sets the money text.
     */
    private void setViewByTypeAndStatus(final WareCouponListBean coup) {
        // The image is reset on every call. Each branch only decides whether the mark is visible.
        mStatusCode.setImageResource(R.drawable.ic_coupon_status_mark);
        switch (coup.localType) {
            // localType 2 always uses the receive-status label, and shows the button only when
            // outActivityLink is set. A tap navigates to the link and tracks the click.
            case 2:
                mStatusCode.setVisibility(View.GONE);

                coup.isGrey = false;
                mCouponActivity.setTextColor(context.getResources().getColor(R.color.white));
                mCouponActivity.setBackgroundResource(R.drawable.common_005b48_11);

                // Clears any handler left from an earlier bind before one may be added.
                mCouponActivity.setOnClickListener(null);

                if (!TextUtils.isEmpty(coup.outActivityLink)) {
                    mCouponActivity.setVisibility(View.VISIBLE);
                    mCouponActivity.setText(getContext().getString(R.string.activity_coupon_entity_list_item_use_status_receive));

                    mCouponActivity.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GANavigator.getInstance().forward(coup.outActivityLink);

                            new CouponTracker(page).trackCouponClick("\u4f7f\u7528", coup.id);
                        }
                    });
                } else {
                    mCouponActivity.setVisibility(View.GONE);
                }
                break;

            // localType 1 labels the button with statusName, then adjusts it by status. Example:
            // status 4 sets isGrey to true and greys the button, while the mark stays hidden from
            // the step above.
            case 1:
                mStatusCode.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(coup.statusName)) {
                    mCouponActivity.setVisibility(View.VISIBLE);
                    mCouponActivity.setText(coup.statusName);
                } else {
                    mCouponActivity.setVisibility(View.GONE);
                }

                coup.isGrey = false;
                mCouponActivity.setTextColor(context.getResources().getColor(R.color.white));
                mCouponActivity.setBackgroundResource(R.drawable.common_005b48_11);
                mCouponActivity.setOnClickListener(null);

                switch (coup.status) {
                    // Status 0 shows the mark and makes the button open outActivityLink when one
                    // is set.
                    case 0:
                        mStatusCode.setVisibility(View.VISIBLE);
                        mCouponActivity.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(coup.outActivityLink)) {
                                    GANavigator.getInstance().forward(coup.outActivityLink);

                                    new CouponTracker(page).trackCouponClick("\u4f7f\u7528", coup.id);
                                }
                            }
                        });
                        break;
                    case 1:
                        mStatusCode.setVisibility(View.VISIBLE);

                        mCouponActivity.setVisibility(View.GONE);

                        break;
                    // Status 2 shows the mark and greys the button, but leaves isGrey false, so
                    // texts and money keep their normal colours.
                    case 2:
                        mStatusCode.setVisibility(View.VISIBLE);

                        mCouponActivity.setTextColor(context.getResources().getColor(R.color.gray_mmmm));
                        mCouponActivity.setBackgroundResource(R.drawable.but_c005b48_100);
                        break;

                    case 3:
                    case 4:
                    case 5:
                        coup.isGrey = true;
                        mCouponActivity.setTextColor(context.getResources().getColor(R.color.gray_mmmm));
                        mCouponActivity.setBackgroundResource(R.drawable.but_c005b48_100);
                        break;

                    default:
                        mCouponActivity.setVisibility(View.GONE);
                        break;
                }
                break;

            // localType 0: status 1 builds an orange button that calls the listener, status 2
            // greys the coupon, and any other status hides the button.
            case 0:
                coup.isGrey = false;

                mStatusCode.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(coup.statusName)) {
                    mCouponActivity.setVisibility(View.VISIBLE);
                    mCouponActivity.setText(coup.statusName);
                } else {
                    mCouponActivity.setVisibility(View.GONE);
                }

                mCouponActivity.setTextColor(context.getResources().getColor(R.color.white));
                mCouponActivity.setBackgroundResource(R.drawable.common_005b48_11);
                mCouponActivity.setOnClickListener(null);

                switch (coup.status) {
                    case 1:
                        mCouponActivity.setTextColor(context.getResources().getColor(R.color.color_ff8400));
                        mCouponActivity.setBackgroundResource(R.drawable.but_coupon_round);

                        mCouponActivity.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (listener != null) {
                                    listener.onReceiveClick(view, coup);
                                }

                                new CouponTracker(page).trackCouponClick("\u9886\u5238", coup.id);
                            }
                        });
                        break;
                    case 2:
                        coup.isGrey = true;
                        mCouponActivity.setTextColor(context.getResources().getColor(R.color.gray_mmmm));
                        mCouponActivity.setBackgroundResource(R.drawable.but_c005b48_100);
                        break;

                    default:
                        mCouponActivity.setVisibility(View.GONE);
                        break;
                }
                break;

            // Any other localType leaves coup.isGrey and the action button as they are.
            default:
                break;
        }

        // Expansion state is kept on the bean, so binding the same bean again restores the
        // expanded or collapsed rule text.
        if (coup.isRulesExpand) {
            mCouponRules.setMaxLines(Integer.MAX_VALUE);
            mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_arrows_red_up));
        } else {
            mCouponRules.setMaxLines(1);
            mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_arrows_red_down));
        }

        // The tap toggles only when onPush has reported more than one line. It flips between one
        // line and unlimited lines, swaps the arrow, and saves the state on the bean.
        mCouponRulesMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coup.isOverLine) {
                    if (coup.isRulesExpand) {
                        mCouponRules.setMaxLines(1);
                        coup.isRulesExpand = false;
                        mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_arrows_red_down));
                    } else {
                        mCouponRules.setMaxLines(Integer.MAX_VALUE);
                        coup.isRulesExpand = true;
                        mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_arrows_red_up));
                    }
                }
            }
        });

        // Runs after the switch, because isGrey may have been changed there.
        int moneyColor = coup.isGrey ? disabledColor : themeColor;
        setMoneyText(coup.preValue, coup.displayValue, coup.sufValue, moneyColor);
    }

    /**
     * The payment-mode version of the status and rule-arrow setup. Status code 4 and status code 8
     * each get their own icon; any other value hides the mark.
     */
    private void setPayCouponView(PayCouponDetail coup) {
        setMoneyText(coup.preValue, coup.displayValue, coup.sufValue, themeColor);

        mCouponActivity.setVisibility(View.GONE);
        mStatusCode.setVisibility(View.VISIBLE);

        switch (coup.statusCode) {
            case 4:
                mStatusCode.setImageResource(R.drawable.ic_activity_coupon_die);
                break;
            case 8:
                mStatusCode.setImageResource(R.drawable.ic_activity_coupon_lowest);
                break;
            default:
                mStatusCode.setVisibility(View.GONE);
                break;
        }

        if (coup.isRulesExpand) {
            mCouponRules.setMaxLines(Integer.MAX_VALUE);
            mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_arrows_red_up));
        } else {
            mCouponRules.setMaxLines(1);
            mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_arrows_red_down));
        }

        mCouponRulesMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coup.isOverLine) {
                    if (coup.isRulesExpand) {
                        mCouponRules.setMaxLines(1);
                        coup.isRulesExpand = false;
                        mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_arrows_red_down));
                    } else {
                        mCouponRules.setMaxLines(Integer.MAX_VALUE);
                        coup.isRulesExpand = true;
                        mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_arrows_red_up));
                    }
                }
            }
        });
    }

    /**
     * The amount is built from three parts whose styles depend on the language key. zh_HK uses a
     * normal style for the suffix, while en_US uses the large money style for it.
     */
    private void setMoneyText(String preValue, String displayValue, String sufValue, int moneyColor) {

        int moneyPosition = 0;

        if (LanguageSelectUtil.getLanguageHeaderKey().equals("zh_HK")) {
            moneySpan = SpanUtils.createCustomStyleSpan(
                    preValue,
                    displayValue,
                    sufValue,
                    context,
                    R.style.large_sign_num,
                    R.style.large_money,
                    R.style.normal_text_style);
        } else if (LanguageSelectUtil.getLanguageHeaderKey().equals("en_US")) {
            moneySpan = SpanUtils.createCustomStyleSpan(
                    preValue,
                    displayValue,
                    sufValue,
                    context,
                    R.style.large_sign_num,
                    R.style.large_money,
                    R.style.large_money);
        }

        // TextUtils.isEmpty is also true for null, so moneyPosition stays 0 and no colour span is
        // attempted.
        if (!TextUtils.isEmpty(moneySpan)) {
            moneyPosition = moneySpan.length();
        }

        if (moneyPosition > 0) {
            // One colour is laid over the whole span, on top of the text styles from SpanUtils.
            moneySpan.setSpan(new ForegroundColorSpan(moneyColor), 0, moneyPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mCouponMoney.setText(moneySpan);

    }

    /**
     * Rebuilds one single-line, 11dp row per sales type, then grows the centre area and moves the
     * bottom block to match.
     */
    private void setSalesTypes(List<String> salesType, boolean isGrey) {
        int size = salesType.size();

        // Rows from a previous bind are removed first, so rows never pile up.
        salesTypeLayout.removeAllViews();
        for (String st : salesType) {
            View stView = inflater.inflate(R.layout.view_layout_coupon_sale_type, null);
            TextView stTv = (TextView) stView.findViewById(R.id.salesTypeTV);
            stTv.setText(st);
            stTv.setTextColor(isGrey ? disabledColor : subTextColor);
            stTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            stTv.setSingleLine();
            stTv.setEllipsize(TextUtils.TruncateAt.END);

            salesTypeLayout.addView(stView);
        }
        if (size > 1) {
            RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) rlCenterView.getLayoutParams();
            // The height is 105dp plus 20dp for each extra row. Example: 3 rows give 105 + 40 =
            // 145dp. The bottom block's top margin gets the same value, so it starts just under
            // the centre area.
            centerParams.height = AndroidUtil.dp2px(getContext(), 105) + AndroidUtil.dp2px(getContext(), 20) * (size - 1);
            rlCenterView.setLayoutParams(centerParams);

            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) llBottomView.getLayoutParams();
            bottomParams.topMargin = AndroidUtil.dp2px(getContext(), 105) + AndroidUtil.dp2px(getContext(), 20) * (size - 1);
            llBottomView.setLayoutParams(bottomParams);
        } else {
            // With one row, both values go back to 105dp, undoing any growth from an earlier bind.
            RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) rlCenterView.getLayoutParams();
            centerParams.height = AndroidUtil.dp2px(getContext(), 105);
            rlCenterView.setLayoutParams(centerParams);

            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) llBottomView.getLayoutParams();
            bottomParams.topMargin = AndroidUtil.dp2px(getContext(), 105);
            llBottomView.setLayoutParams(bottomParams);
        }
    }

    /**
     * Shows the sales types when the list is non-empty. The dash line is shown only when the
     * coupon cannot be superimposed.
     */
    private void updateSalesTypeVisibility(boolean isSuperimpose, List<String> salesType, boolean isGrey) {
        if (salesType != null && salesType.size() > 0) {
            if (isSuperimpose) {
                vDashLine.setVisibility(View.GONE);
            } else {
                vDashLine.setVisibility(View.VISIBLE);
            }
            salesTypeLayout.setVisibility(View.VISIBLE);
            setSalesTypes(salesType, isGrey);
        } else {
            vDashLine.setVisibility(View.GONE);
            salesTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The my-coupons version of the state setup. It covers the money colour, the action button,
     * the status icon and the rule arrow.
     */
    private void bindMineCouponState(final CouponInfoBean1 coup, boolean isChecked) {

        setMoneyText(coup.preValue, coup.displayValue, coup.sufValue, isChecked ? themeColor : disabledColor);

        mCouponActivity.setTextColor(context.getResources().getColor(R.color.white));
        mCouponActivity.setBackgroundResource(R.drawable.common_005b48_11);
        mCouponActivity.setOnClickListener(null);

        // The button shows only when couponType is 0, statusCode is 2 and a link exists. In every
        // other case it is hidden with no handler.
        if (coup.couponType == 0 && coup.statusCode == 2 && !TextUtils.isEmpty(coup.outActivityLink)) {
            mCouponActivity.setVisibility(View.VISIBLE);
            mCouponActivity.setText(getContext().getString(R.string.activity_coupon_entity_list_item_use_status_receive));

            mCouponActivity.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    GANavigator.getInstance().forward(coup.outActivityLink);

                    // Tracking uses the navigator's top page, read after forward has run, rather
                    // than the page field. It passes batchId as the coupon id.
                    BasePage curPage = (BasePage) GANavigator.getInstance().getTopPage();
                    new CouponTracker(curPage).trackCouponClick("\u4f7f\u7528", coup.batchId);
                }
            });
        } else {
            mCouponActivity.setVisibility(View.GONE);
        }

        mStatusCode.setVisibility(View.VISIBLE);

        // Status codes 4, 8 and 16 each get their own icon. Any other code hides the mark.
        switch (coup.statusCode) {
            case 4:
                mStatusCode.setImageResource(R.drawable.ic_activity_coupon_die);
                break;
            case 8:
                mStatusCode.setImageResource(R.drawable.ic_activity_coupon_lowest);
                break;
            case 16:
                mStatusCode.setImageResource(R.drawable.ic_activity_coupon_lock);
                break;
            default:
                mStatusCode.setVisibility(View.GONE);
                break;
        }

        if (coup.isRulesExpand) {
            mCouponRules.setMaxLines(Integer.MAX_VALUE);
            mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_arrows_red_up));
        } else {
            mCouponRules.setMaxLines(1);
            mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_arrows_red_down));
        }

        mCouponRulesMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coup.isOverLine) {
                    if (coup.isRulesExpand) {
                        mCouponRules.setMaxLines(1);
                        coup.isRulesExpand = false;
                        mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_arrows_red_down));
                    } else {
                        mCouponRules.setMaxLines(Integer.MAX_VALUE);
                        coup.isRulesExpand = true;
                        mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_arrows_red_up));
                    }
                }
            }
        });

    }

    /**
     * isSelect controls the check icon, and coup.checked picks its image. isCouponAvail only sets
     * the money colour.
     */
    private void bindSelectState(Valid coup, boolean isSelect, boolean isCouponAvail) {
        if (!isSelect) {
            ivCheck.setVisibility(View.GONE);

        } else {
            ivCheck.setVisibility(View.VISIBLE);
            if (coup.checked) {
                ivCheck.setImageResource(R.drawable.ic_checked);
            } else {
                ivCheck.setImageResource(R.drawable.icon_product_normal);
            }
        }

        setMoneyText(coup.preValue, coup.displayValue, coup.sufValue, isCouponAvail ? themeColor : disabledColor);

        if (!isSelect) {
            mStatusCode.setVisibility(View.VISIBLE);
            // statusCode is a String here, compared with "4" and "8". The mark appears only for
            // rows that are not selected.
            if (String.valueOf(4).equalsIgnoreCase(coup.statusCode)) {
                mStatusCode.setImageResource(R.drawable.ic_activity_coupon_die);
            } else if (String.valueOf(8).equalsIgnoreCase(coup.statusCode)) {
                mStatusCode.setImageResource(R.drawable.ic_activity_coupon_lowest);
            } else {
                mStatusCode.setVisibility(View.GONE);
            }
        } else {
            mStatusCode.setVisibility(View.GONE);
        }

        if (coup.isRulesExpand) {
            mCouponRules.setMaxLines(Integer.MAX_VALUE);
            mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_arrows_red_up));
        } else {
            mCouponRules.setMaxLines(1);
            mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_arrows_red_down));
        }

        mCouponRulesMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coup.isOverLine) {
                    if (coup.isRulesExpand) {
                        mCouponRules.setMaxLines(1);
                        coup.isRulesExpand = false;
                        mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_arrows_red_down));
                    } else {
                        mCouponRules.setMaxLines(Integer.MAX_VALUE);
                        coup.isRulesExpand = true;
                        mCouponRulesMore.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_arrows_red_up));
                    }
                }
            }
        });
    }

    /**
     * Callback used only by the localType 0, status 1 button built in setViewByTypeAndStatus.
     */
    public interface OnCouponClickListener {

        void onReceiveClick(View view, WareCouponListBean coup);

    }

}
