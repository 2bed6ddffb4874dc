/*
 * Holds a cart promotion tip's text together with its front colour and size.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

public class CartPromotionTip implements INoConfuse {
    public String content;//推荐语
    public String frontColor;
    public String frontSize;
}
