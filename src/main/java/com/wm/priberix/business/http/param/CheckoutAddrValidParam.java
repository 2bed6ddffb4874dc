/*
 * Request that checks a delivery address against a store, carrying store id, vender id, business
 * id as a string code and delivery coordinates as doubles. The constructor takes latitude before
 * longitude.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class CheckoutAddrValidParam extends ApiParam {

    public String storeId;
    public String venderId;
    public String businessId;// 1生鲜  2超市  3海淘
    public double deliveryLatitude;
    public double deliveryLongitude;

    public CheckoutAddrValidParam(String storeId, String venderId, String businessId, double deliveryLatitude, double deliveryLongitude) {
        this.storeId = storeId;
        this.venderId = venderId;
        this.businessId = businessId;
        this.deliveryLatitude = deliveryLatitude;
        this.deliveryLongitude = deliveryLongitude;
    }
}
