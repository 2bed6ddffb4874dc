/*
 * Receives the fetched use rule for an offline coupon. When the rule is non-empty, it caches it on
 * the coupon and expands the card that asked, the same way the listener's expand branch does.
 * Loading and error callbacks do nothing, so the card stays collapsed.
 */
package com.wm.priberix.views.categorypage;

import android.text.TextUtils;

import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.my.CouponOfflineDescBean;

class UseRuleCallback implements RequestListener<CouponOfflineDescBean> {
    final RulesClickListener rulesClickListener;

    UseRuleCallback(RulesClickListener rulesClickListener) {
        this.rulesClickListener = rulesClickListener;
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onSuccess(CouponOfflineDescBean result) {
        // An empty rule changes nothing. Storing cpnUseRule on the coupon lets the next expand
        // click skip the request.
        if (!TextUtils.isEmpty(result.cpnUseRule)) {
            rulesClickListener.couponInfo.cpnUseRule = result.cpnUseRule;
            rulesClickListener.owner.mCouponRules.setMaxLines(10);
            rulesClickListener.owner.mCouponRules.setText(rulesClickListener.couponInfo.limitRemark + "\n" + rulesClickListener.couponInfo.cpnUseRule);
            rulesClickListener.couponInfo.isRulesExpand = true;
            rulesClickListener.owner.mCouponRulesMore.setImageResource(R.drawable.coupon_fold_icon);
        }
    }

    @Override
    public void onError(String code, String msg) {

    }
}
