/*
 * Base type identifying one order line by its line UUID and SKU; ApplyOrderWareVO and
 * ApplyOrderDetailVO both extend it.
 */
package com.wm.priberix.business.dto.my.customerservice;

import com.priberix.framework.other.INoConfuse;

public class ApplyOrderWareIdVO implements INoConfuse {
    /** 商品行项目编号(商品唯一标识) **/
    public String orderWareUuid;
    /** 商品SKU编号(商品唯一标识) **/
    public String wareSku;

    @Override
    public String toString() {
        return "ApplyOrderWareIdVO{" +
                "orderWareUuid='" + orderWareUuid + '\'' +
                ", wareSku='" + wareSku + '\'' +
                '}';
    }
}
