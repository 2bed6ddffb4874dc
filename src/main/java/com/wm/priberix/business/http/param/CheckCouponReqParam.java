/*
 * Coupon check request describing the shipment choice, trade mode, store and location, plus three
 * lists of coupon and store items. It implements INoConfuse instead of extending ApiParam and
 * turns itself into JSON through toJsonString.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.other.INoConfuse;
import com.google.gson.Gson;
import com.wm.priberix.business.dto.cart.SingleStoreInfo;
import com.wm.priberix.business.dto.checkout.CheckCouponReqItem;
import com.wm.priberix.business.dto.checkout.TradeCouponVO;

import java.util.List;

public class CheckCouponReqParam implements INoConfuse {

    public String tradeConfId;
    public String shipmentDate;
    public String shipmentTime;
    public int shipmentType;//1 送货 3 自取 5 包裹柜取件 8驿站自取
    public String shipmentOption;
    public String tradeMode; //"1" 代表购物车，  "2" 代表点击立即购买的商品
    public String venderId;//商家编码
    public String storeId;//门店ID
    public String longitude;
    public String latitude;
    public int timeInfoType;//时效类型

    public List<CheckCouponReqItem> couponReqVOList;
    public List<SingleStoreInfo> reqCheckCouponStoreVOs;
    public List<TradeCouponVO> tradeCouponVOs;

    /**
     * Creates a new Gson on each call; by default Gson leaves out null fields, so unset strings
     * and lists are missing from the JSON while int fields appear as 0.
     */
    public String toJsonString(){
        return new Gson().toJson(this);
    }
}
