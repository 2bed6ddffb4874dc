package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class WareSearchYtmResult implements INoConfuse {
    public Object wareList;
    public Object store;
    public Object pageInfo;
}
