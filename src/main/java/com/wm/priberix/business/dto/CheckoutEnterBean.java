/*
 * Checkout entry response: self buy switch, forward link, image, title and waiting payment total.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class CheckoutEnterBean extends BasePo{

    public boolean showSelfBuy;

    public String forwardUrl;
    
    public String image;
    
    public String title;
    
    public int waitPayTotal;
    
}
