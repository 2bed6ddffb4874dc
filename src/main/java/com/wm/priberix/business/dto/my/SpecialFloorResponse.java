/*
 * Response carrying a list of FloorInfo entries; toString prints just that list, relying on each
 * entry's own toString.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class SpecialFloorResponse extends BasePo {
    public List<FloorInfo> floorInfoList;

    @Override
    public String toString() {
        return "SpecialFloorResponse{" +
                "floorInfoList=" + floorInfoList +
                '}';
    }
}
