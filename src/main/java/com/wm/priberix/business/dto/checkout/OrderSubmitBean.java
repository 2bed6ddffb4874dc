/*
 * Response of an order submit extending BasePo; it carries a single url field.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.network.http.BasePo;

public class OrderSubmitBean extends BasePo {
    public String submitOrderToUrl;
}
