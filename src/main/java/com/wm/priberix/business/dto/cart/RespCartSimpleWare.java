/*
 * Pairs a SKU with its purchased count.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

public class RespCartSimpleWare implements INoConfuse {
    public String sku;
    public int count;       // 购买的个数
}
