/*
 * Store entry inside CartRecBusiness that pairs a store id and a vender id with SKU strings; the
 * no-argument constructor leaves all three null.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class CartRecStore implements INoConfuse {

    public CartRecStore(){}

    public CartRecStore(String storeId, String venderId, List<String> skuList){
        this.storeId = storeId;
        this.venderId = venderId;
        this.skuList = skuList;
    }

    public String storeId;//门店ID
    public String venderId;//商家编码
    public List<String> skuList;
}
