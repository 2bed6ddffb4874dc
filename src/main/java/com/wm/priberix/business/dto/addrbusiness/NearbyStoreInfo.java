/*
 * Summary of one nearby store: vendor and store ids and names, logo, and delivery time, fee and
 * pickup texts.
 */
package com.wm.priberix.business.dto.addrbusiness;

import com.priberix.framework.other.INoConfuse;

public class NearbyStoreInfo implements INoConfuse {
    public String venderId;
    public String venderName;
    public String storeId;
    public String storeName;
    public String logo;
    public String deliveryTimeDesc;
    public String deliveryFeeDesc;
    public String deliveryPickupDesc;
}
