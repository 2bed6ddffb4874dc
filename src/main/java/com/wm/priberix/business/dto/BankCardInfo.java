/*
 * One bank card as displayed: title, content, colour, icon, masked number parts, pay way and
 * lastUsed marker.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class BankCardInfo extends BasePo {

    public String cardId;
    public String bankCardTitle;
    public String bankCardContent;
    public String backgroundColor;

    public String prefix;
    public String suffix;
    public String bankIcon;
    public int payWay;

    public String markCardNo;
    public boolean lastUsed;

}
