package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * Query for add-on item lists; offset plus the two order fields control paging and sorting.
 */
public class AddOnItemParams extends ApiParam {
    public String businessType; //  当前所在业务页签Id, 用于退换货、购物车、下单场景,  orderId - 退换货  businessCode - 购物车，下单
    public String venderId;// required for 升舱换购
    public String storeId;// required for 升舱换购
    public String filterType;//N(单位:kg)/P(单位:件)/Y（单位：件）等
    public String value;//加价购参数
    public String type;// DMARK/ADDONPRODUCT/GIF_ITEM
    public int offset;//偏移量
    public int orderField;//排序依据
    public int orderFieldType;//排序类型
}
