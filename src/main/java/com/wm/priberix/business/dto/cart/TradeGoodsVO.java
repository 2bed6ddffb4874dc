/*
 * Wraps the list of selected trade skus, each a RespCartWare.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class TradeGoodsVO implements INoConfuse {
    public List<RespCartWare> selectedTradeSkus;
}
