/*
 * Holds only the cart's total piece count, gifts included.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

public class RespCartCount implements INoConfuse {
    public int count;                // 总件数 包括赠品等;
}
