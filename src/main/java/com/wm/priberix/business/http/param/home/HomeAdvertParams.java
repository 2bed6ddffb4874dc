/*
 * Request fields for the home adverts; there is no constructor, so callers assign each field
 * directly, and unset fields keep null, 0 or false.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class HomeAdvertParams extends ApiParam {
    public String storeId;
    public String appMode;
    public long reqTime;
    public boolean reqCoupon;
}
