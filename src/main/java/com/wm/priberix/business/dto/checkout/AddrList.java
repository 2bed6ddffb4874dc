/*
 * One address choice of checkout, with a flag telling whether it is checked.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class AddrList implements INoConfuse {
    public CheckoutAddr addr;
    public boolean checked;
}
