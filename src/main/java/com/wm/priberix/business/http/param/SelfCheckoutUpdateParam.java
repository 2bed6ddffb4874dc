/*
 * Extends BaseSelfCheckoutParam with wareList, a list of per-store SelfCheckoutWareListParam
 * groups.
 */
package com.wm.priberix.business.http.param;

import java.util.ArrayList;
import java.util.List;

public class SelfCheckoutUpdateParam extends BaseSelfCheckoutParam {
    public List<SelfCheckoutWareListParam> wareList;

    /**
     * Starts wareList as an empty list, so callers can add entries without a null check.
     */
    public SelfCheckoutUpdateParam() {
        wareList = new ArrayList<>();
    }
}
