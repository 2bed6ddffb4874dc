/*
 * Describes one entry of SelfCheckoutWareListParam.wares: its uuid, wareCode, count, type,
 * freeVersion and a checked flag.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class SelfCheckoutWareParam extends ApiParam {
    public String uuid; // *uuid
    public String wareCode; // 商品ID
    public boolean checked; // 商品是否被选中
    public String freeVersion; // *免费领取标识
    public int count; // 商品数量
    public int type; // 0，券码商品（不可改变数量）；1，普通商品
    /**
     * checked starts true, so a new entry counts as selected unless the caller clears it. count
     * and type start at 0.
     */
    public SelfCheckoutWareParam() {
        this.checked = true;
    }
}
