/*
 * Describes a store under a business tab: vender id, ERP store id, business code and display
 * fields such as timestamp, name and background image.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class CategoryStoresParam extends ApiParam {
    public String venderId;
    public String erpStoreId;
    public int businessCode;
    public String timestamp;
    public String bgImgUrl;
    public String name;
    public boolean defaultChosed;
    public boolean showTrack;

    public CategoryStoresParam(String venderId, String erpStoreId, int businessCode, String timestamp, String name) {
        this.venderId = venderId;
        this.erpStoreId = erpStoreId;
        this.businessCode = businessCode;
        this.timestamp = timestamp;
        this.name = name;
    }

    /**
     * The debug text includes only venderId, erpStoreId, businessCode, timestamp and name;
     * bgImgUrl, defaultChosed and showTrack are left out.
     */
    @Override
    public String toString() {
        return "venderId : " + venderId + " erpStoreId : " + erpStoreId + " businessCode : "
                + businessCode + " timestamp : " + timestamp + " name : " + name;
    }

    /**
     * Alternative constructor that sets defaultChosed instead of timestamp and name, which stay
     * null; neither constructor sets bgImgUrl or showTrack.
     */
    public CategoryStoresParam(String venderId, String erpStoreId, int businessCode, boolean defaultChosed) {
        this.venderId = venderId;
        this.erpStoreId = erpStoreId;
        this.businessCode = businessCode;
        this.defaultChosed = defaultChosed;
    }
}
