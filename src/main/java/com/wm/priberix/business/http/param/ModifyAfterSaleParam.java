/*
 * Request to modify the after-sale application with the given apply order number.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class ModifyAfterSaleParam extends ApiParam {
    public String applyOrderNum;

    public ModifyAfterSaleParam(String applyOrderNum) {
        this.applyOrderNum = applyOrderNum;
    }
}
