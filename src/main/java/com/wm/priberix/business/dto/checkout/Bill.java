package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class Bill implements INoConfuse {
    public String initialFreightFee;
    public String overweightFreightFee;
    public String freightTotalDiscount;
    public String afterPromotionPrice;
    public String bills;
    public long subtotalPrice;
}
