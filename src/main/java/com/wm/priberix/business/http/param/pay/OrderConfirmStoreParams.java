/*
 * One store entry in an order confirmation, holding store and vender ids, a mapping type code and
 * a coupon request list that starts empty rather than null.
 */
package com.wm.priberix.business.http.param.pay;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.checkout.CheckCouponReqItem;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmStoreParams implements INoConfuse {
    public List<CheckCouponReqItem> couponReqVOList = new ArrayList<>();
    public int mappingType;
    public String storeId;
    public String venderId;
}
