/*
 * Draws one coupon card and lets the user claim it by tapping its title. setData stores the
 * CouponInfo and paints the card, choosing an active or gray background, text colors and value
 * styles by status. For a logged-in user, a tap on the title starts a claim through
 * CouponDrawManager; otherwise it posts a DialogEvent and opens the login page. A successful claim
 * writes the server's state, watermark and title back into the same CouponInfo and repaints the
 * card from it. Errors only show a toast.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.addrbusiness.CouponInfo;
import com.wm.priberix.business.dto.addrbusiness.CouponState;
import com.wm.priberix.business.event.DialogEvent;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CouponDrawManager;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.SpanUtils;
import com.wm.priberix.pages.mine.user.DMLoginPage;

import com.df.lib.ui.toast.ToastUtils;

import de.greenrobot.event.EventBus;

public class OnlineSelectStoreCouponItemView extends RelativeLayout {

    private TextView valueText;
    private TextView quotaText;
    private TextView limitText;
    private TextView dateText;
    private TextView titleText;
    private NetImageView watermarkImage;

    /**
     * This is the coupon last passed to setData. refreshCoupon reads it, and the claim callback
     * compares against it to tell whether the card still shows the claimed coupon.
     */
    private CouponInfo couponInfo;

    public OnlineSelectStoreCouponItemView(Context context) {
        super(context);
        initViews();
    }

    public void setData(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
        // Status 1 or 3 paints the card as active; every other status, including 2, paints it
        // gray.
        if (couponInfo.status == 1 || couponInfo.status == 3) {
            setBackgroundResource(R.drawable.online_store_coupon_bg_active);
            valueText.setTextColor(getResources().getColor(R.color.color_005b48));
            quotaText.setTextColor(getResources().getColor(R.color.color_005b48));
            limitText.setTextColor(getResources().getColor(R.color.color_005b48));
            dateText.setTextColor(getResources().getColor(R.color.color_005b48));
            titleText.setTextColor(getResources().getColor(R.color.color_005b48));

            // The value line joins preValue, displayValue and sufValue, each with its own style
            // resource.
            valueText
                .setText(SpanUtils.createMultiStyleSpan(couponInfo.preValue, couponInfo.displayValue, couponInfo.sufValue, getContext(), R.style.home_coupon_text_money_pre, R.style.home_coupon_text_money_mid, R.style.home_coupon_text_money_suf));
        }else
            {
            setBackgroundResource(R.drawable.online_store_coupon_bg_inactive);
            valueText.setTextColor(getResources().getColor(R.color.color_text_enabled));
            quotaText.setTextColor(getResources().getColor(R.color.color_text_enabled));
            limitText.setTextColor(getResources().getColor(R.color.color_text_enabled));
            dateText.setTextColor(getResources().getColor(R.color.color_text_enabled));
            titleText.setTextColor(getResources().getColor(R.color.color_text_enabled));

            valueText
                .setText(SpanUtils.createMultiStyleSpan(couponInfo.preValue, couponInfo.displayValue, couponInfo.sufValue, getContext(), R.style.home_coupon_text_money_pre_gray, R.style.home_coupon_text_money_mid_gray, R.style.home_coupon_text_money_suf_gray));
        }
        quotaText.setText(couponInfo.quotaRemark);
        limitText.setText(couponInfo.limitRemark);
        dateText.setText(couponInfo.effectiveDate);
        titleText.setText(couponInfo.title);

        // The watermark is loaded at a fixed 40dp square taken from the shared ScreenDimens
        // values.
        watermarkImage.setImageUrl(couponInfo.watermark, ScreenDimens.getInstance().dp40, ScreenDimens.getInstance().dp40);
    }

    private void refreshCoupon() {
        // No request is sent before setData has run or while status is 2.
        if (couponInfo != null && couponInfo.status != 2) {
            // Capturing the coupon in a final local makes the callback write to the coupon that
            // was claimed, even if setData later swaps couponInfo for another one.
            final CouponInfo claimedCoupon = couponInfo;
            CouponDrawManager.getInstance().drawCoupon(claimedCoupon.taskId, new CouponDrawManager.DrawCouponCallback() {
                @Override
                public void onSuccess(CouponState couponState) {
                    if (couponState != null) {
                        // The server result overwrites status, watermark and title, then the whole
                        // card is redrawn, if it still shows this coupon, so colors follow the new status.
                        claimedCoupon.status = couponState.state;
                        claimedCoupon.watermark = couponState.watermark;
                        claimedCoupon.title = couponState.title;
                        // The card is repainted only when the view still holds that same object;
                        // the CouponInfo itself is updated either way.
                        if (claimedCoupon == couponInfo) {
                            setData(claimedCoupon);
                        }
                        // The server's result text is shown with showError even on success.
                        ToastUtils.showError(getContext(), couponState.result, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onLoading() {
                }

                @Override
                public void onError(final String statusCode, final String desc) {
                    // A failure leaves the coupon and the card unchanged and only shows the
                    // description.
                    ToastUtils.showError(getContext(), desc, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_online_select_store_coupon_item, this);
        valueText = findViewById(com.priberix.framework.R.id.value);
        quotaText = findViewById(com.priberix.framework.R.id.quota);
        limitText = findViewById(com.priberix.framework.R.id.limit);
        dateText = findViewById(com.priberix.framework.R.id.date);

        titleText = findViewById(com.priberix.framework.R.id.title);
        watermarkImage = findViewById(com.priberix.framework.R.id.watermark_image);
        watermarkImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        // Only the title reacts to taps; no other part of the card gets a listener here.
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLoggedIn()) {
                    refreshCoupon();
                }else
                    {
                    // The DialogEvent goes to the default EventBus before the login page opens,
                    // and no claim is attempted.
                    EventBus.getDefault().post(new DialogEvent());
                    DMLoginPage.actionToLogin();
                }
            }
        });
    }
}
