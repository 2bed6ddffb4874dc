/*
 * Name and value pair for one filter option in an add-on item result.
 */
package com.wm.priberix.business.dto.addon;

import com.priberix.framework.other.INoConfuse;

public class AddOnItemFilter implements INoConfuse {
    public String name;
    public String value;
}
