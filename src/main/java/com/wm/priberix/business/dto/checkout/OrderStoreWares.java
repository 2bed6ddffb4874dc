/*
 * The wares of one store in an order, with store and vendor ids, the store logo and a flag telling
 * whether the ware group is open.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class OrderStoreWares implements INoConfuse {
    public String venderId;
    public List<WareVO> wares;
    public String storeLogo;
    public boolean isWareGroupOpen;
    public String storeId;
}
