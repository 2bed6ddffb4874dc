/*
 * Request asking about the given business codes; the list is stored as passed, not copied.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

import java.util.List;

public class GetValidBusinessTypeParam extends ApiParam {
    public List<Integer> businessCodes;

    public GetValidBusinessTypeParam(List<Integer> businessCodes) {
        this.businessCodes = businessCodes;
    }
}
