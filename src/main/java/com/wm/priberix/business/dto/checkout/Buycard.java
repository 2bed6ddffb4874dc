/*
 * Offer to buy a virtual card at checkout: whether it is chosen, the amount as a long, a link,
 * texts and the usage rule.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class Buycard implements INoConfuse {
    public boolean buyVirtualCard;
    public long buyVirtualCardAmount;
    public String url;
    public String pureFullContent;
    public String text;
    public String usageRule;
}
