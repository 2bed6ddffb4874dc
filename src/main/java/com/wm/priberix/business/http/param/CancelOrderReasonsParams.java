/*
 * Request for cancel-reason lists keyed by two dictionary codes; the constructor does not set
 * tradeType, so it defaults to 0.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class CancelOrderReasonsParams extends ApiParam {

    public String dictCodeL1;
    public String dictCodeL2;
    public int tradeType;

    public CancelOrderReasonsParams(String dictCodeL1, String dictCodeL2) {
        this.dictCodeL1 = dictCodeL1;
        this.dictCodeL2 = dictCodeL2;
    }
}
