/*
 * Handles the response to the rule-text request sent by RulesToggleListener. On a non-empty rule
 * it stores the text on the coupon, marks the coupon expanded, and updates the holder's text view
 * and icon to the expanded look, matching what bindData restores later. An empty rule or an error
 * leaves everything collapsed.
 */
package com.wm.priberix.views.my;

import android.text.TextUtils;

import com.priberix.framework.network.listener.RequestListener;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.my.CouponInfoBean1;
import com.wm.priberix.business.dto.my.CouponOfflineDescBean;

/**
 * 优惠券使用规则请求回调
 */

class OfflineDescCallback implements RequestListener<CouponOfflineDescBean> {

    /**
     * Supplies both the coupon bean to update and the row holder whose views are changed.
     */
    final RulesToggleListener toggle;
    OfflineDescCallback(RulesToggleListener toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onLoading() {}

    @Override
    public void onSuccess(CouponOfflineDescBean couponOfflineDescBean) {
        // An empty rule leaves cpnUseRule empty and the row collapsed, so the next tap on the icon
        // sends the request again.
        if(!TextUtils.isEmpty(couponOfflineDescBean.cpnUseRule)){
            CouponInfoBean1 coupon = toggle.coupon;
            coupon.cpnUseRule = couponOfflineDescBean.cpnUseRule;
            coupon.isRulesExpand = true;
            toggle.holder.limitRemarkView.setMaxLines(10);
            toggle.holder.limitRemarkView.setText(toggle.coupon.limitRemark + "\n" + toggle.coupon.cpnUseRule);
            toggle.coupon.isRulesExpand = true;
            toggle.holder.expandIconView.setImageDrawable(toggle.holder.getContext().getResources().getDrawable(toggle.coupon.statusCode == 2 ? R.drawable.coupon_rules_collapse_active : R.drawable.coupon_rules_collapse_inactive));
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        //展开按钮无反应
    }
}
