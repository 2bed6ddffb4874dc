/*
 * Handles taps on a coupon's claim button. It keeps the dialog, the coupon and every view of that
 * coupon's row. Each tap posts a claim request whose CouponClaimCallback later restyles those same
 * views.
 */
package com.wm.priberix.views.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.CouponGetBean;
import com.wm.priberix.business.dto.my.CouponInfoBean1;
import com.wm.priberix.business.http.param.SearchCouponGetParam;

class CouponClaimListener implements View.OnClickListener {
    /**
     * These fields are package-visible because CouponClaimCallback, and through it
     * CouponOutLinkListener, reads them directly.
     */
    final CouponDialog dialog;
    final CouponInfoBean1 coupon;
    final View itemView;
    final TextView valueText;
    final TextView quotaText;
    final TextView limitText;
    final TextView dateText;
    final TextView buttonText;
    final ImageView watermarkView;

    CouponClaimListener(CouponDialog dialog, CouponInfoBean1 coupon, View itemView, TextView valueText, TextView quotaText, TextView limitText, TextView dateText, TextView buttonText, ImageView watermarkView) {
        this.dialog = dialog;
        this.coupon = coupon;
        this.itemView = itemView;
        this.valueText = valueText;
        this.quotaText = quotaText;
        this.limitText = limitText;
        this.dateText = dateText;
        this.buttonText = buttonText;
        this.watermarkView = watermarkView;
    }

    @Override
    public void onClick(View v) {
        // The request carries only the coupon's taskId; every tap builds and posts a fresh request
        // with a fresh callback bound to this listener.
        ApiParam couponGetParam = new SearchCouponGetParam(coupon.taskId);
        RequestManager.getInstance().post(BusinessApi.SearchCoupons.url, couponGetParam.toJsonString(), CouponGetBean.class, new CouponClaimCallback(CouponClaimListener.this));
    }
}
