/*
 * Response telling whether the address can be used.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class CheckoutAddValidBean extends BasePo{

    public boolean canUse;

}
