/*
 * Area entry that nests its AddressBean1 children in areaList; getKey returns areaId and getLabel
 * returns areaName for selection.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.ArrayList;

public class AddressBean2 implements INoConfuse,SelectableItem{
    public String areaId;
    public String areaName;
    public ArrayList<AddressBean1> areaList;
    public boolean isChoosed;
    
    public Object getKey() {
        return this.areaId;
    }

    @Override
    public String getLabel() {
        return this.areaName;
    }
}
