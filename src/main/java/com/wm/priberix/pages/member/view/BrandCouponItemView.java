/*
 * Coupon cell on a brand page. setData styles the cell from the coupon's status and fills the
 * value, quota text, title and watermark image. Tapping the title goes through
 * UserGate.runAfterLogin; when that runs the Runnable, fetchCouponState asks CouponDrawManager to
 * draw the coupon by taskId. A successful reply writes state, watermark and title back into the
 * CouponInfo and shows the result text as a toast; an error shows its message. The coupon field
 * records which coupon is bound, which lets the callback tell whether a recycled cell has moved
 * on.
 */
package com.wm.priberix.pages.member.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.addrbusiness.CouponInfo;
import com.wm.priberix.business.dto.addrbusiness.CouponState;
import com.wm.priberix.business.util.CouponDrawManager;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.SpanUtils;
import com.wm.priberix.business.util.UserGate;
import com.wm.priberix.pages.main.Main;

public class BrandCouponItemView extends RelativeLayout {
    private NetImageView watermarkView;

    private TextView valueView;
    private TextView quotaView;
    private TextView titleView;

    /**
     * Set on every setData call; it stays null until the first bind, which fetchCouponState checks
     * for.
     */
    private CouponInfo coupon;

    public BrandCouponItemView(Context context) {
        super(context);
        initViews();
    }


    public void setData(CouponInfo coupon) {
        this.coupon = coupon;
        // Status 1 or 3 gets the active background, the color_005b48 text color and the colored
        // money styles; every other status gets the inactive background and the gray styles. Both
        // branches build the value from the same three parts, preValue, displayValue and sufValue,
        // each with its own text style.
        if (coupon.status == 1 || coupon.status == 3) {
            this.setBackgroundResource(R.drawable.brand_coupon_item_bg_active);
            valueView.setTextColor(getResources().getColor(R.color.color_005b48));
            quotaView.setTextColor(getResources().getColor(R.color.color_005b48));
            titleView.setTextColor(getResources().getColor(R.color.color_005b48));

            valueView.setText(SpanUtils.createMultiStyleSpan(
                    coupon.preValue,
                    coupon.displayValue,
                    coupon.sufValue,
                    getContext(),
                    R.style.home_coupon_text_money_pre,
                    R.style.home_coupon_text_money_mid,
                    R.style.home_coupon_text_money_suf
            ));
        }
        else {
            this.setBackgroundResource(R.drawable.brand_coupon_item_bg_inactive);
            valueView.setTextColor(getResources().getColor(R.color.color_text_enabled));
            quotaView.setTextColor(getResources().getColor(R.color.color_text_enabled));
            titleView.setTextColor(getResources().getColor(R.color.color_text_enabled));
            valueView.setText(SpanUtils.createMultiStyleSpan(
                    coupon.preValue,
                    coupon.displayValue,
                    coupon.sufValue,
                    getContext(),
                    R.style.home_coupon_text_money_pre_gray,
                    R.style.home_coupon_text_money_mid_gray,
                    R.style.home_coupon_text_money_suf_gray
            ));
        }
        // Quota, title and watermark are set the same way whatever the status.
        quotaView.setText(coupon.quotaRemark);
        titleView.setText(coupon.title);

        // The watermark is loaded at 50 dp square; the FIT_XY scale set in initViews stretches it
        // to fill the view.
        watermarkView.setImageUrl(coupon.watermark, ScreenDimens.getInstance().dp50, ScreenDimens.getInstance().dp50);
    }

    /**
     * Returns without a request when no coupon is bound or the status is 2. The bound coupon is
     * captured in target first because the cell may be rebound to another coupon before the reply
     * arrives.
     */
    private void fetchCouponState() {
        if (coupon == null || coupon.status == 2) {
            return;
        }

        final CouponInfo target = coupon;
        CouponDrawManager.getInstance().drawCoupon(target.taskId, new CouponDrawManager.DrawCouponCallback() {
            @Override
            public void onSuccess(CouponState couponState) {
                // The server state is written into the CouponInfo object that was tapped, and the
                // cell is redrawn if it still shows that object. The adapter's list holds that same
                // object, so the change survives rebinding.
                if (couponState != null) {
                    target.status = couponState.state;
                    target.watermark = couponState.watermark;
                    target.title = couponState.title;

                    if (coupon == target) {
                        BrandCouponItemView.this.setData(target);
                    }

                    // Runs only for a non-null reply, after the data and view have been updated.
                    ToastUtils.showError(getContext(), couponState.result, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onError(String errType, String errMsg) {
                // On failure the coupon and the cell stay as they were; only errMsg is shown.
                ToastUtils.showError(getContext(), errMsg, Toast.LENGTH_SHORT);
            }

        });
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.view_brand_coupon_item, this);
        valueView = findViewById(R.id.value_view);
        quotaView = findViewById(R.id.quota_view);
        titleView = findViewById(R.id.title_view);
        watermarkView = findViewById(R.id.watermark_view);
        watermarkView.setScaleType(ScalingUtils.ScaleType.FIT_XY);

        // Only the title view listens for taps. The draw request is wrapped in
        // UserGate.runAfterLogin, so it starts only when that call runs the Runnable.
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserGate.runAfterLogin(getContext(), Main.getInstance().getGANavigator(), new Runnable() {
                    @Override
                    public void run() {
                        fetchCouponState();
                    }
                });
            }
        });
    }


}
