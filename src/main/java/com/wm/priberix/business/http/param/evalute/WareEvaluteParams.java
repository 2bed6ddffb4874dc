/*
 * Request fields naming the order whose wares are to be rated, set by the constructor.
 */
package com.wm.priberix.business.http.param.evalute;

import com.priberix.framework.network.http.ApiParam;

public class WareEvaluteParams extends ApiParam {
    public String orderId;

    public WareEvaluteParams(String orderId) {
        this.orderId = orderId;
    }
}
