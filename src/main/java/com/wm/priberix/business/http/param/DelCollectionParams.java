/*
 * Request to delete the favourite with the given SKU id.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class DelCollectionParams extends ApiParam {
    public String skuid;

    public DelCollectionParams(String skuid) {
        this.skuid = skuid;
    }
}
