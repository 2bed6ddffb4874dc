/*
 * Click handler for a coupon row's expand icon. For couponType 0 it only switches the remark
 * between 1 and 10 lines, and only when the text overflows. For couponType 1 it also swaps the
 * text between the remark alone and the remark plus the usage rule. The first time the rule is
 * needed for couponType 1, it is fetched from the server and OfflineDescCallback does the
 * expanding. Other coupon types ignore the click.
 */
package com.wm.priberix.views.my;

import android.view.View;

import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.my.CouponInfoBean1;

/**
 * 展开/收起优惠券使用规则
 */

class RulesToggleListener implements View.OnClickListener {

    final CouponListHolder holder;
    final CouponInfoBean1 coupon;
    RulesToggleListener(CouponListHolder holder, CouponInfoBean1 coupon) {
        this.holder = holder;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        // For couponType 0 the text is never changed here. When isOverLine is false, set by the
        // text view's onPush report, the tap is ignored.
        if(coupon.couponType == 0 && coupon.isOverLine){
            if(coupon.isRulesExpand){
                holder.limitRemarkView.setMaxLines(1);
                coupon.isRulesExpand = false;
                holder.expandIconView.setImageDrawable(holder.getContext().getResources().getDrawable(coupon.statusCode == 2 ? R.drawable.coupon_rules_expand_active : R.drawable.coupon_rules_expand_inactive));
            }else{
                holder.limitRemarkView.setMaxLines(10);
                coupon.isRulesExpand = true;
                holder.expandIconView.setImageDrawable(holder.getContext().getResources().getDrawable(coupon.statusCode == 2 ? R.drawable.coupon_rules_collapse_active : R.drawable.coupon_rules_collapse_inactive));
            }
        }else if(coupon.couponType == 1){
            // Collapsing resets the text to the remark alone, removing the appended rule.
            if(coupon.isRulesExpand){
                holder.limitRemarkView.setMaxLines(1);
                holder.limitRemarkView.setText(coupon.limitRemark);
                coupon.isRulesExpand = false;
                holder.expandIconView.setImageDrawable(holder.getContext().getResources().getDrawable(coupon.statusCode == 2 ? R.drawable.coupon_rules_expand_active : R.drawable.coupon_rules_expand_inactive));
            }else if(!StringUtil.isEmpty(coupon.cpnUseRule)){
                holder.limitRemarkView.setMaxLines(10);
                holder.limitRemarkView.setText(coupon.limitRemark + "\n" + coupon.cpnUseRule);
                coupon.isRulesExpand = true;
                holder.expandIconView.setImageDrawable(holder.getContext().getResources().getDrawable(coupon.statusCode == 2 ? R.drawable.coupon_rules_collapse_active : R.drawable.coupon_rules_collapse_inactive));
            }
            //请求使用规则
            else{
                // Nothing visible changes until the response arrives. Repeated taps before then
                // send more requests, because cpnUseRule is still empty.
                holder.requestOfflineDesc(coupon.activityNo, coupon.cardNo, coupon.couponCode, new OfflineDescCallback(this));
            }
        }
    }
}
