/*
 * A bottom-anchored, full-width dialog that lists the coupons of a CouponInfoBean2, inflating one
 * row per coupon into the dialog_coupon_parent container. All rendering happens once, in the
 * constructor through initView, so the bean must be filled before construction. Each row is styled
 * active or inactive from its hignlightFlag. Its button behavior comes from searchStatusCode: 0
 * opens the coupon's outbound link, and 1 attaches a CouponClaimListener that claims the coupon
 * and hands the row's views on to CouponClaimCallback. An optional header image loads
 * asynchronously and is resized to screen width when its bitmap arrives.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.my.CouponInfoBean1;
import com.wm.priberix.business.dto.my.CouponInfoBean2;
import com.wm.priberix.business.util.CouponValueUtil;
import com.wm.priberix.pages.main.Main;

import java.util.List;

public class CouponDialog extends Dialog {
    /**
     * Package-visible so CouponClaimCallback can reach it through the listener for toasts and
     * resources.
     */
    Context context;
    private CouponInfoBean2 couponInfo;
    private List<CouponInfoBean1> coupons;

    public CouponDialog(Context context, CouponInfoBean2 couponInfo) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.couponInfo = couponInfo;
        // couponInfo must be non-null here; a null coupon list is allowed and just produces no
        // rows.
        this.coupons = couponInfo.coupon;
        // Views are built immediately, so later changes to couponInfo do not reach the dialog.
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_coupon);
        Window window = this.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Screen width together with bottom gravity makes the dialog span the bottom edge of
            // the screen.
            lp.width = AndroidUtil.getScreenWidth(context);
            window.setGravity(Gravity.BOTTOM);//设置对话框底部显示
            window.setWindowAnimations(R.style.dialogAnim);
            window.setAttributes(lp);
        }

        LinearLayout couponLayout = (LinearLayout) findViewById(R.id.dialog_coupon_parent);
        TextView couponCountDesc = (TextView) findViewById(R.id.dialog_coupon_count_desc);
        // Empty strings keep the layout's own text and colors, here and in the two color checks
        // below.
        if (!StringUtil.isEmpty(couponInfo.couponCountDesc)) {
            couponCountDesc.setText(couponInfo.couponCountDesc);
        }
        if (!StringUtil.isEmpty(couponInfo.searchCouponColor)) {
            // Color.parseColor throws IllegalArgumentException on a malformed string; the empty
            // catch keeps the layout's default color rather than failing the whole dialog.
            try {
                couponCountDesc.setTextColor(Color.parseColor(couponInfo.searchCouponColor));
            } catch (Exception e) {
            }
        }
        if (!StringUtil.isEmpty(couponInfo.searchColor)) {
            View viewColor = findViewById(R.id.dialog_top_color);
            try {
                viewColor.setBackgroundColor(Color.parseColor(couponInfo.searchColor));
            } catch (Exception e) {
            }
        }
        NetImageView topImageView = (NetImageView) findViewById(R.id.dialog_coupon_top_bg);
        // With no URL the header image is hidden; otherwise it is made visible now and sized later
        // when the bitmap loads.
        loadBackground(couponInfo.searchCouponBgImgUrl, topImageView);

        if (null != coupons && !coupons.isEmpty()) {
            int size = coupons.size();
            for (int i = 0; i < size; i++) {
                final CouponInfoBean1 coupon = coupons.get(i);
                // Inflating with a null parent drops the row root's layout_ attributes from the
                // XML, and addView below gives it the container's default params instead.
                final View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_item, null);

                final View itemTopView = itemView.findViewById(R.id.item_top_view);
                final View itemBottomView = itemView.findViewById(R.id.dialog_bottom_color);
                final TextView itemCouponValueView = (TextView) itemView.findViewById(R.id.dialog_coupon_value);
                final TextView itemCouponQuotaRemarkView = (TextView) itemView.findViewById(R.id.dialog_coupon_quota_remark);
                final TextView itemCouponLimitRemarkView = (TextView) itemView.findViewById(R.id.dialog_coupon_limit_remark);
                final TextView itemCouponDateView = (TextView) itemView.findViewById(R.id.dialog_coupon_date);
                final TextView itemCouponBtnTxtShowView = (TextView) itemView.findViewById(R.id.dialog_coupon_btn);

                final ImageView itemWatermarkFlagView = (ImageView) itemView.findViewById(R.id.dialog_coupon_watermark);

                // Only the last row shows its bottom color strip; for example, with three coupons
                // only i == 2 makes it visible, and the others keep the layout default.
                if (i == size - 1) {
                    itemBottomView.setVisibility(View.VISIBLE);
                }

                // This is the same active/inactive styling that CouponClaimCallback applies after
                // a claim, so the two places must change together to look alike.
                if (coupon.hignlightFlag == 0) {
                    Resources resource = context.getResources();
                    itemTopView.setBackground(resource.getDrawable(R.drawable.coupon_dialog_item_top_inactive));
                    itemCouponValueView.setText(CouponValueUtil.formatValue(coupon.preValue, coupon.displayValue, coupon.sufValue, context, R.style.coupon_text_money_pre_gray, R.style.coupon_text_money_mid_gray, R.style.coupon_text_money_suf_gray));
                    int color = Color.parseColor("#CCCCCC");
                    itemCouponQuotaRemarkView.setTextColor(color);
                    itemCouponLimitRemarkView.setTextColor(color);
                    itemCouponDateView.setTextColor(color);
                    itemCouponBtnTxtShowView.setTextColor(color);
                } else {
                    Resources resource = context.getResources();
                    itemTopView.setBackground(resource.getDrawable(R.drawable.coupon_dialog_item_top_active));
                    itemCouponValueView.setText(CouponValueUtil.formatValue(coupon.preValue, coupon.displayValue, coupon.sufValue, context, R.style.coupon_text_money_pre, R.style.coupon_text_money_mid, R.style.coupon_text_money_suf));
                    int color = Color.parseColor("#005b48");
                    itemCouponQuotaRemarkView.setTextColor(color);
                    itemCouponLimitRemarkView.setTextColor(color);
                    itemCouponDateView.setTextColor(color);
                    itemCouponBtnTxtShowView.setTextColor(color);
                }

                // watermarkFlag
                if (coupon.watermarkFlag == 1) {
                    itemWatermarkFlagView.setVisibility(View.VISIBLE);
                    // The watermark image follows the highlight flag: the inactive image for 0 and
                    // the active image for any other value.
                    if (coupon.hignlightFlag == 0) {
                        // 水印样式
                        itemWatermarkFlagView.setImageResource(R.drawable.coupon_watermark_inactive);
                    } else {
                        // 水印样式
                        itemWatermarkFlagView.setImageResource(R.drawable.coupon_watermark_active);
                    }
                } else {
                    itemWatermarkFlagView.setVisibility(View.GONE);
                }

                itemCouponQuotaRemarkView.setText(coupon.quotaRemark);
                itemCouponLimitRemarkView.setText(coupon.limitRemark);
                // Dates are joined with a hyphen; a null date shows as the text "null" because
                // string concatenation converts it.
                itemCouponDateView.setText(coupon.startDate + "-" + coupon.endDate);
                itemCouponBtnTxtShowView.setText(coupon.btnTxtShow);

                // A status of 0 opens the outbound link when one is set, and a status of 1 claims;
                // any other status attaches no click handler, leaving the button inert.
                if (coupon.searchStatusCode == 0) {
                    if (!StringUtil.isEmpty(coupon.outActivityLink)) {
                        itemCouponBtnTxtShowView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each loop pass declares its own final coupon, so this handler
                                // opens the link of its own row; navigation happens before the
                                // dialog is dismissed.
                                Main.getInstance().getGANavigator().forward(coupon.outActivityLink);
                                dismiss();
                            }
                        });
                    } else {
                        itemCouponBtnTxtShowView.setOnClickListener(null);
                    }
                } else if (coupon.searchStatusCode == 1) {
                    // The row's own views are handed over so the asynchronous reply restyles this
                    // exact row, not the last one built.
                    itemCouponBtnTxtShowView.setOnClickListener(new CouponClaimListener(CouponDialog.this, coupon, itemTopView, itemCouponValueView, itemCouponQuotaRemarkView, itemCouponLimitRemarkView, itemCouponDateView, itemCouponBtnTxtShowView, itemWatermarkFlagView));
                }

                couponLayout.addView(itemView);
            }
        }

        // The close control is wired even when no coupon rows were added.
        findViewById(R.id.dialog_coupon_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
    }

    /**
     * Sizes the header image to screen width, with a height kept in proportion to the bitmap, once
     * Fresco delivers it; a load failure leaves the view visible without an image.
     */
    private void loadBackground(String url, final NetImageView imageView) {
        if (StringUtil.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            FrescoUtils.getInstance().loadImageBitmap(url, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A recycled bitmap cannot be drawn, so the callback returns before touching
                    // the view.
                    if (bitmap == null || bitmap.isRecycled()) {
                        return;
                    }
                    int bmWidth = bitmap.getWidth();
                    int bmHeight = bitmap.getHeight();
                    int width = AndroidUtil.getScreenWidth(getContext());
                    // scale to screen width, keeping the bitmap's aspect ratio
                    float bl = width * 1.0f / bmWidth;
                    // For example, a 750x300 bitmap on a 1080-pixel-wide screen gives bl = 1.44
                    // and height = 432.
                    float height = bl * bmHeight;
                    imageView.setImageBitmap(bitmap);
                    // The cast requires the view's parent to be a RelativeLayout; any other params
                    // type throws ClassCastException.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
                            .getLayoutParams();
                    if (params == null) {
                        // Without params, new ones are created at screen width; otherwise only the
                        // height changes, and requestLayout makes it take effect.
                        params = new RelativeLayout.LayoutParams(width, (int) height);
                        imageView.setLayoutParams(params);
                    } else {
                        params.height = (int) height;
                        imageView.requestLayout();
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }
}
