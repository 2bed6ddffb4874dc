/*
 * One ware in a cart request: its SKU, suit id, count and checked flag.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

public class ReqWare implements INoConfuse {
    public String sku;
    public String proId;
    public int count;
    public int checked;
    public int skuType;
    public String suitId;

    /**
     * The constructor leaves proId and skuType unset, so they keep their defaults of null and 0.
     */
    public ReqWare(String sku, String suitId, int count, int checked) {
        this.sku = sku;
        this.count = count;
        this.checked = checked;
        this.suitId = suitId;
    }
}
