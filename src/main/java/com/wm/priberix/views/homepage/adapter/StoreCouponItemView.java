/*
 * Renders one store coupon card from a CouponInfo and lets the user claim the coupon by tapping
 * the titleFor420 text. setData fills in the texts and picks dimmed or normal title styling from
 * the coupon status. It also paints gradient backgrounds from the coupon's two background colours,
 * or from fixed fallbacks. A tap goes through UserGate.runAfterLogin into onCouponClick, which
 * records a tracking click and asks CouponDrawManager to draw the coupon by its task id. On
 * success the returned state is written back into the CouponInfo, and the card is re-rendered only
 * if it still shows that same object.
 */
package com.wm.priberix.views.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.ColorUtil;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.CouponInfo;
import com.wm.priberix.business.dto.addrbusiness.CouponState;
import com.wm.priberix.business.tracking.OfflineHomeTracker;
import com.wm.priberix.business.util.CouponDrawManager;
import com.wm.priberix.business.util.SpanUtils;
import com.wm.priberix.business.util.UserGate;
import com.wm.priberix.pages.main.Main;

public class StoreCouponItemView extends RelativeLayout {

    private TextView mTvPrice;
    private TextView mTvQuotaRemark;
    private TextView mTvLimitRemark;
    private TextView mTvEffectwhileRemark;
    private TextView mTvTitleFor420;
    private TextView mTvUpLeftTitle;
    private ImageView mImgTag;

    /**
     * Kept from the last setData, so the click handler and the draw callback know which coupon is
     * shown.
     */
    private CouponInfo mCouponInfo;
    private long mActivityId;
    private int mPos;

    public StoreCouponItemView(Context context) {
        super(context);
        initViews();

    }

    public void setData(CouponInfo couponInfo, long activityId, int pos) {
        mCouponInfo = couponInfo;
        mActivityId = activityId;
        mPos = pos;

        mTvUpLeftTitle.setText(couponInfo.titleUpperLeftCorner);
        // The corner title is hidden when it is empty and shown otherwise, since a reused card may
        // have hidden it for an earlier coupon.
        mTvUpLeftTitle.setVisibility(TextUtils.isEmpty(couponInfo.titleUpperLeftCorner) ? GONE : VISIBLE);

        mTvQuotaRemark.setText(couponInfo.quotaRemark);
        mTvLimitRemark.setText(couponInfo.limitRemark);
        mTvEffectwhileRemark.setText(couponInfo.effectiveDate);
        mTvTitleFor420.setText(couponInfo.titleFor420);

        // Status 2 gives the title 0.18 alpha and 12 dip text; any other status gives full alpha
        // and 15 dip. Both values are set every time, so a reused card drops the old style.
        mTvTitleFor420.setAlpha(couponInfo.status == 2 ? 0.18f : 1f);
        mTvTitleFor420.setTextSize(TypedValue.COMPLEX_UNIT_DIP, couponInfo.status == 2 ? 12 : 15);

        // Custom colours apply only when both gradient colours are non-empty. In that case the tag
        // image is hidden, the price colour comes from couponMainColor checked against
        // R.color.color_ff603e, and each gradient colour goes through ColorUtil.checkColor with a
        // fixed hex fallback.
        if (!TextUtils.isEmpty(couponInfo.bgColor1st) && !TextUtils.isEmpty(couponInfo.bgColor2ed)) {
            mImgTag.setVisibility(GONE);
            int defPirceColor = ColorUtil.checkColor(getContext(), couponInfo.couponMainColor, R.color.color_ff603e);
            mTvPrice.setText(SpanUtils.createColoredSpan(couponInfo.preValue, couponInfo.displayValue, couponInfo.sufValue, getContext(), defPirceColor));
            mTvUpLeftTitle.setBackground(createTopRoundedGradient(ColorUtil.checkColor(couponInfo.bgColor1st, "#FEF0E8"), ColorUtil.checkColor(couponInfo.bgColor2ed, "#FFCDB1")));
            setBackground(createRoundedGradient(ColorUtil.checkColor(couponInfo.bgColor1st, "#FEF0E8"), ColorUtil.checkColor(couponInfo.bgColor2ed, "#FFCDB1")));
        } else {
            // Otherwise the tag image shows, and the price, the corner title and the card use the
            // fixed default colours.
            mImgTag.setVisibility(VISIBLE);
            int defPirceColor = getResources().getColor(R.color.color_ff603e);
            mTvPrice.setText(SpanUtils.createColoredSpan(couponInfo.preValue, couponInfo.displayValue, couponInfo.sufValue, getContext(), defPirceColor));
            mTvUpLeftTitle.setBackground(createTopRoundedGradient(Color.parseColor("#FEF0E8"), Color.parseColor("#FFCDB1")));
            setBackground(createRoundedGradient(Color.parseColor("#FEF0E8"), Color.parseColor("#FFCDB1")));
        }
    }

    /**
     * A left-to-right linear gradient on a rectangle whose four corners are all rounded by 8 dp.
     */
    private GradientDrawable createRoundedGradient(int startColor, int endColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColors(new int[]{startColor, endColor});
        int radius = AndroidUtil.dp2px(getContext(), 8);
        gd.setCornerRadius(radius);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        return gd;
    }

    private void initViews() {
        inflate(getContext(), R.layout.dm_homepage_item_coupon_store, this);
        mTvPrice = findViewById(R.id.tv_price);
        mTvQuotaRemark = findViewById(R.id.tv_quota_remark);
        mTvLimitRemark = findViewById(R.id.tv_limit_remark);
        mTvEffectwhileRemark = findViewById(R.id.tv_effectwhile_remark);
        mTvTitleFor420 = findViewById(R.id.tv_title_for420);
        mTvUpLeftTitle = findViewById(R.id.tv_up_left_title);
        mImgTag = findViewById(R.id.img_tag);
        // The click runs UserGate.runAfterLogin with the main navigator and passes onCouponClick
        // as the action, instead of calling onCouponClick directly.
        mTvTitleFor420.setOnClickListener(v ->
                UserGate.runAfterLogin(getContext(), Main.getInstance().getGANavigator(), this::onCouponClick));
    }

    private void onCouponClick() {
        // A tap does nothing before setData has run or while the status is 2.
        if (mCouponInfo != null && mCouponInfo.status != 2) {

            OfflineHomeTracker pageTracker = new OfflineHomeTracker(getContext(), null,null);
            // The tracking label is a fixed string, and the activity id and position are sent as
            // text.
            pageTracker.trackSiteClick(String.valueOf(mActivityId), String.valueOf(mPos), "店内优惠券");
            // Captures the coupon of this tap, so the callback updates that object even if the
            // card has since been bound to another coupon.
            final CouponInfo drawnInfo = mCouponInfo;
            CouponDrawManager.getInstance().drawCoupon(mCouponInfo.taskId, new CouponDrawManager.DrawCouponCallback() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(CouponState couponState) {
                    if (couponState != null) {
                        drawnInfo.status = couponState.state;
                        drawnInfo.titleFor420 = couponState.titleFor420;
                        drawnInfo.titleUpperLeftCorner = couponState.titleUpperLeftCorner;
                        // Re-renders only if the card still shows the claimed coupon. Otherwise
                        // the update stays in the object alone.
                        if (drawnInfo == mCouponInfo) {
                            setData(mCouponInfo, mActivityId, mPos);
                        }
                        // Whenever a state comes back, its result text is shown through
                        // ToastUtils.showError after the card is updated.
                        ToastUtils.showError(getContext() ,couponState.result, 0);
                    }
                }

                @Override
                public void onError( String code, String message) {
                    // A failure leaves the coupon unchanged and only shows the error message.
                    ToastUtils.showError(getContext(), message, 0);
                }
            });
        }
    }

    /**
     * Rounds the top-left and bottom-right corners by 8 dp and leaves the other two square.
     * setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
     */
    private GradientDrawable createTopRoundedGradient(int startColor, int endColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColors(new int[]{startColor, endColor});
        int radius = AndroidUtil.dp2px(getContext(), 8);
        float topLeftRadius = radius;
        float topRightRadius = 0;
        float bottomLeftRadius = 0;
        float bottomRightRadius = radius;
        gd.setCornerRadii(new float[]{topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius});
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        return gd;
    }


}
