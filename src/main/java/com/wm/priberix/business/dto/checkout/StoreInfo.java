/*
 * Plain store record for checkout: ids, name, logo, a business code and coordinates as doubles.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

/**
 * 门店信息
 */
public class StoreInfo implements INoConfuse {

    public String storeId;
    public double latitude;
    public double longitude;
    public String name;// 店名
    public String storeLogo;
    public int businessCode;
    public String vendorId;//货主ID
}
