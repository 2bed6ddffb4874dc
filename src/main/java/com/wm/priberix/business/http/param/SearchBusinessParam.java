/*
 * Holds one code-and-name pair, used as the element type of
 * SearchBusinessGroupParam.businessCodes. businessCode is an int and businessName is a string.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class SearchBusinessParam extends ApiParam {
    public int businessCode;
    public String businessName;

    public SearchBusinessParam(int businessCode, String businessName) {
        this.businessCode = businessCode;
        this.businessName = businessName;
    }
}
