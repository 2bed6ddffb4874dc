/*
 * Request fields for a second-kill query, naming the spId, venderId and storeId; the constructor
 * takes them in that order.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class SecondKillParams extends ApiParam {
    public String spId;
    public String venderId;
    public String storeId;

    public SecondKillParams(String spId, String venderId, String storeId) {
        this.spId = spId;
        this.venderId = venderId;
        this.storeId = storeId;
    }
}
