/*
 * Carries an orderId, a long lineNum and a skuId. The constructor stores each as passed, in the
 * same order as the fields.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class ShareMTCardParams extends ApiParam {
    public String orderId;
    public long lineNum;
    public String skuId;

    public ShareMTCardParams(String orderId, long lineNum, String skuId) {
        this.orderId = orderId;
        this.lineNum = lineNum;
        this.skuId = skuId;
    }
}
