/*
 * A thirdpayIsOpen flag with a list of FreePayInfo status entries, over BasePo.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class SettingInfoBean extends BasePo {
    public boolean thirdpayIsOpen;
    public List<FreePayInfo> thirdpayFreeStatus;
}
