/*
 * Groups a venderId and a storeid with a list of SearchBusinessParam entries, each of which is a
 * businessCode and businessName pair.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

import java.util.List;

public class SearchBusinessGroupParam extends ApiParam {
    public String storeid;
    public String venderId;
    public List<SearchBusinessParam> businessCodes;

    /**
     * venderId comes first in the arguments. The list reference is kept as passed, not copied.
     */
    public SearchBusinessGroupParam(String venderId, String storeid, List<SearchBusinessParam> businessCodes) {
        this.venderId = venderId;
        this.storeid = storeid;
        this.businessCodes = businessCodes;
    }
}
