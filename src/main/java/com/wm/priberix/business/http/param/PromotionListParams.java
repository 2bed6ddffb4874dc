/*
 * Declares no fields of its own, so an instance carries only whatever its ApiParam base holds.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class PromotionListParams extends ApiParam {

    public PromotionListParams() {
    }
}
