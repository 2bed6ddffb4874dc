/*
 * Item list section of checkout, holding the wares, the total count and weight, a piece sum and
 * per-store split lists. Its group code is 101, shared with VendorCoupon, and its rank comes from
 * the rank field.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class Wares implements INoConfuse, CheckoutModule {

    /**
     * moduleName : "WARES"
     * rank : 1
     * totalCount : 1
     * totalWeight : 1.0
     * wares : [{"sku":1420216,"name":"海天品味纯正力士番茄酱500Gx12瓶（箱","count":1,"stock":10000,"promotionPrice":6000}]
     */

    public String moduleName;
    public int rank;
    public List<WareVO> wares;
    public int totalCount;
    public double totalWeight;
    public int sum;// 总共多少件
    public List<OrderStoreWares> storeWareVOList;// 商品拆单

    @Override
    public int getMoudleRank() {
        return rank;
    }

    @Override
    public int getGroupType() {
        return 101;
    }
}
