/*
 * Cart request with trace, device, terminal and business ids, an int store id and the ware lines;
 * the list starts empty so callers can add to it directly.
 */
package com.df.module.freego.param.cart;

import com.priberix.framework.network.http.ApiParam;

import java.util.ArrayList;
import java.util.List;

public class FreeGoCartInfoParam extends ApiParam {
    public String traceId;
    public String deviceId;
    public String terminal;
    public String businessId;
    public int storeId;
    public List<CartWareParam> wareInputList = new ArrayList<>();

}
