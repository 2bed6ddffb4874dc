/*
 * Plain request parameter holder for an API call, with store, vender and mapping-type fields.
 */
package com.wm.priberix.business.http.param.pay.ytm;

import com.priberix.framework.network.http.ApiParam;

public class OrderConfirmYtmStoreParams extends ApiParam {
    public String storeId;
    public String venderId;
    public int mappingType;
}
