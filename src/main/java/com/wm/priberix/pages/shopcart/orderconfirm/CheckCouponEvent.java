/*
 * Carries the result of a coupon check to subscribers, built only through its three static
 * factories. Type 1 is a check result: a non-null coupon means success, while a null coupon with
 * errorMsg means failure. Type 2 asks for the rules tip and carries no payload.
 */
package com.wm.priberix.pages.shopcart.orderconfirm;

import com.priberix.framework.module.event.BaseEvent;
import com.wm.priberix.business.dto.checkout.Coupon;

public class CheckCouponEvent extends BaseEvent {

    public Coupon coupon;
    public String errorMsg;
    public int type;

    /**
     * Private so that every instance comes from a factory with a consistent type.
     */
    private CheckCouponEvent() {

    }

    public static CheckCouponEvent getCheckCouponErrorEvent(String errorMsg) {
        CheckCouponEvent event = new CheckCouponEvent();
        event.type = 1;
        event.coupon = null;
        event.errorMsg = errorMsg;
        return event;
    }

    public static CheckCouponEvent getCheckCouponEvent(Coupon coupon) {
        CheckCouponEvent event = new CheckCouponEvent();
        event.type = 1;
        event.coupon = coupon;
        event.errorMsg = null;
        return event;
    }

    public static CheckCouponEvent getCheckCouponTipEvent() {
        CheckCouponEvent event = new CheckCouponEvent();
        event.type = 2;
        event.coupon = null;
        event.errorMsg = null;
        return event;
    }
}
