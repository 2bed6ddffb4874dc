package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class WareBizDisplayVO implements INoConfuse {
    public String storeLogo;
    public String storeName;
    public String deliveryTimeDesc;
}
