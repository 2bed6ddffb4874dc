package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * Same add-on keys as the list query, plus the cart the chosen items go to.
 */
public class AddOnItemProcessParams extends ApiParam {
    public String cartId;//购物车Id
    public String businessType; //  当前所在业务页签Id, 用于退换货、购物车、下单场景,  orderId - 退换货  businessCode - 购物车，下单
    public String venderId;// required for 升舱换购
    public String storeId;// required for 升舱换购
    public String value;//加价购参数
    public String type;// DMARK/ADDONPRODUCT/GIF_ITEM
}
