package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class Payment implements INoConfuse {
    public List<Items> items;
}
