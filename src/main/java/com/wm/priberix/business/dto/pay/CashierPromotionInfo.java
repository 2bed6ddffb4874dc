/*
 * Serializable promotion entry with an id, a headline and a remark, all Strings.
 */
package com.wm.priberix.business.dto.pay;

import com.priberix.framework.other.INoConfuse;

import java.io.Serializable;

public class CashierPromotionInfo implements INoConfuse,Serializable{
    public String id;
    public String catchline;  //促销标题
    public String remark;     //促销说明
}
