/*
 * Request body holding only the order id, which the result page serializes with toJsonString.
 */
package com.df.module.freego.param;

import com.priberix.framework.network.http.ApiParam;

public class FreeGoPayResParams extends ApiParam {

    public String orderId;

    public FreeGoPayResParams(String orderId){
        this.orderId = orderId;
    }
}
