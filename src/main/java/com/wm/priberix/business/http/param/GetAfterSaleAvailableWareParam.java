/*
 * Request for the wares of one order that are open for after-sale.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class GetAfterSaleAvailableWareParam extends ApiParam {
    public String orderId;

    public GetAfterSaleAvailableWareParam(String orderId) {
        this.orderId = orderId;
    }
}
