/*
 * Plain address record with consignee, phone, community, street, coordinates and two flags; it has
 * no constructor, so fields start as null, 0.0 and false.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.other.INoConfuse;

public class AddressContent implements INoConfuse {

    public String consigneeName;
    public String mobilPhone;
    public String communityName; // 具体的小区
    public String consigneeAddress; // 具体的路名信息“xxxx路xxx号"
    public double lat;
    public double lng;
    public boolean isDefault;
    public boolean saveAddress; // true - 保存地址（有收货地址ID）  false-修改地址（有收货地址ID）

}
