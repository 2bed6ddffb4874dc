package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class Covert implements INoConfuse {
    public boolean needCovert;
    public String url;
    public String covertDesc;
}
