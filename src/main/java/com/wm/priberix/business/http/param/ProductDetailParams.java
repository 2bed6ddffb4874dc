/*
 * Carries a product lookup's wareId and sku, plus a lat/lng position, in public fields that the
 * constructor sets once.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class ProductDetailParams extends ApiParam {
    public String sku;
    public String wareId;
    public double lat;
    public double lng;

    /**
     * The arguments take wareId before sku, the reverse of the field order, so positional calls
     * must follow this signature.
     */
    public ProductDetailParams(String wareId, String sku, double lat, double lng) {
        this.wareId = wareId;
        this.sku = sku;
        this.lat = lat;
        this.lng = lng;
    }
}
