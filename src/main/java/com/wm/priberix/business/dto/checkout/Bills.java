package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class Bills implements INoConfuse {
    public int name;
    public double value;
    public boolean positive;
    public List<String> remarkList;
}
