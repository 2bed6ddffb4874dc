/*
 * Extends BasePo with one address: consignee name and phone, coordinates, area names, ids and
 * flags; areaName does not follow the name parts by itself, so resetAreaName rebuilds it.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class RespAddress extends BasePo {
    public String consigneeAddress;
    public String areaName;
    public String communityName;
    public String consigneeName;
    public String consigneeMobile;
    public String addressId;
    public boolean isChoosed;
    public double latitude;
    public double longitude;
    public String addressAlias;
    public String amapId;
    public String provinceName;
    public String cityName;
    public String districtName;
    public boolean needUpdate;
    public String isDefault;

    /**
     * Rebuilds areaName from the province, city and district names, leaving out empty parts.
     */
    public void resetAreaName() {
        StringBuilder name = new StringBuilder();
        // Parts join in province, city, district order with no separator: province "P", city null,
        // district "D" gives "PD".
        for (String part : new String[]{provinceName, cityName, districtName}) {
            if (part != null && part.length() > 0) {
                name.append(part);
            }
        }
        // Overwrites areaName even when every part is null or empty, leaving "" rather than null.
        areaName = name.toString();
    }
}
