/*
 * Top level of the area tree, nesting AddressBean2 entries in areaList; getKey and getLabel expose
 * areaId and areaName.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.ArrayList;

public class AddressBean3 implements INoConfuse,SelectableItem{
    public String areaId;
    public String areaName;
    public ArrayList<AddressBean2> areaList;
    public boolean isChoosed;
    
    public Object getKey() {
        return this.areaId;
    }

    @Override
    public String getLabel() {
        return this.areaName;
    }
}
