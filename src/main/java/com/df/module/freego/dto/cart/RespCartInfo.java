/*
 * Cart response carrying cart and user identity, a QR link and the store-level cart.
 */
package com.df.module.freego.dto.cart;

import com.priberix.framework.network.http.BasePo;

public class RespCartInfo extends BasePo {
    public String     cartId;//userId是空的话这个就是空的
    public int         userId;
    public String miniffQrcode;//码连接
    public CartStoreInfo store;
}
