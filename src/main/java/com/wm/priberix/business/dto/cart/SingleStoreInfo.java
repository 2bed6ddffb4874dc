/*
 * Names one store by store and vendor ids, with a mapping type and the list of its coupon codes.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class SingleStoreInfo implements INoConfuse {
    public String storeId;
    public String venderId;
    public int mappingType;
    public List<String> couponCodeList;
}
