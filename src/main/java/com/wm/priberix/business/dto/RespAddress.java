package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class RespAddress implements INoConfuse {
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
}
