/*
 * Request fields naming a store by id and by code, plus free and app versions.
 */
package com.df.module.freego.param.cart;

import com.priberix.framework.network.http.ApiParam;

public class FreeGoCartBagParam extends ApiParam {

    public String storeId;
    public String storeCode;
    public int freeVersion;
    public String appVersion;

}
