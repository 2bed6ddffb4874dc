/*
 * Plain data object holding a store's logo and name, a delivery-time text and a list of
 * ServerInfoVO entries.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class WareBizDisplayVO implements INoConfuse {
    public List<ServerInfoVO> serverInfoList;
    public String storeLogo;
    public String storeName;
    public String deliveryTimeDesc;
}
