/*
 * Checkout deduction entry: title, content, icon text and whether the deduction is used.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.BasePo;

public class OrderCheckoutTradeDeductInfo extends BasePo {
    public String titleName;
    public String content;
    public String iconDesc;
    public boolean useDeduct;
}
