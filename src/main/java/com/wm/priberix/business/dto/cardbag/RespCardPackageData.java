/*
 * Holds an add-rule text, header icons and the list of PackCardInfo entries.
 */
package com.wm.priberix.business.dto.cardbag;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class RespCardPackageData extends BasePo {
    public String addRule;
    public List<RespHeadIcon> headIcon;
    public List<PackCardInfo> packCardInfoList;
}
