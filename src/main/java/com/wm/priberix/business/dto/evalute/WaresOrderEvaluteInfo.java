/*
 * Bundles the data for rating one order. Three flags say whether the item, delivery and cashier
 * sections show. It also holds the order, the existing rating detail, and four star-level norm
 * lists for order, items, delivery and cashier. All four lists are WareOrderNormVOList.
 */
package com.wm.priberix.business.dto.evalute;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class WaresOrderEvaluteInfo extends BasePo {
    public boolean                    showWareService;
    public boolean                    showDeliveryService;
    public boolean                    showCashierService;
    public FrontOrderVO               frontOrderVO;
    public OrderRateDetailVO          orderRateDetail;
    public List<WareOrderNormVOList>  orderNormVOList;
    public List<WareOrderNormVOList>  wareNormVOList;
    public List<WareOrderNormVOList>  deliveryService;
    public List<WareOrderNormVOList>  cashierService;


    /**
     * Lists the fields grouped by section rather than in declaration order; nested objects and
     * lists print through their own toString.
     */
    @Override
    public String toString() {
        return "WaresOrderEvaluteInfo{" +
                "frontOrderVO=" + frontOrderVO +
                ", orderNormVOList=" + orderNormVOList +
                ", wareNormVOList=" + wareNormVOList +
                ", orderRateDetail=" + orderRateDetail +
                ", showWareService=" + showWareService +
                ", showDeliveryService=" + showDeliveryService +
                ", deliveryService=" + deliveryService +
                ", showCashierService=" + showCashierService +
                ", cashierService=" + cashierService +
                '}';
    }
}
