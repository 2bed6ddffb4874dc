package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class Assets implements INoConfuse {
    public String needAssets;
    public String balanceAmount;
}
