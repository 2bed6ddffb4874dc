/*
 * Request fields for the theme recommendations of a store and vender, narrowed by businessCode and
 * typeId; the constructor sets all four in argument order.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class ThemeRecommendParam extends ApiParam {
    public String storeId;
    public String venderId;
    public int businessCode;
    public int typeId;

    public ThemeRecommendParam(String storeId, String venderId, int businessCode, int typeId) {
        this.storeId = storeId;
        this.venderId = venderId;
        this.businessCode = businessCode;
        this.typeId = typeId;
    }
}
