/*
 * Pickup option of checkout: a checked flag and a name, the store's name and address, consignee
 * and phone, and package station support with the stations, their count and the id of the checked
 * one.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class Pickup implements INoConfuse {
    public boolean supportPackageStation;
    public boolean checked;
    public String name;
    public String checkedStationStoreId;
    public List<PackageStationVO> packageStationList;
    public int packageStationCount;
    public String storeName;
    public String storeAddress;
    public String consigneeName;
    public String phone;
}
