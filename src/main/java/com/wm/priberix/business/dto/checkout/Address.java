/*
 * Address part of checkout: the list of address choices and the current address.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class Address implements INoConfuse {
    public List<AddrList> addrList;
    public CheckoutAddr currentAddr;
}
