/*
 * Handles clicks on an offline coupon's rules arrow. Each click toggles between the one-line limit
 * remark and the expanded remark plus use rule. The state is kept in couponInfo.isRulesExpand, so
 * a rebind restores it. When expanding without a cached cpnUseRule, it asks the owner card to
 * fetch the rule, and UseRuleCallback finishes the expansion.
 */
package com.wm.priberix.views.categorypage;

import android.view.View;

import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.my.CouponInfoBean1;

class RulesClickListener implements View.OnClickListener {
    final CouponListItemOfflineView owner;
    final CouponInfoBean1 couponInfo;

    RulesClickListener(CouponListItemOfflineView couponListItemOfflineView, CouponInfoBean1 couponInfo) {
        this.owner = couponListItemOfflineView;
        this.couponInfo = couponInfo;
    }

    @Override
    public void onClick(View v) {
        // Collapsing shows only limitRemark and drops the use-rule line.
        if (couponInfo.isRulesExpand) {
            //收缩
            owner.mCouponRules.setMaxLines(1);
            owner.mCouponRules.setText(couponInfo.limitRemark);
            couponInfo.isRulesExpand = false;
            owner.mCouponRulesMore.setImageResource(R.drawable.coupon_unfold_icon);
        } else {
            // A cached use rule expands at once, with no request.
            if (!StringUtil.isEmpty(couponInfo.cpnUseRule)) {
                owner.mCouponRules.setMaxLines(10);
                owner.mCouponRules.setText(couponInfo.limitRemark + "\n" + couponInfo.cpnUseRule);
                couponInfo.isRulesExpand = true;
                owner.mCouponRulesMore.setImageResource(R.drawable.coupon_fold_icon);
            } else {
                // isRulesExpand stays false until the request succeeds, so a failed request or an
                // empty rule leaves the card collapsed.
                owner.requestCouponDesc(couponInfo.activityNo, couponInfo.cardNo, couponInfo.couponCode, new UseRuleCallback(this));
            }
        }
    }
}
