/*
 * Wraps a single idAesStr string, which the constructor stores as given with no check or
 * transformation.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class PromotionDetailParams extends ApiParam {

    public String idAesStr;
    public PromotionDetailParams(String idAesStr) {
        this.idAesStr = idAesStr;
    }
}
