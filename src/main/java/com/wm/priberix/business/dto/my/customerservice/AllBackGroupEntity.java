/*
 * One group of WareItemEntity goods inside an AftersaleItemRuleEntity rule list.
 */
package com.wm.priberix.business.dto.my.customerservice;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class AllBackGroupEntity implements INoConfuse{
    public List<WareItemEntity> items;//商品详情
}
