/*
 * Named group of payment types: an int id, a display name, its CashierPayTypeInfo list and a
 * hidden flag.
 */
package com.wm.priberix.business.dto.pay;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class CashierGroupPayInfo implements INoConfuse {

    public int groupId;//组的唯一标记
    public String groupName;
    public List<CashierPayTypeInfo> payTypeInfosByGroup;//组内支付信息
    public boolean isHidden;               // 是否隐藏

}
