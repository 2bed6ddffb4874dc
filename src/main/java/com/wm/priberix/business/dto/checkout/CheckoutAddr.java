/*
 * Full delivery address of checkout: area ids and names on three levels, coordinates kept as
 * strings, the address name, detail and alias, consignee, phone, id card, id and a version string.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class CheckoutAddr implements INoConfuse {
    public String idCard;
    public String areaId3;
    public String areaId2;
    public String areaId1;
    public String currentFullAddress;
    public String latitude;
    public String longitude;
    public String addressName;
    public String areaName1;
    public String areaName2;
    public String areaName3;
    public String id;
    public String consignee;
    public String mobilPhone;
    public String addressDetail;
    public String addressAlias;
    public String version;
}
