/*
 * Holder subclass with an empty bindData that binds nothing; it passes null and 0 to the base
 * constructor.
 */
package com.wm.priberix.views.cart.coupon;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.views.common.holder.BaseHolderView;

public class CouponSelectViewHolder extends BaseHolderView {
    @Override
    protected void bindData(BasePo basePo, int i) {

    }

    protected CouponSelectViewHolder() {
        super(null, 0);
    }

}
