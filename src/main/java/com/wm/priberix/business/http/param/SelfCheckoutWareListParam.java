/*
 * Holds one storeId and the SelfCheckoutWareParam entries under it; SelfCheckoutUpdateParam keeps
 * a list of these groups.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

import java.util.ArrayList;
import java.util.List;

public class SelfCheckoutWareListParam extends ApiParam {
    public long storeId;
    public List<SelfCheckoutWareParam> wares; // *商品信息

    /**
     * wares begins empty rather than null, so entries can be added straight away.
     */
    public SelfCheckoutWareListParam() {
        wares = new ArrayList<>();
    }
}
