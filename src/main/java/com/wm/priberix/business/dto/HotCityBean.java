/*
 * Holds two strings, a cityName and a provinceName, with no logic.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class HotCityBean implements INoConfuse {
    public String cityName;
    public String provinceName;
}
