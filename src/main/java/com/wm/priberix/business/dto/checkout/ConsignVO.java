/*
 * Consignee address: name and detail, area ids and names on three levels, coordinates kept as
 * strings, and the id, a subset of the fields CheckoutAddr has, under the same names.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class ConsignVO implements INoConfuse {
    public String addressName;
    public String addressDetail;
    public String areaId3;
    public String areaId2;
    public String areaId1;
    public String longitude;
    public String latitude;
    public String areaName3;
    public String areaName2;
    public String areaName1;
    public String id;
}
