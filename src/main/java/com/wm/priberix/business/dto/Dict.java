package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class Dict implements INoConfuse {
    public String dictName;
    public long id;
}
