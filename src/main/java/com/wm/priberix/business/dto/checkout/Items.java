/*
 * One payment item: its type, its name and whether it is checked.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class Items implements INoConfuse {
    public boolean checked;
    public String type;
    public String name;
}
