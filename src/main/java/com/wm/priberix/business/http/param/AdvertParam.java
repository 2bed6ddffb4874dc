/*
 * Request parameter object for an advert lookup, carrying vendor id, store id and ad key, all set
 * by the constructor.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class AdvertParam extends ApiParam {
    public String vendorId;
    public String storeId;
    public String adKey; //广告Key

    public AdvertParam(String vendorId, String storeId, String adKey) {
        this.vendorId = vendorId;
        this.storeId = storeId;
        this.adKey = adKey;
    }
}
