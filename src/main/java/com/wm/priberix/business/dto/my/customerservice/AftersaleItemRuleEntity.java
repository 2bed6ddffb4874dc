/*
 * Sorts an order's after-sale goods into three rule groups, keyed by orderId. Each group is a list
 * of AllBackGroupEntity holding WareItemEntity items.
 */
package com.wm.priberix.business.dto.my.customerservice;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class AftersaleItemRuleEntity implements INoConfuse {
    public String orderId;//订单id
    public List<AllBackGroupEntity> allBackGroup;//全修联保
    public List<AllBackGroupEntity> unionBackGroup;//联保
    public List<AllBackGroupEntity> freedomGroup;//超龄期

}
