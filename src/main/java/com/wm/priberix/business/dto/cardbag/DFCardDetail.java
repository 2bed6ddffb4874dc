/*
 * Describes one card element in a list with its type, sign number, name, card suffix and icon.
 */
package com.wm.priberix.business.dto.cardbag;

import com.priberix.framework.other.INoConfuse;

public class DFCardDetail implements INoConfuse {
    public String bankCardTitle;//list中若有此值则为商业银行卡  列表展示文案
    public int elementType;//1,2
    public String signNum;
    public String elementName;
    public String cardSuffix;
    public String icon;
}
