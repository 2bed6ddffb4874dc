/*
 * A delivery option: its name and whether it is checked.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class Delivery implements INoConfuse {
    public boolean checked;
    public String name;
}
