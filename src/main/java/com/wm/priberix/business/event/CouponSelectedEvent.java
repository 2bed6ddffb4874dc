/*
 * Event carrying a selected coupon index and the CashierPayTypeInfo it belongs with.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;
import com.wm.priberix.business.dto.pay.CashierPayTypeInfo;

public class CouponSelectedEvent extends BaseEvent {
    /**
     * The -1 initializer is always overwritten by the only constructor.
     */
    public int mCouponIndex = -1;
    public CashierPayTypeInfo mCashierPayTypeInfo;

    public CouponSelectedEvent(int couponIndex, CashierPayTypeInfo cashierPayTypeInfo) {
        mCouponIndex = couponIndex;
        mCashierPayTypeInfo = cashierPayTypeInfo;
    }
}
