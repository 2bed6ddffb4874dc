/*
 * Freight expense info: an int type and a ticket description.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class FreightExpenseInfo implements INoConfuse {
    public int type;
    public String ticketDesc;
}
