/*
 * Request parameter object carrying only a tempId, set through the constructor.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class CartCountParam extends ApiParam {
    public String tempId;

    public CartCountParam(String tempId) {
        this.tempId = tempId;
    }
}
