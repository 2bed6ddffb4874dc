/*
 * Top level of checkout data: the Modules part and the Global part.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class CheckoutInfoNew implements INoConfuse {
    public Modules modules;
    public Global global;
}
