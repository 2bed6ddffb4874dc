/*
 * Group of recommendation input holding one business code and its list of stores; the no-argument
 * constructor leaves storeGroup null.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class CartRecBusiness implements INoConfuse {
    public CartRecBusiness(){}

    public CartRecBusiness(int businessCode, List<CartRecStore> storeGroup){
        this.businessCode = businessCode;
        this.storeGroup = storeGroup;
    }

    public int businessCode;//业务码
    public List<CartRecStore> storeGroup;//门店列表
}
