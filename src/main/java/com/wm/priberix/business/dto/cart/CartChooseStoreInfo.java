/*
 * Request parameters for choosing a cart store: the master store id, the trade mode and the
 * checked stores.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.network.http.ApiParam;

import java.util.List;

/**
 * 购物车选择门店
 */
public class CartChooseStoreInfo extends ApiParam {
    public String masterStoreId;
    public String tradeMode;
    public List<SingleStoreInfo> reqTradeCheckedStoreVOs;
}
