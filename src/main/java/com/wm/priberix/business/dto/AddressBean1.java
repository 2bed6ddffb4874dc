/*
 * Innermost area entry: getKey returns areaId and getLabel returns areaName for SelectableItem
 * use.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class AddressBean1 implements INoConfuse,SelectableItem{
	public String areaId;
	public String areaName;
	public boolean isChoosed;
	
    public Object getKey() {
        return this.areaId;
    }

    @Override
    public String getLabel() {
        return this.areaName;
    }
}
