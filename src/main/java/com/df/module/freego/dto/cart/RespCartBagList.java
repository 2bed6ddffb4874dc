/*
 * Response whose data is a flat list of cart wares, extending BasePo.
 */
package com.df.module.freego.dto.cart;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class RespCartBagList extends BasePo {
    public List<CartWareInfo> data;
}
