/*
 * Wraps the full area tree of AddressBean3 entries together with a separate hot city list.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.ArrayList;

public class AddressBean4 implements INoConfuse{
    public ArrayList<AddressBean3> areaList;
    public ArrayList<HotCityBean> hotAreaInfo;
}
