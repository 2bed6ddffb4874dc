/*
 * Describes a jump target: link type and name, area and store ids, and extra parameters in
 * LinkParams.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class LinkBean implements INoConfuse {
    public String type;
    public String name;
    public String areaCode;
    public String storeId;
    public LinkParams params;
}
